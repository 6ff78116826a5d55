/*
 * Shows the details of one toll station: its sign, name, stake number, per-direction status and
 * event list, a map marker, and a subscribe button. onCreate reads the station bean and road name
 * and splits the direction and status texts on "、". It then calls init to fill the views, listen
 * to wire the buttons, and ChaXunDingYue to ask the server which positions the user already
 * follows. The three HTTP calls finish on OkHttp's worker threads and pass results to the
 * main-thread Handler by message code: 1 for subscribed, 2 for unsubscribed and 3 for the query
 * result. The handler keeps IS_DING_YUE and the button text in step, while map placement and the
 * pinyin sign lookup follow the same steps as the service-area screen.
 */
package com.taltario.hebeigaosu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.taltario.hebeigaosu.BaseActivity;
import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.HigWayInfoNewBean;
import com.taltario.hebeigaosu.config.Config;
import com.taltario.hebeigaosu.util.Chuo;
import com.taltario.hebeigaosu.util.TimeUtil;
import com.taltario.hebeigaosu.widget.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*
 *收费站详情
 */
public class ShouFeiStationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Icon for the single marker; onDestroy recycles it, so it must not be used after the activity
     * is destroyed.
     */
    BitmapDescriptor shoufei = BitmapDescriptorFactory.fromResource(R.mipmap.tollstation);
    private ImageView back;
    private TextView title_tv;
    private TextureMapView tVmap;
    private BaiduMap map;
    private MarkerOptions ooA;
    private Marker mMarkerA;
    private LatLng llA;
    private HigWayInfoNewBean.ResultBean.StationsBean bean;
    private String lupai;
    private TextView shoufei_info_name_tv;
    private TextView shoufei_info_zhuanghao_tv;
    private Button dingyue_btn;
    private String direction;
    private String statusDesc;
    private String status;
    /**
     * Entries of directions and statusDescs are paired by text match in init, not by index, so the
     * two lists may be in different orders.
     */
    private String[] directions;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private TextView fangxiang_tv1;
    private TextView fangxiang_zhuangtai_tv1;
    private TextView fangxiang_tv2;
    private TextView fangxiang_zhuangtai_tv2;
    private TextView fangxiang_tv3;
    private TextView fangxiang_zhuangtai_tv3;
    private String[] statusDescs;
    private List<HigWayInfoNewBean.ResultBean.StationsBean.AccidentsBean> trafficModels;
    private TextView suoshu_daolu_tv;
    private TextView zhaunghao_tv;
    private String id;
    private String x;
    private String y;
    /**
     * True once the server reports this station as subscribed; onClick uses it to choose between
     * the subscribe and unsubscribe requests.
     */
    private boolean IS_DING_YUE = false;

    /**
     * Built as a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs there and may change views. The network callbacks reach the UI through
     * it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Any HTTP 200 from the subscribe request counts as success. msg.obj holds the
                // body, but cases 1 and 2 never read it.
                case 1:
                    //订阅
                    IS_DING_YUE = true;
                    dingyue_btn.setText("已订阅");
                    Toast.makeText(ShouFeiStationActivity.this, "订阅成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    //取消订阅
                    IS_DING_YUE = false;
                    dingyue_btn.setText("订阅");
                    Toast.makeText(ShouFeiStationActivity.this, "订阅取消成功", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    //查询订阅
                    String obj = (String) msg.obj;
                    JSONObject jsonObject = JSON.parseObject(obj);
                    String result = jsonObject.getString("result");
                    if (result != null && !"".equals(result)){
                        JSONArray jsonArray2 = JSON.parseArray(result);
                        for (int i = 0; i < jsonArray2.size(); i++) {
                            if (id.equals(jsonArray2.get(i))){
                                IS_DING_YUE = true;
                                dingyue_btn.setText("已订阅");
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_shoufei_info);
        // bean and lupai are read first because the splits below and init() both use them.
        bean = (HigWayInfoNewBean.ResultBean.StationsBean) getIntent().getSerializableExtra("bean");
        lupai = getIntent().getStringExtra("lupai");
        direction = bean.getDirection();
        statusDesc = bean.getStatusDesc();
        status = bean.getStatus();
        id = bean.getOricode();
        // Splitting on "、" turns a text such as "北京、天津" into two entries. A text without that
        // character gives a one-element array holding the whole string.
        directions = direction.split("、");
        statusDescs = statusDesc.split("、");
        trafficModels = bean.getAccidents();
        init();
        listen();
        //查询订阅
        ChaXunDingYue();
        // y is used as latitude and x as longitude. If either is missing, the Config position is
        // converted and marked instead.
        if (bean.getX() != null && bean.getY() != null) {
            x = bean.getX();
            y = bean.getY();
            // An x of exactly "0" only centres the map on the Config position, without conversion
            // or a marker, and skips the rest of onCreate.
            if (x.equals("0")){
                llA = new LatLng(
                        Float.valueOf(String.valueOf(Config.lat)),
                        Float.valueOf(String.valueOf(Config.lng)));
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(llA);
                map.setMapStatus(msu);
                return;
            }
            // Float.valueOf throws NumberFormatException on non-numeric text, and the float parse
            // keeps about seven significant digits.
            llA = new LatLng(
                    Float.valueOf(y),
                    Float.valueOf(x));
        }else {
            llA = new LatLng(
                    Float.valueOf(String.valueOf(Config.lat)),
                    Float.valueOf(String.valueOf(Config.lng)));
        }

        // Converts from the COMMON coordinate type into the map's own system. Both the marker and
        // the centring use the converted point.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(llA);
        LatLng desLatLng;
        desLatLng = converter.convert();
        ooA = new MarkerOptions().position(desLatLng).icon(shoufei).zIndex(9).draggable(true);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(desLatLng);
        map.setMapStatus(msu);
        mMarkerA = (Marker) map.addOverlay(ooA);
    }

    /**
     * Asks for the positions subscribed under the current token. A 200 body goes to the handler as
     * message 3, while a failure or any other status only shows a toast. The progress dialog
     * opened here is dismissed on every path.
     */
    private void ChaXunDingYue() {
        ShowDialog();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://www.roadservice.example/roadInfo/getOrderedPosition?token=" + token)
                .get()
                .addHeader("auth", Chuo.getChuo(this))
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ShouFeiStationActivity.this, "订阅查询超时，请稍后再试！", Toast.LENGTH_SHORT).show();
                        disMissDialog();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs on an OkHttp worker thread. UI work therefore goes through the
                // handler or runOnUiThread, never straight to the views.
                disMissDialog();
                if (response.code() == 200) {
                    // body().string() reads the whole body and closes it, so only the non-200
                    // branch needs the explicit close.
                    String string = response.body().string();
                    Log.e("查询订阅", string + "");
                    Message msg = Message.obtain();
                    msg.obj = string;
                    msg.what = 3;
                    handler.sendMessage(msg);
                } else {
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShouFeiStationActivity.this, "服务器响应失败", Toast.LENGTH_SHORT).show();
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
        title_tv.setText("收费站详情");
        tVmap = (TextureMapView) findViewById(R.id.TVmap);
        //设置去除百度logo
        tVmap.removeViewAt(1);
        //地图对象
        map = tVmap.getMap();
        // 开启交通图
        map.setTrafficEnabled(true);
        // Turns the road name into a mipmap name; getIdentifier returns 0 when no such resource
        // exists.
        String pinyin = getPingYin(lupai);
        int rid = getResources().getIdentifier(pinyin, "mipmap", "com.taltario.hebeigaosu");
        ImageView lupai1 = (ImageView) findViewById(R.id.lupai);
        lupai1.setImageResource(rid);

        //收费站名称
        shoufei_info_name_tv = (TextView) findViewById(R.id.shoufei_info_name_tv);
        shoufei_info_name_tv.setText(bean.getStationName());
        //桩号
        shoufei_info_zhuanghao_tv = (TextView) findViewById(R.id.shoufei_info_zhuanghao_tv);
        // The stub is shown as it arrives, without formatting; the same value also fills
        // zhaunghao_tv below.
        shoufei_info_zhuanghao_tv.setText(bean.getStub());
        //token
        token = sp.getString("token", "");
        //订阅按钮
        dingyue_btn = (Button) findViewById(R.id.dingyue_btn);
        // The button starts hidden; the handler later changes only its text.
        dingyue_btn.setVisibility(View.GONE);

        //方向布局
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        //方向
        fangxiang_tv1 = (TextView) findViewById(R.id.fangxiang_tv1);
        fangxiang_zhuangtai_tv1 = (TextView) findViewById(R.id.fangxiang_zhuangtai_tv1);
        fangxiang_tv2 = (TextView) findViewById(R.id.fangxiang_tv2);
        fangxiang_zhuangtai_tv2 = (TextView) findViewById(R.id.fangxiang_zhuangtai_tv2);
        fangxiang_tv3 = (TextView) findViewById(R.id.fangxiang_tv3);
        fangxiang_zhuangtai_tv3 = (TextView) findViewById(R.id.fangxiang_zhuangtai_tv3);
        //隶属道路
        suoshu_daolu_tv = (TextView) findViewById(R.id.suoshu_daolu_tv);
        suoshu_daolu_tv.setText(lupai);
        //桩号
        zhaunghao_tv = (TextView) findViewById(R.id.zhaunghao_tv);
        zhaunghao_tv.setText(bean.getStub());

        // Only the first three directions get a row, one for each of i = 0, 1 and 2, and later
        // entries are ignored. For each row, the first status entry that contains the direction
        // name is used with the prefix direction + "方向" removed. For example, direction "北京" and
        // entry "北京方向畅通" give "畅通". The entry must be at least as long as that prefix. A direction
        // with no matching entry leaves its status text unchanged.
        for (int i = 0; i < directions.length; i++) {
            if (i == 0) {
                ll1.setVisibility(View.VISIBLE);
                fangxiang_tv1.setText(directions[i] + "方向");
                for (int j = 0; j < statusDescs.length; j++) {
                    if (statusDescs[j].contains(directions[i])) {
                        fangxiang_zhuangtai_tv1.setText(statusDescs[j].substring((directions[i] + "方向").length(), statusDescs[j].length()));
                        break;
                    }
                }
            }
            if (i == 1) {
                ll2.setVisibility(View.VISIBLE);
                fangxiang_tv2.setText(directions[i] + "方向");
                for (int j = 0; j < statusDescs.length; j++) {
                    if (statusDescs[j].contains(directions[i])) {
                        fangxiang_zhuangtai_tv2.setText(statusDescs[j].substring((directions[i] + "方向").length(), statusDescs[j].length()));
                        break;
                    }
                }
            }
            if (i == 2) {
                ll3.setVisibility(View.VISIBLE);
                fangxiang_tv3.setText(directions[i] + "方向");
                for (int j = 0; j < statusDescs.length; j++) {
                    if (statusDescs[j].contains(directions[i])) {
                        fangxiang_zhuangtai_tv3.setText(statusDescs[j].substring((directions[i] + "方向").length(), statusDescs[j].length()));
                        break;
                    }
                }
            }
        }

        //设置事件列表
        MyListView lv = (MyListView) findViewById(R.id.lv);
        // A null accident list leaves the list view without an adapter. An empty list sets an
        // adapter with no rows.
        if (trafficModels != null){
            List<String> list = new ArrayList<>();
            for (int i = 0; i < trafficModels.size(); i++) {
                // Each row is the converted start date followed directly by the action result,
                // with no separator. Adding at index i appends, because i always equals the list's
                // current size.
                list.add(i, TimeUtil.zhuanhuan(trafficModels.get(i).getStartDate()) + trafficModels.get(i).getActionResult());
            }
            lv.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, list));
            // Selects the first row so the list starts scrolled to the top.
            lv.setSelection(0);
        }
    }

    @Override
    public void listen() {
        dingyue_btn.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The subscribe button switches between the two requests according to IS_DING_YUE; the
        // flag itself changes only when the handler receives a reply.
        switch (v.getId()) {
            case R.id.dingyue_btn:
                if (IS_DING_YUE) {
                    //取消订阅
                    getDelDingYueHttp();

                } else {
                    //订阅
                    getDingYueHttp();

                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Unsubscribes this station, with positionId set to the bean's oricode. A 200 sends message 2,
     * which clears IS_DING_YUE whatever the body contains.
     */
    private void getDelDingYueHttp() {
        ShowDialog();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://www.roadservice.example/roadInfo/delOrderedPosition?positionId=" + id + "&token=" + token)
                .get()
                .addHeader("auth",Chuo.getChuo(this))
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ShouFeiStationActivity.this, "取消订阅请求超时，请稍后再试！", Toast.LENGTH_SHORT).show();
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on the worker thread for every response, before the status is checked.
                disMissDialog();
                if (response.code() == 200){
                    String string = response.body().string();
                    Log.e("取消订阅", string + "");
                    Message msg = Message.obtain();
                    msg.obj = string;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }else {
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShouFeiStationActivity.this, "服务器响应失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
    }


    /**
     * Subscribes this station under the same positionId and token. A 200 sends message 1, which
     * sets IS_DING_YUE whatever the body contains.
     */
    private void getDingYueHttp() {
        ShowDialog();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://www.roadservice.example/roadInfo/orderPosition?positionId=" + id + "&token=" + token)
                .get()
                .addHeader("auth",Chuo.getChuo(this))
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ShouFeiStationActivity.this, "订阅请求超时，请稍后再试！", Toast.LENGTH_SHORT).show();
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on the worker thread for every response, before the status is checked.
                disMissDialog();
                if (response.code() == 200){
                    String string = response.body().string();
                    Log.e("订阅", string + "");
                    Message msg = Message.obtain();
                    msg.obj = string;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }else {
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShouFeiStationActivity.this, "服务器响应失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tVmap.onDestroy();
        // Releases the icon bitmap after the map view that used it is destroyed.
        shoufei.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's resume and pause forwarded to it.
        tVmap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tVmap.onPause();
    }

    /**
     * Replaces each character in U+4E00..U+9FA5 with its first pinyin reading, lowercase and
     * toneless with ü as v, and copies every other character unchanged. Null, empty or "null"
     * input returns "*", and whitespace-only input returns "". If the format is rejected, the
     * output built so far is returned.
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE); //小写
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); //不显示声调
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String output = "";
        if (inputString != null && inputString.length() > 0 && !"null".equals(inputString)) {
            char[] input = inputString.trim().toCharArray();
            try {
                for (int i = 0; i < input.length; i++) {
                    if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                        // temp[0] is the first listed reading, so a character with several
                        // readings always maps the same way.
                        output += temp[0];
                    } else
                        output += Character.toString(input[i]);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        } else return "*";
        return output;
    }
}
