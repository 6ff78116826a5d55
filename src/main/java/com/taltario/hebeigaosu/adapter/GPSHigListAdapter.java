/*
 * Shows one row per road result with its network code, its road name and, when non-zero, a
 * traffic-event count in parentheses; rows are recycled through GPSHigListAdapterHolder.
 */
package com.taltario.hebeigaosu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.GPSHigListBean;

import java.util.List;

public class GPSHigListAdapter extends BaseAdapter{
    private Context context;
    /**
     * getCount reads its size and getView indexes it by row position, so it must be non-null.
     */
    private List<GPSHigListBean.ResultBean> resultList;
    public GPSHigListAdapter(Context context, List<GPSHigListBean.ResultBean> resultList) {
        this.resultList = resultList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return resultList.size();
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
    public View getView(int i, View convertview, ViewGroup parent) {
        GPSHigListAdapterHolder holder ;
        if(convertview ==null){
            // The layout is inflated with no parent, so layout parameters on its root element are
            // not applied from a parent.
            convertview = LayoutInflater.from(context).inflate(R.layout.item_gps_hig_list,null);
            holder = new GPSHigListAdapterHolder();
            holder.tv = (TextView)convertview.findViewById(R.id.tv);
            holder.tv1 = (TextView)convertview.findViewById(R.id.tv1);
            holder.gps_hig_list_tv = (TextView)convertview.findViewById(R.id.gps_hig_list_tv);
            convertview.setTag(holder);
        }else {
            holder = (GPSHigListAdapterHolder) convertview.getTag();
        }
        holder.tv.setText(resultList.get(i).getNetworkCode());
        holder.tv1.setText(resultList.get(i).getRoadName());
        // A count of 3 shows as "(3)". A count of zero clears the text so a recycled row does not
        // keep an earlier count.
        if(resultList.get(i).getTrafficModelCount()!=0){
            holder.gps_hig_list_tv.setText("("+resultList.get(i).getTrafficModelCount()+")");
        }else{
            holder.gps_hig_list_tv.setText("");
        }

        return convertview;
    }
    class GPSHigListAdapterHolder{
        private TextView tv,tv1,gps_hig_list_tv;
    }
}
