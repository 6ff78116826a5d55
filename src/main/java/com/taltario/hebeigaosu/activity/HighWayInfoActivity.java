/*
 * Road detail screen: it takes a road name and code from the Intent, fetches that road's toll
 * stations and service areas, and keeps the parsed result. Either tab then opens
 * DriverHighWayActivityNew with the matching list. onCreate sets the layout first, then init finds
 * the views and sets the title, and listen attaches the clicks. Only after that does the request
 * start, because its handlers use those views. The reply comes back off the main thread, so its
 * handling posts to the UI thread before it touches result or shows a toast.
 */
package com.taltario.hebeigaosu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taltario.hebeigaosu.BaseActivity;
import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.HigWayInfoNewBean;
import com.taltario.hebeigaosu.util.Chuo;
import com.taltario.hebeigaosu.util.HttpUtil;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 高速详情：收费站和服务区
 */
public class HighWayInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title_tv;
    private TextView shoufeizhan_tv;
    private TextView fuwuqu_tv;
    private String name;
    private String id;
    /**
     * Stays null until a reply with code "20000" is parsed, and both tabs ignore clicks while it
     * is null.
     */
    private HigWayInfoNewBean.ResultBean result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_way_info);
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        init();
        listen();
        getHighWayInfo();
    }

    private void getHighWayInfo() {
        ShowDialog();
        // The road code from the Intent is appended to the query as is, and the second argument is
        // the encrypted current timestamp from Chuo.
        HttpUtil.getInfo("http://traffic.example/appExpressway/getRoadSegmentDescByRoadCode.json?roadCode=" + id, Chuo.getChuo(this)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HighWayInfoActivity.this, "请求超时，请稍后再试！", Toast.LENGTH_SHORT).show();
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // disMissDialog posts itself to the UI thread, so it may be called here on the
                // callback thread before the body is read.
                disMissDialog();
                // Body and status are read here, off the UI thread, and captured as finals for the
                // posted Runnable; string() consumes the body, so it is read only once.
                final String body = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code != 200) {
                            Toast.makeText(HighWayInfoActivity.this, "服务器响应失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.e("高速详情", body + "");
                        HigWayInfoNewBean bean = JSON.parseObject(body, HigWayInfoNewBean.class);
                        // A null bean or any other code leaves result as it was, so after a failed
                        // load the tabs stay inert.
                        if (bean != null && "20000".equals(bean.getCode())) {
                            result = bean.getResult();
                        } else {
                            Toast.makeText(HighWayInfoActivity.this, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void init() {
        back = (ImageView) findViewById(R.id.back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(name);
        shoufeizhan_tv = (TextView) findViewById(R.id.shoufeizhan_tv);
        fuwuqu_tv = (TextView) findViewById(R.id.fuwuqu_tv);
    }

    @Override
    public void listen() {
        back.setOnClickListener(this);
        shoufeizhan_tv.setOnClickListener(this);
        fuwuqu_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shoufeizhan_tv:
            case R.id.fuwuqu_tv:
                // 详情未取到时不进入列表
                if (result == null) {
                    return;
                }
                Intent intent = new Intent(this, DriverHighWayActivityNew.class);
                intent.putExtra("name", name);
                // Type 1 sends the station list under tollGateModels and type 2 sends the service
                // areas under serviceAreaModels. Each list is cast to Serializable so it can go in
                // as an extra.
                if (v.getId() == R.id.shoufeizhan_tv) {
                    intent.putExtra("type", 1);
                    intent.putExtra("tollGateModels", (Serializable) result.getStations());
                } else {
                    intent.putExtra("type", 2);
                    intent.putExtra("serviceAreaModels", (Serializable) result.getKeypoints());
                }
                startActivity(intent);
                break;
        }
    }
}
