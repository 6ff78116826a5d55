/*
 * Base for the app's screens. onCreate copies the phone number and token saved in the private
 * USER_INFO preferences into public fields, using empty strings when they are absent. A single
 * progress dialog is built on first use and then reused.
 */
package com.taltario.hebeigaosu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 所有页面的基类：读取登录信息，提供加载对话框
 */
public abstract class BaseActivity extends Activity {
    public SharedPreferences sp;
    public String phone_nmb;
    public String token;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
        phone_nmb = sp.getString("phone_nmb", "");
        token = sp.getString("token", "");
    }

    public abstract void init();

    public abstract void listen();

    public void ShowDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("加载中…");
        }
        dialog.show();
    }

    /**
     * 可在网络线程调用，关闭在主线程进行
     */
    public void disMissDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is null until ShowDialog has run. Dismissing is skipped once the
                // activity is destroyed, since a late network reply can still reach this point.
                if (dialog != null && dialog.isShowing() && !isDestroyed()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
