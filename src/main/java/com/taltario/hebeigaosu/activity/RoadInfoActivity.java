/*
 * Shows the user's paged list of road-condition subscriptions and lets a swipe menu unsubscribe
 * single entries. onCreate reads the phone number and token from the USER_INFO preferences, builds
 * the list view and requests the first page. getRoadInfoHttp asks for the page chosen by pageNum
 * and pageRows over OkHttp and hands any HTTP 200 body as a Message to handler, which parses it on
 * the main thread and rebuilds the adapter. Pull-to-refresh resets pageNum to 1 and load-more
 * increments it, each after a 2 second delay; failed requests and empty later pages step pageNum
 * back. Unsubscribing removes a row from result by its list position once the server answers 200.
 */
package com.taltario.hebeigaosu.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taltario.hebeigaosu.BaseActivity;
import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.RoadInfoBean;
import com.taltario.hebeigaosu.util.Chuo;
import com.taltario.hebeigaosu.util.HttpUtil;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnSwipeListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;
import edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * @des:路况信息
 */
public class RoadInfoActivity extends BaseActivity implements IXListViewListener {

    private PullToRefreshSwipeMenuListView road_info_lv;
    private MyAdapter adapter;
    private ImageView back;
    private TextView title_tv;

    /**
     * Read once in onCreate and put into the query strings of both requests; each is an empty
     * string when the preference was never stored.
     */
    public String phone_nmb, token;
    public SharedPreferences sp;

    /**
     * pageNum is the 1-based page index shared by the request builder, the handler and the refresh
     * callbacks; pageRows is the fixed page size sent with every request.
     */
    private int pageRows = 10, pageNum = 1;

    /**
     * Rows on screen: page 1 replaces it, later pages append to it, and the swipe menu and
     * unsubscribe callback index it by list position.
     */
    private List<RoadInfoBean.ResultBean> result;
    private LoadingLayoutProxy llTopHead;
    private LoadingLayoutProxy llBottomHead;
    private Handler mHandler;

