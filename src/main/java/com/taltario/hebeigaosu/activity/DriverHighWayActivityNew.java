/*
 * Shows one of three road lists, chosen by the integer "type" extra. Type 0 loads the road list
 * over the network in two steps, finds each road's three largest event-type counts, and shows
 * them. Type 1 shows toll stations and any other type shows service areas, both read as
 * serializable extras together with a "name" extra. All network replies reach the UI through
 * handler: message 1 builds list and then starts the second request, and message 2 fills in the
 * counts. Item taps open a detail activity using the same type and the same shared list fields.
 */
package com.taltario.hebeigaosu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taltario.hebeigaosu.BaseActivity;
import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.adapter.HighWayNewAdapter;
import com.taltario.hebeigaosu.bean.HigWayInfoNewBean;
import com.taltario.hebeigaosu.bean.HigWayNewBean;
import com.taltario.hebeigaosu.bean.ToolBean;
import com.taltario.hebeigaosu.util.Chuo;
import com.taltario.hebeigaosu.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 高速快览新版
 */

public class DriverHighWayActivityNew extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title_tv;
    private ListView driver_high_way_lv;
    /**
     * Read before init() and listen() so that the title and the item-click branch both match the
     * chosen list.
     */
    private int type;
    /**
     * Roads for type 0 only, built in handler case 1 and filled with counts in case 2; clicks
     * index it by list position.
     */
    private List<HigWayNewBean> list;
    private Intent intent;
    private HighWayNewAdapter adapter;
    /**
     * Road name passed in for types 1 and 2 and forwarded to the detail screens as "lupai".
     */
    private String name;
    private List<HigWayInfoNewBean.ResultBean.StationsBean> stationsBeanList;
    private List<HigWayInfoNewBean.ResultBean.KeypointsBean> keypointsBeanList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_high_way);
        // Defaults to 0, so a missing extra shows the road list.
        type = getIntent().getIntExtra("type", 0);
        Log.e("type", "" + type);
        // init() must run before listen() and the loaders, because both use the views it looks up.
        init();
        listen();
        // Types 0 and 1 are matched exactly; any other value, such as 5, loads service areas,
        // although init() sets no title for it.
        if (type == 0) {
            getHighWayFirst();
        } else if (type == 1) {
            getShouFeiZhan();
        } else {
            getService();
        }
    }

    /**
     * Needs no request, because the service-area beans arrive in the intent; keypointsBeanList
     * must stay set for the click handler in listen().
     */
    private void getService() {
        keypointsBeanList = (List<HigWayInfoNewBean.ResultBean.KeypointsBean>) getIntent().getSerializableExtra("serviceAreaModels");
        name = getIntent().getStringExtra("name");
        adapter = new HighWayNewAdapter(this, keypointsBeanList, 2, name, 0);
        driver_high_way_lv.setAdapter(adapter);
    }

    /**
     * Like getService(), but for toll stations under the "tollGateModels" extra, kept in
     * stationsBeanList for item clicks.
     */
    private void getShouFeiZhan() {
        stationsBeanList = (List<HigWayInfoNewBean.ResultBean.StationsBean>) getIntent().getSerializableExtra("tollGateModels");
        Log.e("收费站列表", JSONArray.toJSONString(stationsBeanList));
        name = getIntent().getStringExtra("name");
        adapter = new HighWayNewAdapter(this, stationsBeanList, 1, name);
        driver_high_way_lv.setAdapter(adapter);
    }

    /**
     * Second request of the type 0 flow, started only from handler case 1 after list is built, so
     * case 2 can read list without a null check.
     */
    private void getHighWaySecond() {
        ShowDialog();
        HttpUtil.getInfo("http://traffic.example/appTraffic/getRoadSegmentListV1.json", Chuo.getChuo(DriverHighWayActivityNew.this)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DriverHighWayActivityNew.this, "请求超时，请稍后再试~", Toast.LENGTH_SHORT).show();
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                disMissDialog();
                // The body is read before the status check, and a non-200 reply only shows a toast
                // and sends no message.
                final String body = response.body().string();
                if (response.code() == 200) {
                    Log.e("高速列表返回值二步", body + "");
                    // OkHttp calls back on a worker thread, so the body goes to handler, which
                    // runs on the main thread where the list view can be changed.
                    Message message = Message.obtain();
                    message.obj = body;
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DriverHighWayActivityNew.this, "服务器响应失败~", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * First request of the type 0 flow, which fetches road codes and names; its reply goes to
     * handler as message 1.
     */
    private void getHighWayFirst() {
        ShowDialog();
        HttpUtil.getInfo("http://traffic.example/baseData/getRoadInfo.json", Chuo.getChuo(DriverHighWayActivityNew.this)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DriverHighWayActivityNew.this, "请求超时，请稍后再试！", Toast.LENGTH_SHORT).show();
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                disMissDialog();
                final String body = response.body().string();
                if (response.code() == 200) {
                    Log.e("高速列表返回值一步", body + "");
                    Message message = Message.obtain();
                    message.obj = body;
                    // what = 1 sends this body to the road-list branch; the second request uses 2.
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DriverHighWayActivityNew.this, "服务器响应失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; item taps use their own listener
        // in listen().
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void init() {
        back = (ImageView) findViewById(R.id.back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        // Types with no matching branch keep whatever title the layout gives.
        if (type == 0) {
            title_tv.setText("高速快览");
        } else if (type == 1) {
            title_tv.setText("收费站");
        } else if (type == 2) {
            title_tv.setText("服务区");
        }
        driver_high_way_lv = (ListView) findViewById(R.id.driver_high_way_lv);
    }

    @Override
    public void listen() {
        back.setOnClickListener(this);
        driver_high_way_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list that was given to the adapter for this type, so
                // each branch reads its own list.
                if (type == 0) {
                    intent = new Intent(DriverHighWayActivityNew.this, HighWayInfoActivity.class);
                    // The road code goes out as "id" and the road name as "name".
                    intent.putExtra("name", list.get(i).getRoadName());
                    intent.putExtra("id", list.get(i).getRoadCode());
                    startActivity(intent);
                } else if (type == 1) {
                    intent = new Intent(DriverHighWayActivityNew.this, ShouFeiStationActivity.class);
                    // The bean is sent as a serializable extra, "bean" for toll stations and
                    // "bean1" for service areas.
                    intent.putExtra("lupai", name);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", stationsBeanList.get(i));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (type == 2) {
                    intent = new Intent(DriverHighWayActivityNew.this, SevicePlaceActivity.class);
                    intent.putExtra("lupai", name);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean1", keypointsBeanList.get(i));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Made with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String body = (String) msg.obj;
                    JSONObject jsonObject = JSON.parseObject(body);
                    if (jsonObject != null) {
                        // Two checks happen: HTTP 200 in the callback, and then the JSON field
                        // code equal to the string "20000".
                        if ("20000".equals(jsonObject.getString("code"))) {
                            String result = jsonObject.getString("result");
                            // result is a JSON array string of road objects, and each one is read
                            // for roadCode and roadName.
                            JSONArray jsonArray = JSONArray.parseArray(result);
                            list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                HigWayNewBean higWayNewBean = new HigWayNewBean();
                                higWayNewBean.setRoadCode(JSON.parseObject(jsonArray.get(i).toString()).getString("roadCode"));
                                higWayNewBean.setRoadName(JSON.parseObject(jsonArray.get(i).toString()).getString("roadName"));
                                list.add(higWayNewBean);
                            }
                            // The second request starts only after list is filled, which keeps the
                            // index alignment that case 2 relies on.
                            getHighWaySecond();
                        } else {
                            Toast.makeText(DriverHighWayActivityNew.this, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    String body1 = (String) msg.obj;
                    JSONObject jsonObject1 = JSON.parseObject(body1);
                    // As in the first step, a body that does not parse shows nothing, and a code
                    // other than 20000 (or no result) shows the toast.
                    if (jsonObject1 == null) {
                        break;
                    }
                    JSONObject roadCounts = "20000".equals(jsonObject1.getString("code")) ? jsonObject1.getJSONObject("result") : null;
                    if (roadCounts == null) {
                        Toast.makeText(DriverHighWayActivityNew.this, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Each road's counts are written back into the same list entries, so the list
                    // keeps the order from step one.
                    for (int i = 0; i <list.size() ; i++) {
                        String roadCode = list.get(i).getRoadCode();
                        // The result object is keyed by the roadCode values collected in step one,
                        // so each road in list is looked up by its own code; a road it lacks keeps
                        // no event counts.
                        String value=roadCounts.getString(roadCode);
                        if (value == null) {
                            continue;
                        }
                        Log.e("高速快览第二部",i+"");
                        // The value has to hold at least seven comma-separated integers, read as
                        // columns 0 to 6.
                        String[] s = value.split(",");
                        int num1=Integer.valueOf(s[0]);
                        int num2=Integer.valueOf(s[5]);
                        int num3=Integer.valueOf(s[6]);
                        // For example, "1,2,3,0,4,5,6" gives num4 = 1 + 5 + 6 = 12, and then num5
                        // = 2, num6 = 3, num7 = 0 and num8 = 4.
                        int num4=num1+num2+num3;
                        int num5=Integer.valueOf(s[1]);
                        int num6=Integer.valueOf(s[2]);
                        int num7=Integer.valueOf(s[3]);
                        int num8=Integer.valueOf(s[4]);

                        // columns 0, 5 and 6 are counted together under the first type
                        int[] num = {num4,num5, num6, num7,num8};
                        // Each name is paired by index with the count in num at the same position.
                        String[] typeName = {"xxlx001","xxlx002","xxlx003","xxlx004","xxlx006 "};
                        List<ToolBean> toolBeanList = new ArrayList<>();
                        for (int j = 0; j < num.length; j++) {
                            ToolBean toolBean = new ToolBean();
                            toolBean.setName(typeName[j]);
                            toolBean.setNum(num[j]);
                            toolBeanList.add(j, toolBean);
                        }
                        Log.e("aaa", toolBeanList.toString());
                        // The sort puts the largest counts first, so entries 0, 1 and 2 become the
                        // road's top three types.
                        Collections.sort(toolBeanList, new Comparator<ToolBean>() {
                            @Override
                            public int compare(ToolBean s1, ToolBean s2) {
                                // The order is descending by count, and equal counts fall back to
                                // ascending name order. With the sample above the order is xxlx001
                                // (12), then xxlx006 (4), then xxlx003 (3).
                                int ret = s2.getNum() - s1.getNum();
                                if (ret == 0) {
                                    ret = s1.getName().compareTo(s2.getName());
                                }
                                return ret;
                            }
                        });
                        // There are always five entries, so indexes 0 to 2 exist even when every
                        // count is 0; in that case the names decide the order.
                        list.get(i).setOneType(toolBeanList.get(0).getName());
                        list.get(i).setOneTypeNum(toolBeanList.get(0).getNum());
                        list.get(i).setTowType(toolBeanList.get(1).getName());
                        list.get(i).setTowTypeNum(toolBeanList.get(1).getNum());
                        list.get(i).setThreeType(toolBeanList.get(2).getName());
                        list.get(i).setThreeTypeNum(toolBeanList.get(2).getNum());
                    }
                    // A new adapter is made only once all roads are processed, so roads with no
                    // counts still show, with their count fields left unset.
                    adapter = new HighWayNewAdapter(DriverHighWayActivityNew.this, list, 0);
                    driver_high_way_lv.setAdapter(adapter);
                    break;
            }
        }
    };
}
