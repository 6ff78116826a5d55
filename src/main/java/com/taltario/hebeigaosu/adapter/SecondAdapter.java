/*
 * Shows a fixed two-entry menu built from parallel icon and label arrays, each row with an icon, a
 * label and an optional count badge whose number is given at construction.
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

public class SecondAdapter extends BaseAdapter {
    private Context context;
    /**
     * images and names are parallel: index i in both describes the same entry, and getCount takes
     * the row count from names.length.
     */
    private int [] images = {R.mipmap.zhengce,R.mipmap.chuxing};
    private String [] names = {"政策法规","出行常识"};
    private int account;
    public SecondAdapter(Context c,int count){
        context = c;
        account = count;
    }
    @Override
    public int getCount() {
        return names.length;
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
        SecondAdapterHolder holder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_second, null);
            holder = new SecondAdapterHolder();
            holder.second_item_iv = (ImageView) view.findViewById(R.id.second_item_iv);
            holder.second_item_push_tv = (TextView) view.findViewById(R.id.second_item_push_tv);
            holder.second_item_tv = (TextView) view.findViewById(R.id.second_item_tv);
            view.setTag(holder);
        }else {
            holder = (SecondAdapterHolder) view.getTag();
        }
        holder.second_item_iv.setImageResource(images[i]);
        holder.second_item_tv.setText(names[i]);
        // Only an entry labelled "路况信息" can show the badge; every other entry hides it.
        if (!"路况信息".equals(names[i])){
            holder.second_item_push_tv.setVisibility(View.GONE);
        }else {
            // A count of 0 hides the badge, any other count below 99 is shown as digits, and 99 or
            // more shows "..."; e.g. 5 shows "5" and 120 shows "...".
            if (account == 0){
                holder.second_item_push_tv.setVisibility(View.GONE);
            }else if(account < 99){
                holder.second_item_push_tv.setVisibility(View.VISIBLE);
                holder.second_item_push_tv.setText(account + "");
            }else {
                holder.second_item_push_tv.setVisibility(View.VISIBLE);
                holder.second_item_push_tv.setText("...");
            }
        }
        return view;
    }

    class SecondAdapterHolder{
        private ImageView second_item_iv;
        private TextView second_item_push_tv;
        private TextView second_item_tv;
    }
}
