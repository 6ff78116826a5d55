/*
 * Shows the signed-in user's bound ETC cards in a list and lets them bind a new card or unbind an
 * existing one. Each action posts JSON with the inherited phone_nmb and token to a server endpoint
 * through HttpUtil. The OkHttp callback runs off the main thread, so it forwards the response body
 * to the handler as a message whose what field is 1 (list), 2 (bind) or 3 (unbind). The handler
 * then updates the UI on the main thread. After a successful bind or unbind the list is fetched
 * again. The is_show flag, toggled from the title button, decides whether each row shows its
 * unbind control.
 */
package com.taltario.hebeigaosu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltario.hebeigaosu.BaseActivity;
import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.ETCLitsBean;
import com.taltario.hebeigaosu.util.Chuo;
import com.taltario.hebeigaosu.util.HttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Activity behind the ETC screen; it handles clicks for the back button, the title button and the
 * bind button itself.
 */
public class ETCListAcitivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title_tv;
    private EditText etc_ed_input;
    private TextView etc_tv_binding;
    private ListView etc_list;
    private MyAdapter adapter;
    private TextView titile_submit;
    private InputMethodManager manager;
    /**
     * Unbind mode: when true, every row built by MyAdapter shows its delete control, and when
     * false every row hides it.
     */
    private boolean is_show = false;
    /**
     * Created on the main thread when the activity is constructed, so messages sent from OkHttp's
     * background callbacks are handled on the UI thread, where views and toasts can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every case parses this body, and the request methods only send a message after
            // reading a body from a 200 response.
            final String json = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    //获取ETC卡列表
                    try {
                        JSONObject jsonObject = JSON.parseObject(json);
                        if ("20000".equals(jsonObject.getString("code"))) {
                            // Replaces the whole card list and builds a fresh adapter, so rows
                            // reflect the current is_show value at reload time.
                            etcLitsBeen = JSON.parseArray(jsonObject.getString("result"), ETCLitsBean.class);
                            adapter = new MyAdapter();
                            etc_list.setAdapter(adapter);
                        }else {
                            // Any code other than "20000" is treated as an account problem, which
                            // wipes the saved login and closes the screen.
                            dataErrorHandle(jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ETCListAcitivity.this, "后台数据解析异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    //绑定ETC卡
                    try {
                        JSONObject jsonObject = JSON.parseObject(json);
                        if ("20000".equals(jsonObject.getString("code"))) {
                            // A result of "1" is handled as success; "-1" and any other result
                            // only show a toast and leave the list unchanged.
                            if ("1".equals(jsonObject.getString("result"))) {
                                Toast.makeText(ETCListAcitivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                // Reloads the list so the new card appears, then clears the input
                                // so the same number is not submitted again by accident.
                                getETCListHttp();
                                etc_ed_input.setText("");
                            }else if ("-1".equals(jsonObject.getString("result"))){
                                Toast.makeText(ETCListAcitivity.this, "该卡已绑定", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(ETCListAcitivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                            }
                        }else if ("30007".equals(jsonObject.getString("code"))){
                            Toast.makeText(ETCListAcitivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }else {
                            dataErrorHandle(jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ETCListAcitivity.this, "后台数据解析异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    //解绑ETC卡
                    try {
                        JSONObject jsonObject = JSON.parseObject(json);
                        if ("20000".equals(jsonObject.getString("code"))) {
                            if ("1".equals(jsonObject.getString("result"))) {
                                Toast.makeText(ETCListAcitivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                                // Reset before the reload, so the rebuilt adapter draws rows
                                // without delete controls.
                                is_show = false;
                                etc_ed_input.setText("");
                                getETCListHttp();
                            }else {
                                Toast.makeText(ETCListAcitivity.this, "解绑失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            dataErrorHandle(jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ETCListAcitivity.this, "后台数据解析异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    private boolean is_same = false;

    /**
     * Clears every entry in the inherited shared preferences, not just the token, and then
     * finishes the activity. The jsonObject argument is not read.
     */
    private void dataErrorHandle(JSONObject jsonObject) {
        Toast.makeText(ETCListAcitivity.this, "账号信息异常，请重新登录", Toast.LENGTH_SHORT).show();
        sp.edit().clear().commit();
        finish();
    }

    /**
     * Stays null until the first list response with code "20000". MyAdapter, the item click
     * handler and the unbind request all index into it by row position.
     */
    private List<ETCLitsBean> etcLitsBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etc_list);
        init();
        listen();
        etc_list.setAdapter(adapter);
        // Held so both onClick and onTouchEvent can hide the soft keyboard; both check it for null
        // first.
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Starts the first list load, and the handler's case 1 later installs the adapter.
        getETCListHttp();
    }

    @Override
    public void init() {
        back = findViewById(R.id.back);
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText("ETC");
        titile_submit = findViewById(R.id.titile_submit);
        titile_submit.setVisibility(View.VISIBLE);
        titile_submit.setText("解绑");
        etc_ed_input = findViewById(R.id.etc_ed_input);
        etc_tv_binding = findViewById(R.id.etc_tv_binding);
        etc_list = findViewById(R.id.etc_list);
    }

    @Override
    public void listen() {
        back.setOnClickListener(this);
        titile_submit.setOnClickListener(this);
        etc_tv_binding.setOnClickListener(this);
        etc_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ETCListAcitivity.this, ETCListInfoActivity.class);
                intent.putExtra("cardNo", etcLitsBeen.get(position).getCardNo());
                ETCListAcitivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.titile_submit:
                // Does nothing until a list has loaded. Otherwise it flips unbind mode, and
                // notifyDataSetChanged redraws the visible rows with the new delete-control
                // visibility.
                if (adapter!=null){
                    if (is_show){
                        is_show = false;
                    }else {
                        is_show = true;
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.etc_tv_binding:
                //绑定
                if (!TextUtils.isEmpty(etc_ed_input.getText().toString())) {
                    if (etc_ed_input.getText().toString().trim().length() == 20) {
                        getBindETCCardHttp();
                    } else {
                        Toast.makeText(ETCListAcitivity.this, "请输入正确的20位ETC卡号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ETCListAcitivity.this, "ETC卡号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.etc_list:
                // Hides the keyboard only when some view has focus and a window token to hide it
                // from.
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null && manager != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }

    /**
     * Requests the card list. Both success and failure reach the UI through the handler's case 1
     * or a runOnUiThread toast.
     */
    private void getETCListHttp() {
        Map map = new HashMap();
        map.put("phoneNum", phone_nmb);
        map.put("token", token);
        try {
            // HttpUtil.postInfo returns an OkHttp Call. enqueue runs it asynchronously, so this
            // method returns before any response arrives.
            HttpUtil.postInfo("http://www.etc-service.example/appCardInfo/getCardList", JSONObject.toJSONString(map), Chuo.getChuo(ETCListAcitivity.this)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ETCListAcitivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ETCListAcitivity.this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only HTTP 200 is passed on to the handler. Any other status closes the
                    // response and shows a generic server toast.
                    if (response.code() == 200) {
                        // The body is read here on the callback thread, because the handler only
                        // receives the resulting string.
                        String json = response.body().string();
                        Log.e("ETC卡列表", json);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = json;
                        handler.sendMessage(msg);
                    } else {
                        response.close();
                        ETCListAcitivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ETCListAcitivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the typed card number for binding. The handler's case 2 interprets the result and
     * reloads the list on success.
     */
    private void getBindETCCardHttp() {
        Map map = new HashMap();
        // Trimmed in the same way as the 20-character check in onClick, so the number sent is the
        // one that was validated.
        map.put("cardNo", etc_ed_input.getText().toString().trim());
        map.put("token", token);
        map.put("phoneNum", phone_nmb);
        try {
            HttpUtil.postInfo("http://www.etc-service.example/appCardInfo/bindingCardV1", JSON.toJSONString(map), Chuo.getChuo(ETCListAcitivity.this)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ETCListAcitivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ETCListAcitivity.this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        String json = response.body().string();
                        Log.e("ETC卡绑定", json);
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = json;
                        handler.sendMessage(msg);
                    } else {
                        response.close();
                        ETCListAcitivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ETCListAcitivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unbinds the card at list position i. The handler's case 3 reloads the list on success.
     */
    private void getETCListDelHttp(final int i) {
        Map map = new HashMap();
        // Reads the card number when the delete control is clicked, so the position must still
        // match the current etcLitsBeen.
        map.put("cardNo", etcLitsBeen.get(i).getCardNo());
        map.put("token", token);
        map.put("phoneNum", phone_nmb);
        HttpUtil.postInfo("http://www.etc-service.example/appCardInfo/untieCard", JSON.toJSONString(map), Chuo.getChuo(ETCListAcitivity.this)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ETCListAcitivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ETCListAcitivity.this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String json = response.body().string();
                    Log.e("ETC卡解绑", json);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = json;
                    handler.sendMessage(msg);
                } else {
                    response.close();
                    ETCListAcitivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ETCListAcitivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 点击屏幕隐藏键盘。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN touches that reach the activity hide the keyboard. The event is still
        // passed on to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {  //按下
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null && manager != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shows one row per entry in etcLitsBeen with the card number and a delete control. It is only
     * created after etcLitsBeen has been set.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count is the size of the loaded list, so the adapter depends on etcLitsBeen
            // being non-null.
            return etcLitsBeen.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyAdapterHolder holder = null;
            // Inflates a row only when there is no recycled view. Recycled rows reuse the holder
            // stored in the tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(ETCListAcitivity.this).inflate(R.layout.item_etc_list, null);
                holder = new MyAdapterHolder();
                holder.item_etc_nmb = convertView.findViewById(R.id.item_etc_nmb);
                holder.item_etc_del = convertView.findViewById(R.id.item_etc_del);
                convertView.setTag(holder);
            } else {
                holder = (MyAdapterHolder) convertView.getTag();
            }
            holder.item_etc_nmb.setText(etcLitsBeen.get(position).getCardNo());
            // Visibility is set on every bind, because a recycled row may carry the state from a
            // previous is_show value.
            if (is_show){
                holder.item_etc_del.setVisibility(View.VISIBLE);
            }else {
                holder.item_etc_del.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so a recycled row unbinds the card at its
            // current position, not the one it was first built for.
            holder.item_etc_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getETCListDelHttp(position);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's card-number text and delete container, found once per inflated view.
         */
        class MyAdapterHolder {
            private TextView item_etc_nmb;
            private LinearLayout item_etc_del;
        }
    }
}
