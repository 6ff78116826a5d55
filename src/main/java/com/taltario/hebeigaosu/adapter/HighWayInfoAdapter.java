/*
 * Lists roads with a subscribe button on each row and sends a subscription request when a button
 * is tapped. The constructor takes parallel lists indexed by row position: labels, descIds,
 * roadInfos and subscribed flags, each of which must hold at least as many entries as the label
 * list. A tap records its position in click_nmb and enqueues an HTTP request. The reply, read on
 * the OkHttp callback thread, goes through a Handler that shows a toast and, on success, passes
 * click_nmb to OnItemSwitchListener. changeSwitch flips a row's flag and redraws the list.
 */
package com.taltario.hebeigaosu.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.util.Chuo;
import com.taltario.hebeigaosu.util.HttpUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 高速线路的adapter
 */
public class HighWayInfoAdapter extends BaseAdapter{
   private Context context;
   private List<String> list;
   private List<String> descIds;
   private List<String> roadInfos;
   private List<Boolean> subscribed;
   private String phone_nmb;
   private String token;
   /**
    * -1 until the first tap. It then holds the most recently tapped position, and the reply
    * handler reports that value, not the position of the request being answered.
    */
   private int click_nmb=-1;
   private OnItemSwitchListener listener;
    public HighWayInfoAdapter(Context context, List<String> list, List<String> descIds, List<String> roadInfos, List<Boolean> subscribed,String phone_nmb,String token) {
        this.context = context;
        this.list = list;
        this.descIds = descIds;
        this.roadInfos = roadInfos;
        this.subscribed = subscribed;
        this.phone_nmb = phone_nmb;
        this.token = token;
    }


    class HighWayInfoAdapterHolder{
        private TextView tv;
        private Button btn;

    }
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
    public View getView(final int position, View convertview, ViewGroup parent) {
        HighWayInfoAdapterHolder holder ;
        if(convertview ==null){
            holder = new HighWayInfoAdapterHolder();
            convertview = LayoutInflater.from(context).inflate(R.layout.item_high_way_info,null);
            holder.tv = (TextView)convertview.findViewById(R.id.tv);
            holder.btn = (Button)convertview.findViewById(R.id.btn);
            convertview.setTag(holder);
        }else{
            holder = (HighWayInfoAdapterHolder) convertview.getTag();
        }

        holder.tv.setText(list.get(position));
        // The button text follows the flag each time the row is bound, so a call to changeSwitch,
        // which ends in notifyDataSetChanged, updates it.
        if(subscribed.get(position)){
            holder.btn.setText("已订阅");

        }else{
            holder.btn.setText("+订阅");

        }
        // A new click listener is set on each bind, so the captured position matches the row the
        // recycled view now shows.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_nmb = position;
                getRoadInfoHttp(descIds.get(position), roadInfos.get(position));
            }
        });
        return convertview;
    }


    private void getRoadInfoHttp(String id, String roadInfo){
        // Query values are concatenated raw here and escaped by the next line.
        String url = "http://api.highway.example:52000/travel/roadInfo/getSubscription?userId="+phone_nmb+"&token="+token+"&descId="+id+"&userType=1&roadInfo="+roadInfo;
        // Uri.encode percent-encodes every character except letters, digits, its unreserved marks
        // and those in the allow string. Separators such as : / ? & = therefore survive, while
        // Chinese text in roadInfo is encoded.
        url = Uri.encode(url, "-![.:/,%?&=]");
        HttpUtil.getInfo(url, Chuo.getChuo(context)).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                Log.e("onFailure","onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 200 reply has its body read and forwarded. Any other code just closes the
                // response, and neither that nor a network failure sends anything to the handler.
                if(response.code()==200){
                    String str = response.body().string();
                    Log.e("订阅列表返回",str);
                    Message msg =new Message();
                    msg.obj = str; handler.sendMessage(msg);
                }else{
                    response.close();
                }

            }
        });
    }

    
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * adapter, so that thread must have one, and messages run there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String str =(String) msg.obj;
            if(str!=null && !"".equals(str)){
                // A code of "20000" counts as success; any other code shows the reply's msg field
                // as a toast instead.
                String code = JSON.parseObject(str).getString("code").toString();
                if("20000".equals(code)){
                    Toast.makeText(context,"订阅成功",Toast.LENGTH_SHORT).show();
                    // A listener must be registered through setOnItemSwitchListener before a
                    // successful reply arrives.
                    listener.onRelaySwitch(click_nmb);
                }else{
                    Toast.makeText(context,(JSON.parseObject(str).getString("msg").toString()),Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * Toggles the flag at position, so false becomes true and true becomes false, then redraws so
     * the button text follows.
     */
    public void changeSwitch(int position){
        if(subscribed.get(position)){
            subscribed.set(position,false );
        }else {
            subscribed.set(position,true );
        }
        notifyDataSetChanged();
    }

    public interface OnItemSwitchListener{
        void onRelaySwitch(int position);


    }

    public void setOnItemSwitchListener(OnItemSwitchListener listener) {
        this.listener = listener;

    }
}
