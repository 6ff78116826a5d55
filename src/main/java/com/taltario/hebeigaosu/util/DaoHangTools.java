/*
 * Sets up the Baidu navigation engine as soon as an instance is built. The constructor first makes
 * sure an app folder exists under the external storage root, and only if that works does it call
 * BaiduNaviManager init with that root, the folder name, an init listener and the TTS handler and
 * listener. The TTS handler and listener are field initializers, so they already exist when the
 * constructor body reaches initNavi. The init listener reports the key check and each init stage
 * with toasts, and on success it sets hasInitSuccess and applies the navigation settings.
 */
package com.taltario.hebeigaosu.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import java.io.File;

/*
 * 导航工具类
 * 1.初始化导航引擎
 *
 * */
public class DaoHangTools {

    /**
     * Filled in by initDirs and passed to the SDK init as the storage root; it stays null when no
     * storage is mounted.
     */
    private String mSDCardPath = null;
    private static final String APP_FOLDER_NAME = "hbgsnei";
    private Context context;
    Activity activity;
    String authinfo = null;
    /**
     * Set to true only inside the initSuccess callback.
     */
    private boolean hasInitSuccess = false;

    public DaoHangTools(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        // If storage is not mounted or the folder cannot be made, the engine is never initialized
        // and no toast is shown.
        if (initDirs()) {
            initNavi();//初始化导航引擎
        }
    }

    /**
     * Returns false when getSdcardDir finds no mounted storage or when mkdir throws; an existing
     * folder counts as success.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    // 获取SD卡根目录
    private String getSdcardDir() {
        // Only a state equal to MEDIA_MOUNTED gives a path, so a read-only mount also returns
        // null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }


    private void initNavi() {

        BaiduNaviManager.NaviInitListener mNaviInitListener = new BaiduNaviManager.NaviInitListener() {

            @Override
            public void onAuthResult(int status, String msg) {
                // A status of 0 counts as a passed key check; any other status adds the SDK
                // message to the text.
                if (status == 0) {
                    authinfo = "key校验成功!";
                } else {
                    authinfo = "key校验失败, " + msg;
                }
                // The toast is posted through the activity to the UI thread, and it reads authinfo
                // when the runnable runs.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(context, authinfo, Toast.LENGTH_LONG).show();
                    }
                });
            }

            // The settings are applied only here, after the engine reports success.
            public void initSuccess() {
                Toast.makeText(context, "百度导航引擎初始化成功", Toast.LENGTH_SHORT).show();
                hasInitSuccess = true;
                initSetting();
            }

            public void initStart() {
                Toast.makeText(context, "百度导航引擎初始化开始", Toast.LENGTH_SHORT).show();
            }

            public void initFailed() {
                Toast.makeText(context, "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
            }
        };

        // The activity, not the stored context, is handed to the SDK.
        BaiduNaviManager.getInstance().init(activity, mSDCardPath, APP_FOLDER_NAME, mNaviInitListener,
                null, ttsHandler, ttsPlayStateListener);

    }

    /**
     * Turns on the road condition bar, sets the voice mode and live traffic, quits at arrival, and
     * passes the TTS app id to the SDK in a Bundle under the key tts_app_id.
     */
    private void initSetting() {
        // 显示全程路况条
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
// 设置导航播报模式
        BNaviSettingManager.setVoiceMode(1);
// 是否开启路况
        BNaviSettingManager.setRealRoadCondition(1);
        BNaviSettingManager.setIsAutoQuitWhenArrived(true);
        Bundle bundle = new Bundle();
        // 语音播报的APPID
        bundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
        BNaviSettingManager.setNaviSdkParam(bundle);
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates DaoHangTools; the switch has no cases, so every message is ignored.
     */
    private Handler ttsHandler = new Handler() {

        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {

                default:
                    break;
            }
        }
    };

    /**
     * Both playback callbacks are empty.
     */
    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {

        @Override
        public void playEnd() {
        }

        @Override
        public void playStart() {
        }
    };
}