    /**
     * Created on the main thread as a field initializer, so handleMessage runs there and may touch
     * views; msg.obj carries the raw JSON text read on the OkHttp thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both indicators are stopped before any branch, so every outcome, including the early
            // return for an empty page, ends the spinner.
            road_info_lv.stopRefresh();
            road_info_lv.stopLoadMore();
            String str = (String) msg.obj;
            JSONObject obj = JSONObject.parseObject(str);
            // "20000" is the success code; any other code shows the server's msg text instead.
            if ("20000".equals(obj.getString("code"))) {
                RoadInfoBean bean = JSONObject.parseObject(str, RoadInfoBean.class);
                // For pages after the first, rows are appended; an empty page means the end, e.g.
                // a load-more to page 3 that returns 0 rows puts pageNum back to 2 and leaves the
                // list as it was.
                if (pageNum > 1) {
                    if (bean.getResult().size() == 0) {
                        pageNum--;
                        Toast.makeText(RoadInfoActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    result.addAll(bean.getResult());
                } else {
                    // Page 1 (first load or pull-to-refresh) replaces the whole list with the new
                    // result.
                    if (result != null) {
                        result.clear();
                    }
                    result = bean.getResult();
                }
                // A fresh adapter is set on every successful load, which resets the scroll
                // position, so for later pages setSelection(result.size()) moves the list back
                // toward its end, e.g. to position 20 after two pages of 10.
                adapter = new MyAdapter(result);
                road_info_lv.setAdapter(adapter);
                if (pageNum != 1) {
                    road_info_lv.setSelection(result.size());
                }
            } else {
                Toast.makeText(RoadInfoActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_info);
        // The same preference file and keys are read on every creation, so a changed login takes
        // effect the next time the screen opens.
        sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
        phone_nmb = sp.getString("phone_nmb", "");
        token = sp.getString("token", "");
        init();
        listen();
        // First load, with pageNum still at its initial 1.
        getRoadInfoHttp();
    }

    /**
     * 请求取消订阅接口
     */
    private void delRoadInfoHttp(final int position, String descId) {
        // Sends descId and token; any HTTP 200 reply drops the local row at position, the index
        // captured when the menu item was tapped.
        HttpUtil.getInfo("http://www.highway-info.example/roadInfo/getUnsubscribe?descId=" + descId + "&token=" + token + "&userType=1",
                Chuo.getChuo(this)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RoadInfoActivity.this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls back on a background thread, so list and toast changes are posted
                // through runOnUiThread.
                if (response.code() == 200) {
                    String string = response.body().string();
                    Log.e("取消订阅的路况信息", string);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            result.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // A non-200 body is closed without being read.
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RoadInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 请求获取路况信息接口
     */
    private void getRoadInfoHttp() {
        // userId is the stored phone number; paging values come from pageRows and the current
        // pageNum.
        HttpUtil.getInfo("http://www.highway-info.example/roadInfo/getSubscriptionList?pagingInfo.pageRows=" + pageRows + "&pagingInfo.pageNum=" + pageNum + "&userId=" + phone_nmb + "&token=" + token + "&userType=1",
                Chuo.getChuo(this)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        road_info_lv.stopRefresh();
                        road_info_lv.stopLoadMore();
                        // Undoes the increment made by onLoadMore so the next load-more asks for
                        // the same page again; page 1 is never lowered.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        Toast.makeText(RoadInfoActivity.this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String string = response.body().string();
                    Log.e("订阅的路况信息", string);
                    // Only the body text crosses threads; parsing and list updates happen in
                    // handler.
                    Message msg = new Message();
                    msg.obj = string;
                    handler.sendMessage(msg);
                } else {
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            road_info_lv.stopRefresh();
                            road_info_lv.stopLoadMore();
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            Toast.makeText(RoadInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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
        title_tv.setText("订阅列表");
        road_info_lv = (PullToRefreshSwipeMenuListView) findViewById(R.id.road_info_lv);
        // Both pull directions are enabled and this activity is the listener, so the list calls
        // onRefresh and onLoadMore below.
        road_info_lv.setPullRefreshEnable(true);
        road_info_lv.setPullLoadEnable(true);
        road_info_lv.setXListViewListener(this);
        // Plain main-thread Handler used only to delay the refresh and load-more requests.
        mHandler = new Handler();
        // Every row gets one swipe item, a red 90dp delete button, so it has index 0 in the menu
        // click switch.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.drawable.ic_delete);
                deleteItem.setTitle("删除");
                menu.addMenuItem(deleteItem);
            }
        };
        road_info_lv.setMenuCreator(creator);
        road_info_lv.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        Log.e("TOW", position + "," + result.size());
                        // Only entries without a recover date can be unsubscribed; recovered ones
                        // show a toast and send no request.
                        if (result.get(position).getRecoverDate() == null) {
                            delRoadInfoHttp(position, result.get(position).getDescId());
                        } else {
                            Toast.makeText(RoadInfoActivity.this, "已恢复路况无法取消", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        road_info_lv.setOnSwipeListener(new OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }

    @Override
    public void listen() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // After 2000 ms the current time is stored through RefreshTime as "MM-dd HH:mm", which
        // onLoad then shows on the list header.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                RefreshTime.setRefreshTime(getApplicationContext(), df.format(new Date()));
                // Back to page 1 so handler replaces the list instead of appending.
                pageNum = 1;
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances to the next page; handler or the failure callbacks step it back when
                // nothing new arrives.
                pageNum++;
                onLoad();
            }
        }, 2000);
    }

    /**
     * Shared tail of refresh and load-more: shows the stored refresh time, then requests the
     * current pageNum.
     */
    private void onLoad() {
        road_info_lv.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
        getRoadInfoHttp();
    }

    /**
     * Converts density-independent pixels to pixels for this screen, e.g. 90dp at density 2.0
     * gives 180px, truncated to int.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    /**
     * ListView适配器
     */
    class MyAdapter extends BaseAdapter {

        /**
         * Keeps the list it is given rather than a copy, so rows removed from the activity's
         * result disappear after notifyDataSetChanged.
         */
        private List<RoadInfoBean.ResultBean> result;

        public MyAdapter(List<RoadInfoBean.ResultBean> result) {
            this.result = result;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Recycled rows keep their holder in the view tag; every field is set on each call, both
         * branches included, so no stale values from a reused row remain.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyAdapterHolder ho;
            if (view == null) {
                ho = new MyAdapterHolder();
                view = LayoutInflater.from(RoadInfoActivity.this).inflate(R.layout.item_road_info, null);
                ho.lv = (LinearLayout) view.findViewById(R.id.lv);
                ho.item_road_info_iv = (ImageView) view.findViewById(R.id.item_road_info_iv);
                ho.item_road_info_netroad = (TextView) view.findViewById(R.id.item_road_info_netroad);
                ho.item_road_info_iv_type = (TextView) view.findViewById(R.id.item_road_info_iv_type);
                ho.item_road_info_start = (TextView) view.findViewById(R.id.item_road_info_start);
                ho.item_road_info_end = (TextView) view.findViewById(R.id.item_road_info_end);
                ho.item_road_info_content = (TextView) view.findViewById(R.id.item_road_info_content);
                ho.item_road_info_type = (TextView) view.findViewById(R.id.item_road_info_type);
                view.setTag(ho);
            } else {
                ho = (MyAdapterHolder) view.getTag();
            }
            // getRoadInfo holds a JSON string; it is parsed for networkName here, and again for
            // networkReason and informationType.
            ho.item_road_info_netroad.setText(JSONObject.parseObject(result.get(i).getRoadInfo()).getString("networkName"));
            ho.item_road_info_start.setText(result.get(i).getBookDate());
            // A recover date marks the entry as recovered with blue backgrounds; without one the
            // end text is blanked and orange backgrounds are used.
            if (result.get(i).getRecoverDate() != null) {
                ho.item_road_info_end.setText(result.get(i).getRecoverDate());
                ho.item_road_info_type.setText("已恢复");
                ho.item_road_info_type.setBackgroundResource(R.drawable.shape_road_info_item_blue_other);
                ho.lv.setBackgroundResource(R.drawable.shape_road_info_item_blue);
            } else {
                ho.item_road_info_end.setText("");
                ho.item_road_info_type.setText("未恢复");
                ho.item_road_info_type.setBackgroundResource(R.drawable.shape_road_info_item_orange_other);
                ho.lv.setBackgroundResource(R.drawable.shape_road_info_item_orange);
            }
            ho.item_road_info_iv.setImageResource(showImage(i));
            ho.item_road_info_iv_type.setText(showType(i));
            ho.item_road_info_content.setText(JSONObject.parseObject(result.get(i).getRoadInfo()).getString("networkReason"));
            return view;
        }

        //显示路况图标
        private int showImage(int i) {
            // Maps the informationType code to an icon; an unknown or missing type falls through
            // to the last icon.
            String type = JSONObject.parseObject(result.get(i).getRoadInfo()).getString("informationType");
            if ("xxlx001".equals(type)) {
                return R.mipmap.road_guan_zhi;
            } else if ("xxlx004".equals(type)) {
                return R.mipmap.road_shi_gong;
            } else if ("xxlx003".equals(type)) {
                return R.mipmap.road_yong_ji;
            } else if ("xxlx002".equals(type)) {
                return R.mipmap.road_shi_gu;
            } else {
                return R.mipmap.road_etc;
            }
        }

        //显示路况信息
        private String showType(int i) {
            // Uses the same four codes in the same order as showImage so icon and label stay
            // paired; change both together.
            String type = JSONObject.parseObject(result.get(i).getRoadInfo()).getString("informationType");
            if ("xxlx001".equals(type)) {
                return "交通管制";
            } else if ("xxlx004".equals(type)) {
                return "施工信息";
            } else if ("xxlx003".equals(type)) {
                return "交通拥堵";
            } else if ("xxlx002".equals(type)) {
                return "交通事故";
            } else {
                return "ETC信息";
            }
        }

        /**
         * Caches the row's view lookups so findViewById runs only when a row is first inflated.
         */
        class MyAdapterHolder {

            private ImageView item_road_info_iv;
            private TextView item_road_info_netroad;
            private TextView item_road_info_iv_type;
            private TextView item_road_info_start;
            private TextView item_road_info_end;
            private TextView item_road_info_content;
            private TextView item_road_info_type;
            private LinearLayout lv;
        }
    }
}
