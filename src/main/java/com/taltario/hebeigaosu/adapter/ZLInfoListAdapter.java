/*
 * Lists articles from ZengCeFaGuiBean results, each row with a type icon, a title and a formatted
 * publish time. The section name given at construction selects the icon: the "政策法规" section picks
 * an icon from each row's type, and any other section uses one icon for every row.
 */
package com.taltario.hebeigaosu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.ZengCeFaGuiBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ZLInfoListAdapter extends BaseAdapter{
    private Context context;
    private List<ZengCeFaGuiBean.ResultBean> list;
    private String name;
    public ZLInfoListAdapter(Context c,List<ZengCeFaGuiBean.ResultBean> l,String s){
        context = c;
        name = s;
        list = l;
    }
    @Override
    public int getCount() {
        // The list must be non-null, because its size is read directly.
        return list.size();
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
        ZLInfoListAdapterHolder holder;
        if (view == null){
            holder = new ZLInfoListAdapterHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_zl_info, null);
            holder.item_ZLinfo_type_iv = (ImageView) view.findViewById(R.id.item_ZLinfo_type_iv);
            holder.tv = (TextView) view.findViewById(R.id.tv);
            holder.tv1 = (TextView) view.findViewById(R.id.tv1);
            view.setTag(holder);
        }else {
            holder = (ZLInfoListAdapterHolder) view.getTag();
        }
        if (name.equals("政策法规")){
            // Type 1 gets the policy icon and any other type the cost icon.
            if(list.get(i).getType() == 1){
                holder.item_ZLinfo_type_iv.setImageResource(R.mipmap.policy_list);
            }else {
                holder.item_ZLinfo_type_iv.setImageResource(R.mipmap.cost_list);
            }
        }else {
            holder.item_ZLinfo_type_iv.setImageResource(R.mipmap.chuxingchangshi);
        }
        holder.tv.setText(list.get(i).getTitle());
        // publishTime is read as milliseconds since the epoch and formatted in the device's
        // default time zone; e.g. 0 shows as "1970-01-01 00:00:00" when that zone is UTC.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.tv1.setText(formatter.format(new Date(Long.valueOf(list.get(i).getPublishTime()))));
        return view;
    }

    class ZLInfoListAdapterHolder{
        private ImageView item_ZLinfo_type_iv;
        private TextView tv,tv1;
    }
}
