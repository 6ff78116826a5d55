package com.taltario.hebeigaosu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.FriendBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.List;

public class DriverFriendAdapter extends BaseAdapter{
    private Context context;
    /**
     * Static, so every instance uses the loader passed to the most recently run constructor.
     */
    private static ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * getView overwrites address and port for each row before requesting its pictures, so between
     * calls they hold only the values of the last row bound.
     */
    private String address;
    private String port;

    public DriverFriendAdapter(Context context, List<FriendBean.ResultBean.ResultListBean> list, ImageLoader imageLoader) {
        this.context = context;
        this.list = list;
        this.imageLoader = imageLoader;
        // The same placeholder mipmap covers loading, empty paths and failed loads, and images are
        // cached both in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.morentu)
                .showImageForEmptyUri(R.mipmap.morentu)
                .showImageOnFail(R.mipmap.morentu)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0)) //设置显示器形象（例如,如果你想添加变形或设置渐隐图像。),默认图像显示器
                .build();

    }
    class DriverFriendAdapterHolder{
        private ImageView item_friend_touxiang,item_driver_friend_iv1,item_driver_friend_iv2;
        private TextView item_friend_dingwei,item_friend_info,item_friend_shijian;

    }
    /**
     * getCount reads its size and getView reads it by position, so it must be non-null.
     */
    List<FriendBean.ResultBean.ResultListBean> list;
    @Override
    public int getCount() {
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
    public View getView(final int i, View convertview, ViewGroup parent) {
        DriverFriendAdapterHolder holder = null;
        if(convertview==null){
            holder = new DriverFriendAdapterHolder();
            convertview = LayoutInflater.from(context).inflate(R.layout.item_driver_friend,parent,false);
            holder.item_friend_touxiang = (ImageView) convertview.findViewById(R.id.item_friend_touxiang);
            holder.item_friend_dingwei = (TextView)convertview.findViewById(R.id.item_friend_dingwei);
            holder.item_friend_info = (TextView) convertview.findViewById(R.id.item_friend_info);
            holder.item_friend_shijian = (TextView)convertview.findViewById(R.id.item_friend_shijian);
            holder.item_driver_friend_iv1 = (ImageView) convertview.findViewById(R.id.item_driver_friend_iv1);
            holder.item_driver_friend_iv2 = (ImageView) convertview.findViewById(R.id.item_driver_friend_iv2);
            convertview.setTag(holder);
        }else {
            holder = (DriverFriendAdapterHolder) convertview.getTag();
        }
        // A recycled row may still show an earlier item's pictures, so both are hidden first and
        // shown again below only when this item has a path.
        holder. item_driver_friend_iv1.setVisibility(View.GONE);
        holder. item_driver_friend_iv2.setVisibility(View.GONE);
        holder.item_friend_info.setText(list.get(i).getTrafficInfo());
        SimpleDateFormat sDateFormat   =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
        // submitTime is parsed as a number, and SimpleDateFormat.format treats a Number as
        // milliseconds since the epoch; a non-numeric string throws NumberFormatException.
        holder.item_friend_shijian.setText(sDateFormat.format(Double.valueOf(list.get(i).getSubmitTime())));
        holder.item_driver_friend_iv1.setTag(list.get(i).getTrafficPic1());
        // each item's pictures come from that item's server address
        address = list.get(i).getAddress();
        port = list.get(i).getPort();

        if(list.get(i).getTrafficPic1()!=null){
            holder. item_driver_friend_iv1.setVisibility(View.VISIBLE);
            if(holder.item_driver_friend_iv1.getTag()!=null&&holder.item_driver_friend_iv1.getTag().equals(list.get(i).getTrafficPic1())){
                imageLoader.displayImage("http://"+address+":"+port+list.get(i).getTrafficPic1(),  holder. item_driver_friend_iv1, options);
            }
        }

        // The second picture follows the same steps as the first, with its own tag and visibility.
        holder.  item_driver_friend_iv2.setTag(list.get(i).getTrafficPic2());
        if(list.get(i).getTrafficPic2()!=null){
            holder.item_driver_friend_iv2.setVisibility(View.VISIBLE);
            if(holder.item_driver_friend_iv2.getTag()!=null && holder.item_driver_friend_iv2.getTag().equals(list.get(i).getTrafficPic2())){
                imageLoader.displayImage("http://"+address+":"+port+list.get(i).getTrafficPic2(),holder.item_driver_friend_iv2 , options);
            }
        }


        return convertview;
    }


}
