/*
 * Lists the positions the signed-in user has subscribed to, one row per entry showing station name
 * and road name. onCreate requests data only when the stored token is non-empty and otherwise
 * shows a login prompt. getRoadInfoHttp fetches the whole list in one call; the body is parsed on
 * the main thread into bean, and when its code is "20000" a new adapter that reads bean directly
 * is set. Pulling at either end repeats the same request, and the indicator is cleared 2 seconds
 * after a reply or failure, or at once on a non-200 status.
 */
package com.taltario.hebeigaosu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltario.hebeigaosu.BaseActivity;
import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.DingyueBean;
import com.taltario.hebeigaosu.util.Chuo;
import com.taltario.hebeigaosu.util.FastJsonTools;
import com.taltario.hebeigaosu.util.HttpUtil;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * @des:路况信息
 */
public class RoadInfoActivityNew extends BaseActivity {

    private PullToRefreshListView road_info_new_lv;
    private ImageView back;
    private TextView title_tv;
    private LoadingLayoutProxy llTopHead;
    private LoadingLayoutProxy llBottomHead;
    /**
     * Last response text and its parsed form; the adapter reads bean each time it binds, so bean
     * must hold the list before an adapter is set.
     */
    private String str;
    private DingyueBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_info_new);
        token = sp.getString("token", "");
        init();
        listen();
        // An empty token skips the request entirely, leaving the list empty.
        if (!"".equals(token)) {
            getRoadInfoHttp();
        } else {
            Toast.makeText(this, "登录后查询", Toast.LENGTH_SHORT).show();
        }
    }

    private void getRoadInfoHttp() {
        HttpUtil.getInfo("http://www.highway-info.example/roadInfo/getOrderedPositionDetail?token=" + token,
                Chuo.getChuo(this)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The indicator is cleared after a 2000 ms delay rather than at once.
                        road_info_new_lv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                road_info_new_lv.onRefreshComplete();
                            }
                        }, 2000);
                        Toast.makeText(RoadInfoActivityNew.this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so it is consumed for every status
                // code.
                str = response.body().string();
                Log.e("订阅信息返回", str);
                if (response.code() == 200) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getBean's result is null-checked; on a null or non-success result
                            // the old adapter stays, but the indicator is still cleared.
                            bean = FastJsonTools.getBean(str, DingyueBean.class, RoadInfoActivityNew.this);
                            if (bean != null && "20000".equals(bean.getCode())) {
                                road_info_new_lv.setAdapter(new MyAdapter());
                            }
                            road_info_new_lv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    road_info_new_lv.onRefreshComplete();
                                }
                            }, 2000);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            road_info_new_lv.onRefreshComplete();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void init() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("订阅信息");
        back = (ImageView) findViewById(R.id.back);
        road_info_new_lv = (PullToRefreshListView) findViewById(R.id.road_info_new_lv);
        // BOTH enables the header and footer pulls; each runs the same full request, with no
        // paging.
        road_info_new_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // The first proxy covers only the header, the second only the footer, so each end gets its
        // own labels.
        llTopHead = (LoadingLayoutProxy)
                road_info_new_lv.getLoadingLayoutProxy(true, false);
        llTopHead.setReleaseLabel("松开去刷新");
        llTopHead.setRefreshingLabel("正在为您刷新中");
        // The last-updated text is formatted once here, with the current time at setup.
        llTopHead.setLastUpdatedLabel("最后更新时间:" + (new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")).format(new Date(System.currentTimeMillis())));
        llBottomHead = (LoadingLayoutProxy)
                road_info_new_lv.getLoadingLayoutProxy(false, true);
        llBottomHead.setReleaseLabel("松开去加载更多");
        llBottomHead.setRefreshingLabel("正在为您加载更多中");
        llBottomHead.setLastUpdatedLabel("河北高速通为您服务");
        // Pulling either way reloads the ordered positions.
        road_info_new_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getRoadInfoHttp();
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

    /**
     * Holds no list of its own; count and rows come from bean's result at call time.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bean.getResult().size();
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
         * Holder reuse as in a standard ListView adapter: views are looked up only on inflation,
         * and both texts are set on every bind.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyAdapterHolder ho;
            if (view == null) {
                ho = new MyAdapterHolder();
                view = LayoutInflater.from(RoadInfoActivityNew.this).inflate(R.layout.item_road_info_new, null);
                ho.tv = (TextView) view.findViewById(R.id.tv);
                ho.tv1 = (TextView) view.findViewById(R.id.tv1);
                view.setTag(ho);
            } else {
                ho = (MyAdapterHolder) view.getTag();
            }
            Log.e("NUB" + i, bean.getResult().get(i).getStationName() + "+++++++" + bean.getResult().get(i).getRoadName());
            ho.tv.setText(bean.getResult().get(i).getStationName());
            ho.tv1.setText(bean.getResult().get(i).getRoadName());
            return view;
        }

        class MyAdapterHolder {
            private TextView tv;
            private TextView tv1;
        }
    }
}
