/*
 * Shows a paged list of ETC card toll records for the card number passed in the launching intent,
 * covering the 90 days up to today. onCreate computes the date range and fires the first request.
 * Pull-down resets to page 1 and pull-up advances the page; both go through getETCCardInfoHttp,
 * which posts a JSON body and hands the reply to handler on the main thread. The handler replaces
 * or appends to beanList depending on isRefresh, and MyAdapter renders that list with a month
 * header wherever the month changes. currentPage and isRefresh are shared by the pull listener,
 * the network callbacks and the handler, and a failed load-more rolls currentPage back.
 */
package com.taltario.hebeigaosu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltario.hebeigaosu.BaseActivity;
import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.ETCInfoBean;
import com.taltario.hebeigaosu.util.Chuo;
import com.taltario.hebeigaosu.util.HttpUtil;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ETCListInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title_tv;
    private PullToRefreshListView etc_list_info_lv;
    private LoadingLayoutProxy llTopHead;
    private LoadingLayoutProxy llBottomHead;
    /**
     * True when the pending request came from onCreate or pull-down, so the reply replaces
     * beanList; false for pull-up, so the reply is appended and any failure decrements
     * currentPage.
     */
    private boolean isRefresh=true;
    /**
     * Backing list for MyAdapter, which reads this field on every call, so reassigning it on
     * refresh is picked up by the adapter.
     */
    private List<ETCInfoBean> beanList = new ArrayList<>();
    private String cardNo;
    private String endtime;
    private String starttime;
    private MyAdapter adapter;
    /**
     * 1-based page number sent in pageInfo; the first load in onCreate uses 1.
     */
    private int currentPage=1;
    /**
     * Built on the main thread with the activity, so handleMessage runs there and may touch views;
     * msg.obj carries the raw response body string.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String content = (String) msg.obj;
            try {
                // Stops the pull indicator first, so it ends even when the parsing below throws.
                etc_list_info_lv.onRefreshComplete();
                JSONObject js_json = JSON.parseObject(content);
                // Only messageCode "20000" counts as success; any other code shows the server's
                // description text instead.
                if ("20000".equals(js_json.getString("messageCode"))) {
                    adapter = new MyAdapter();
                    if (isRefresh) {
                        beanList.clear();
                        // The parsed page replaces the list outright, so a refresh never keeps
                        // rows from an earlier load.
                        beanList = JSON.parseArray(js_json.getString("data"), ETCInfoBean.class);
                        etc_list_info_lv.setAdapter(adapter);
                    } else {
                        pageList = JSON.parseArray(js_json.getString("data"), ETCInfoBean.class);
                        beanList.addAll(pageList);
                        etc_list_info_lv.setAdapter(adapter);
                        ListView lv_main = etc_list_info_lv.getRefreshableView();
                        // Scrolls to the first newly added row: with 10 old rows and 10 new ones,
                        // size 20 minus 10 selects position 10.
                        lv_main.setSelection(beanList.size() - pageList.size());
                    }

                    Toast.makeText(ETCListInfoActivity.this, "数据刷新成功", Toast.LENGTH_SHORT).show();
                } else {
                    if (!isRefresh) {
                        // Undoes the increment made by the pull-up, so the next pull-up asks for
                        // the same page again.
                        currentPage--;
                    }
                    Toast.makeText(ETCListInfoActivity.this, js_json.getString("description"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any exception from the parsing or list updates above ends here, after the pull
                // indicator has already been stopped.
                e.printStackTrace();
                Toast.makeText(ETCListInfoActivity.this, "后台数据解析异常", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private List<ETCInfoBean> pageList;
    /**
     * Page size sent with every request; with 10, each full page adds ten rows.
     */
    private int pageNum=10;

    /**
     * Builds the body {pageInfo:{currentPage,pageNum}, phoneNum, token, cardNo, startDate,
     * endDate} and posts it asynchronously, together with the value from Chuo.getChuo(this).
     * Success bodies go to handler; transport failures and non-200 replies are handled here on the
     * UI thread.
     */
    private void getETCCardInfoHttp(int currentPage, int pageNum) {
        Map<Object ,Object> map=new HashMap<>();
        Map<String ,Object> pageMap=new HashMap<>();
        pageMap.put("currentPage",currentPage);
        pageMap.put("pageNum",pageNum);
        map.put("pageInfo",pageMap);
        map.put("phoneNum",phone_nmb);
        map.put("token",token);
        map.put("cardNo",cardNo);
        map.put("startDate",starttime);
        map.put("endDate",endtime);
        HttpUtil.postInfo("http://www.expressway-service.example/appCardInfo/queryEtcRecord", JSON.toJSONString(map), Chuo.getChuo(this)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a worker thread, so the view and toast work is moved to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        etc_list_info_lv.onRefreshComplete();
                        if (!isRefresh) {
                            // Qualified with the activity because the method parameter named
                            // currentPage hides the field; only the field change survives the
                            // call.
                            ETCListInfoActivity.this.currentPage--;
                        }
                        Toast.makeText(ETCListInfoActivity.this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 has its body read and parsed; every other status is treated as a
                // server error.
                if (response.code()==200){
                    // Reading the body here keeps the blocking read on the worker thread; only the
                    // finished string goes to the main thread.
                    String content = response.body().string();
                    Log.e("ETC卡消费详情", content);
                    Message message=new Message();
                    message.obj=content;
                    handler.sendMessage(message);
                }
                else {
                    // The body is never read on this path, so the response is closed to release
                    // its connection.
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            etc_list_info_lv.onRefreshComplete();
                            if (!isRefresh) {
                                ETCListInfoActivity.this.currentPage--;
                            }
                            Toast.makeText(ETCListInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }

    @Override
    public void init() {
        back = (ImageView) findViewById(R.id.back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("ETC消费详情");
        etc_list_info_lv = (PullToRefreshListView) findViewById(R.id.etc_list_info_lv);
        // BOTH enables pull-down from the top and pull-up from the bottom on the same list.
        etc_list_info_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // Arguments (true, false) select the header labels shown while pulling down; the (false,
        // true) call below selects the footer labels for pull-up.
        llTopHead = (LoadingLayoutProxy) etc_list_info_lv.getLoadingLayoutProxy(true, false);
        llTopHead.setReleaseLabel("松开去刷新");
        llTopHead.setRefreshingLabel("正在为您刷新中");
        llTopHead.setLastUpdatedLabel("河北高速通为您服务");
        llBottomHead = (LoadingLayoutProxy) etc_list_info_lv.getLoadingLayoutProxy(false, true);
        llBottomHead.setReleaseLabel("松开去加载更多");
        llBottomHead.setRefreshingLabel("正在为您加载更多中");
        llBottomHead.setLastUpdatedLabel("河北高速通为您服务");
        etc_list_info_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isRefresh = true;
                 // Pull-down always starts again from the first page and, through isRefresh,
                 // replaces the whole list.
                 currentPage=1;
                getETCCardInfoHttp(currentPage, pageNum);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                isRefresh = false;
                // The page is advanced before the request goes out; the handler or the failure
                // callbacks step it back if the load fails.
                currentPage++;
                getETCCardInfoHttp(currentPage, pageNum);

            }
        });
    }

    @Override
    public void listen() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etc_list_info);
        // Must be read before the first request, which sends cardNo in its body.
        cardNo=getIntent().getStringExtra("cardNo");
        // init must run before the request below, because every reply path calls onRefreshComplete
        // on the list view found there.
        init();
        listen();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = format.format(curDate);
        // Dates are sent as the eight-digit yyyyMMdd day followed by "00", ten characters in all.
        this.endtime = str + "00";
        Calendar cal = Calendar.getInstance();
        cal.setTime(curDate);
        // Moves back 90 days (30 * 3), not three calendar months, to give the start of the queried
        // range.
        cal.add(Calendar.DATE, -30 * 3);
        Date forwardMonthDate = cal.getTime();
        String forwardMonthStr = format.format(forwardMonthDate);
        this.starttime = forwardMonthStr + "00";
        // First load uses page 1 with isRefresh still true from its initial value, so the reply
        // fills the list rather than appending.
        getETCCardInfoHttp(currentPage,pageNum);
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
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
            MyAdapterHolder myAdapterHolder;
            // Rows are recycled: a new row is inflated and its views are looked up once, then the
            // holder is kept in the tag for reuse.
            if (null == view) {
                view = LayoutInflater.from(ETCListInfoActivity.this).inflate(R.layout.item_etc_info, null);
                myAdapterHolder = new MyAdapterHolder();
                myAdapterHolder.item_etc_info_ll=view.findViewById(R.id.item_etc_info_ll);
                myAdapterHolder.item_etc_info_month=view.findViewById(R.id.item_etc_info_month);
                myAdapterHolder.item_etc_info_tv_end_road=view.findViewById(R.id.item_etc_info_tv_end_road);
                myAdapterHolder.item_etc_info_tv_end_station=view.findViewById(R.id.item_etc_info_tv_end_station);
                myAdapterHolder.item_etc_info_tv_end_time=view.findViewById(R.id.item_etc_info_tv_end_time);
                myAdapterHolder.item_etc_info_tv_money=view.findViewById(R.id.item_etc_info_tv_money);
                myAdapterHolder.item_etc_info_tv_start_road=view.findViewById(R.id.item_etc_info_tv_start_road);
                myAdapterHolder.item_etc_info_tv_start_station=view.findViewById(R.id.item_etc_info_tv_start_station);
                myAdapterHolder.item_etc_info_tv_start_time=view.findViewById(R.id.item_etc_info_tv_start_time);
                view.setTag(myAdapterHolder);
            } else {
                myAdapterHolder = (MyAdapterHolder) view.getTag();
            }
            // A month header shows where the row's month differs from the row above it.
            String time_tag = i == 0 ? "" : beanList.get(i - 1).getH_date();
            // The first row is compared with "", so it gets a header unless its own h_date is
            // empty; for months A, A, B the headers show on rows 0 and 2 only.
            if (time_tag.equals(beanList.get(i).getH_date())){
                // Both branches set visibility because a recycled row keeps whatever state its
                // previous position left.
                myAdapterHolder.item_etc_info_ll.setVisibility(View.GONE);
            }
            else {
                myAdapterHolder.item_etc_info_ll.setVisibility(View.VISIBLE);
                myAdapterHolder.item_etc_info_month.setText(beanList.get(i).getH_date());
            }
            // Any missing station, road or time value is shown as "(-)" instead of being left
            // blank.
            myAdapterHolder.item_etc_info_tv_start_station.setText(beanList.get(i).getEnStationName()==null?"(-)":beanList.get(i).getEnStationName());
            myAdapterHolder.item_etc_info_tv_start_road.setText(beanList.get(i).getEnRoadName()==null?"(-)":beanList.get(i).getEnRoadName());
            myAdapterHolder.item_etc_info_tv_end_station.setText(beanList.get(i).getStationName()==null?"(-)":beanList.get(i).getStationName());
            myAdapterHolder.item_etc_info_tv_end_road.setText(beanList.get(i).getExRoadName()==null?"(-)":beanList.get(i).getExRoadName());
            myAdapterHolder.item_etc_info_tv_start_time.setText(beanList.get(i).getEnTimeStr()==null?"(-)":beanList.get(i).getEnTimeStr());
            myAdapterHolder.item_etc_info_tv_end_time.setText(beanList.get(i).getExTimeStr()==null?"(-)":beanList.get(i).getExTimeStr());
            // The amount is shown as returned, prefixed with the yen sign.
            myAdapterHolder.item_etc_info_tv_money.setText("¥"+beanList.get(i).getLastMoney());
            return view;
        }
        class MyAdapterHolder {
            private TextView item_etc_info_month;
            private TextView item_etc_info_tv_start_station;
            private TextView item_etc_info_tv_end_station;
            private TextView item_etc_info_tv_start_road;
            private TextView item_etc_info_tv_end_road;
            private TextView item_etc_info_tv_start_time;
            private TextView item_etc_info_tv_end_time;
            private TextView item_etc_info_tv_money;
            private LinearLayout item_etc_info_ll;
        }
    }
}
