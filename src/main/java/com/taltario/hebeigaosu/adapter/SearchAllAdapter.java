/*
 * Shows search results, one row per SearchAllBean, with its key as the title and its city followed
 * by its district as the second line.
 */
package com.taltario.hebeigaosu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.SearchAllBean;

import java.util.List;

public class SearchAllAdapter extends BaseAdapter{
    private Context context;
    private List<SearchAllBean> list;
    public SearchAllAdapter(Context c, List<SearchAllBean> l){
        context = c;
        list = l;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchAllAdapterHolder holder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_search_all_info, null);
            holder = new SearchAllAdapterHolder();
            holder.search_all_name_item_tv = (TextView) view.findViewById(R.id.search_all_name_item_tv);
            holder.search_all_address_item_tv = (TextView) view.findViewById(R.id.search_all_address_item_tv);
            view.setTag(holder);
        }else {
            holder = (SearchAllAdapterHolder) view.getTag();
        }
        holder.search_all_name_item_tv.setText(list.get(i).getKey());
        // City and district are joined with no separator; e.g. city "A" and district "B" show as
        // "AB".
        holder.search_all_address_item_tv.setText(list.get(i).getCity() + list.get(i).getDistrict());
        return view;
    }

    class SearchAllAdapterHolder{
        private TextView search_all_name_item_tv, search_all_address_item_tv;
    }
}
