/*
 * Shows push messages stored by PushInfoDao in a pull-to-refresh list, 10 rows per page. onCreate
 * builds the views through init and listen, registers a receiver for the IS_TASK_TOP broadcast,
 * opens the DAO and loads page 1. Pull-down and an incoming broadcast reset to page 1 and replace
 * the list, while pull-up appends the next page. The callbacks share pageNum, up_pull and
 * beanList, which getAllInfo reads and rewrites. Leaving by the back arrow or the back key passes
 * every row with is_read 0 to dao.update, sets Config.acount to 0 and cancels notification 1.
 */
package com.taltario.hebeigaosu.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taltario.hebeigaosu.BaseActivity;
import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.PushInfoBean;
import com.taltario.hebeigaosu.config.Config;
import com.taltario.hebeigaosu.util.Dao.PushInfoDao;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PushInfoActivity extends BaseActivity {
    private ImageView back;
    private TextView title_tv;
    private NotificationManager mNManager;
    private PullToRefreshListView push_info_lv;
    private LoadingLayoutProxy llTopHead;
    private LoadingLayoutProxy llBottomHead;
    private PushInfoDao dao;
    /**
     * Total row count from dao.queryAll().size(). It is refreshed before each page query and
     * passed to queryPage.
     */
    private int account = 0;
    /**
     * Rows the adapter draws. A page-1 load replaces this list and a pull-up appends to it.
     */
    private List<PushInfoBean> beanList = new ArrayList<>();
    private PushReceiver receiver = null;
    @Override
    public void init() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("路况信息");
        back = (ImageView) findViewById(R.id.back);
        push_info_lv= (PullToRefreshListView) findViewById(R.id.push_info_lv);
        // BOTH enables pull-down, which calls onPullDownToRefresh, and pull-up, which calls
        // onPullUpToRefresh.
        push_info_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy labels the top header; the (false, true) proxy below labels the
        // bottom footer.
        llTopHead = (LoadingLayoutProxy) push_info_lv.getLoadingLayoutProxy(true, false);
        llTopHead.setReleaseLabel("松开去刷新");
        llTopHead.setRefreshingLabel("正在为您刷新中");
        llTopHead.setLastUpdatedLabel("最后更新时间:" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())));

        llBottomHead= (LoadingLayoutProxy) push_info_lv.getLoadingLayoutProxy(false , true);
        llBottomHead.setReleaseLabel("松开去加载更多");
        llBottomHead.setRefreshingLabel("正在为您加载更多中");
        llBottomHead.setLastUpdatedLabel("河北高速通为您服务");
    }

    @Override
    public void listen() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dao is only assigned in onCreate after listen() has run, so it is checked before
                // use.
                if(dao!=null){
                    // The same loop runs in onBackPressed, so both exits leave the stored rows in
                    // the same state.
                    for(PushInfoBean bean : dao.queryAll()){
                        if(bean.getIs_read()==0){
                            dao.update(null,bean.getId());
                        }
                    }
                }
                Config.acount=0;
                // mNManager is assigned in onCreate after this listener is set, but it is only
                // read when the arrow is tapped.
                mNManager.cancel(1);
                finish();
            }
        });

        push_info_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // With up_pull false, getAllInfo replaces beanList with page 1 instead of
                // appending.
                is_first=false;
                up_pull=false;
                pageNum=1;
                llTopHead.setLastUpdatedLabel("最后更新时间:" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())));
                getAllInfo(pageNum);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                is_first=true;
                up_pull=true;
                // Pull-up moves one page forward; an empty page steps back (see getAllInfo).
                pageNum = pageNum+1;
                getAllInfo(pageNum);

            }
        });

    }
    private Socket socket1;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            Log.e("接受到的数据", data);
            JSON.parseObject(data);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(dao!=null){
            for(PushInfoBean bean : dao.queryAll()){
                if(bean.getIs_read()==0){
                    dao.update(null,bean.getId());
                }
            }
        }
        Config.acount=0;
        mNManager.cancel(1);
        finish();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_info);
        init();
        listen();
        mNManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //注册广播接收者
        receiver = new PushReceiver();
        // Only broadcasts with this action reach PushReceiver, which reloads page 1.
        IntentFilter filter = new IntentFilter("com.taltario.hebeigaosu.activity.IS_TASK_TOP");
        registerReceiver(receiver, filter);
        dao = new PushInfoDao(PushInfoActivity.this);
        account = dao.queryAll().size();
        // pageNum is still 1 and up_pull is false here, so the first load fills beanList with the
        // first 10 rows.
        getAllInfo(pageNum);
    }
    private boolean is_first = true;
    /**
     * Current page. getAllInfo's parameter shadows it, so that method writes it back through
     * this.pageNum.
     */
    private int pageNum = 1;


    private void getAllInfo(int pageNum) {
        // The count is re-read on every load, so rows added since the last query are included.
        account = dao.queryAll().size();
        Log.e("查询出来数据条数：",""+account);
        // A pull-up appends page pageNum to the rows already shown; page 1 (a first load,
        // pull-down or push) replaces them, 10 rows per page.
        if(up_pull){
            List<PushInfoBean> page = dao.queryPage(pageNum,10,account);
            // Example: page 3 is shown and a pull-up asks for page 4, which comes back empty.
            // this.pageNum goes back to 3, so the next pull-up asks for page 4 again instead of 5.
            if(page.size()==0){
                Toast.makeText(PushInfoActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                this.pageNum = pageNum - 1;
            }
            beanList.addAll(page);
        } else {
            beanList.clear();
            // clear() empties the old list object, and then the field points to the new page list.
            beanList=dao.queryPage(pageNum,10,account);
        }
        // A fresh adapter is set on each load so that the list redraws from the current beanList.
        push_info_lv.setAdapter(new MyAdapter());
        // The refresh indicator is closed 2000 ms after the load, whether or not rows were found.
        push_info_lv.postDelayed(new Runnable() {
            @Override
            public void run() {
                push_info_lv.onRefreshComplete();
            }
        }, 2000);
    }


    public class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            Log.e("getCount：",beanList.size()+"条数据");
            return beanList.size();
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
            // The row layout is inflated and its child views are looked up once per new view.
            // Recycled views reuse the holder stored in their tag.
            MyAdapterHolder holder = null;
            if(view==null){
                view = LayoutInflater.from(PushInfoActivity.this).inflate(R.layout.item_push_info,null);
                holder = new MyAdapterHolder();
                holder.item_push_info_iv = (ImageView) view.findViewById(R.id.item_push_info_iv);
                holder.item_push_info_content = (TextView) view.findViewById(R.id.item_push_info_content);
                holder.item_push_info_time = (TextView) view.findViewById(R.id.item_push_info_time);
                view.setTag(holder);
            }else{
                holder = (MyAdapterHolder) view.getTag();
            }
            // Both branches set both the icon and the text color, so a recycled view never keeps
            // the previous row's read state. A non-zero is_read hides the icon and grays the text;
            // 0 shows the icon in black text.
            if(beanList.get(i).getIs_read() != 0){
                holder.item_push_info_iv.setVisibility(View.GONE);
                holder.item_push_info_content.setTextColor(Color.parseColor("#999999"));
            }else{
                holder.item_push_info_content.setTextColor(Color.parseColor("#000000"));
                holder.item_push_info_iv.setVisibility(View.VISIBLE);
            }
            holder.item_push_info_content.setText(beanList.get(i).getContent());
            holder.item_push_info_time.setText(beanList.get(i).getTime());
            return view;
        }
    }
    public class MyAdapterHolder{
        private ImageView item_push_info_iv;
        private TextView item_push_info_content;
        private TextView item_push_info_time;
    }
    /**
     * Read by getAllInfo to choose between appending to beanList and replacing it.
     */
    private boolean up_pull = false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }

    private class PushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same reset as a pull-down: page 1 reloads and replaces whatever pages were shown.
            is_first=false;
            up_pull=false;
            pageNum=1;
            llTopHead.setLastUpdatedLabel("最后更新时间:" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())));
            getAllInfo(pageNum);
        }
    }
}
