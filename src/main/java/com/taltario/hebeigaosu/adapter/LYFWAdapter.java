/*
 * Lists either hotels or scenic spots from JingDianBean results (type 0 or 1), each with a
 * remotely loaded image, or map POI results (any other type) with name, address and a phone area.
 * Each kind has its own row layout; because type is fixed for the adapter's lifetime, a recycled
 * view always comes from the same layout and carries the matching holder. Images go through the
 * ImageLoader passed in, with one placeholder shown while loading, for an empty URI and on
 * failure, and with caching in memory and on disk.
 */
package com.taltario.hebeigaosu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.JingDianBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LYFWAdapter extends BaseAdapter {
    private Context context;
    private int type = -1;  //0为酒店，1为景点，其他值显示PoiInfo列表
    private String imagePath = "";
    List<JingDianBean.ResultBean.ResultListBean> list;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    List<PoiInfo> allPoi;

    /**
     * POI constructor: type stays -1, so getCount and getView use allPoi for every row.
     */
    public LYFWAdapter(Context c, List<PoiInfo> all) {
        context = c;
        allPoi = all;
    }

    public LYFWAdapter(Context c, List<JingDianBean.ResultBean.ResultListBean> l, int Type, ImageLoader i) {
        context = c;
        type = Type;
        list = l;
        imageLoader = i;
        // RoundedBitmapDisplayer(0) uses a corner radius of 0, so images are drawn with square
        // corners.
        options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.morentu)
                .showImageForEmptyUri(R.mipmap.morentu).showImageOnFail(R.mipmap.morentu).cacheInMemory(true)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)).build();
    }

    @Override
    public int getCount() {
        return type == 0 || type == 1 ? list.size() : allPoi.size();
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
        LYFWAdapterHolder holder;
        if (type == 0 || type == 1) {
            imagePath = list.get(i).getImagePath();
            if (view == null) {
                holder = new LYFWAdapterHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_lvyou, null);
                holder.iv = (ImageView) view.findViewById(R.id.iv);
                holder.tv = (TextView) view.findViewById(R.id.tv);
                holder.tv1 = (TextView) view.findViewById(R.id.tv1);
                holder.tv2 = (TextView) view.findViewById(R.id.tv2);
                view.setTag(holder);

            } else {
                holder = (LYFWAdapterHolder) view.getTag();
            }
            holder.tv.setText(list.get(i).getName());
            holder.tv1.setText(list.get(i).getCityName());
            holder.tv2.setText("" + list.get(i).getIntroduction());
            if (type == 0) {
                imageLoader.displayImage("http://" + imagePath + list.get(i).getHotelLogo(), holder.iv, options);

            } else {
                imageLoader.displayImage("http://" + imagePath + list.get(i).getScenicLogo(), holder.iv, options);
            }

        } else {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_service, null);
                holder = new LYFWAdapterHolder();
                holder.tv = (TextView) view.findViewById(R.id.tv);
                holder.tv1 = (TextView) view.findViewById(R.id.tv1);
                holder.dianhua_ll = (LinearLayout) view.findViewById(R.id.dianhua_ll);
                view.setTag(holder);
            } else {
                holder = (LYFWAdapterHolder) view.getTag();
            }
            holder.tv.setText(allPoi.get(i).name);
            holder.tv1.setText(allPoi.get(i).address);
            // A null or empty phone number hides the phone area; INVISIBLE still reserves its
            // space, so every row keeps the same layout.
            if (allPoi.get(i).phoneNum == null || allPoi.get(i).phoneNum.equals("")) {
                holder.dianhua_ll.setVisibility(View.INVISIBLE);
            } else {
                holder.dianhua_ll.setVisibility(View.VISIBLE);
            }

        }


        return view;
    }

    class LYFWAdapterHolder {
        private ImageView iv;
        private TextView tv, tv1, tv2;
        private LinearLayout dianhua_ll;
    }
}
