/*
 * Voice broadcast through the Baidu TTS SpeechSynthesizer: the constructor configures online
 * synthesis once, speak and stop forward to the engine, and the listener callbacks only write log
 * lines for each synthesis and playback stage.
 */
package com.taltario.hebeigaosu.util;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

/**
 * 语音播报
 */
public class SpeechUtil implements SpeechSynthesizerListener {
    /**
     * Obtained from SpeechSynthesizer.getInstance in initialTts; speak and stop use it, so they
     * need initialTts to have run first.
     */
    private SpeechSynthesizer mSpeechSynthesizer;
    // 初始化语音引擎，使用AppId AppKey AppSecret 生成鉴权信息
    private String AppId="YOUR_TTS_APP_ID";
    private String AppKey = "YOUR_TTS_API_KEY";
    private String AppSecret = "YOUR_TTS_SECRET_KEY";
    private Context context;
    protected static final int UI_LOG_TO_VIEW = 0;
    public SpeechUtil(Context context){
        this.context=context;
        // Setup runs here so the engine is ready as soon as the object exists.
        initialTts();
    }


    /**
     * Context, listener, credentials and voice parameters are all set before initTts at the end,
     * which starts the engine in online mode with that configuration.
     */
    protected void initialTts() {
        // 获取语音合成对象实例

        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);

        // 设置语音合成状态监听器
        mSpeechSynthesizer.setSpeechSynthesizerListener(this);

        // 设置在线语音合成授权，需要填入从百度语音官网申请的api_key和secret_key
        mSpeechSynthesizer.setAppId(AppId);
        // The key pair, together with the app id set above, is what auth checks for online mode.
        mSpeechSynthesizer.setApiKey(AppKey,AppSecret);
        mSpeechSynthesizer.auth(TtsMode.ONLINE);
        // 设置在线语音发音人
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置合成的音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        // 设置合成的语调
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");

        mSpeechSynthesizer.initTts(TtsMode.ONLINE);
    }

    @Override
    public void onSynthesizeStart(String s) {

        Log.e("合成开始","=============================");
    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
        Log.e("合成过程中的数据回调接口","=============================");

    }

    @Override
    public void onSynthesizeFinish(String sn) {
        Log.e("合成结束","=============================");
    }

    @Override
    public void onSpeechStart(String sn) {
        Log.e("播放开始","=============================");
    }

    @Override
    public void onSpeechProgressChanged(String sn, int i) {
        Log.e("播放过程中的回调","=============================");
    }

    @Override
    public void onSpeechFinish(String s) {
        Log.e("播放结束","=============================");
    }

    @Override
    public void onError(String s, SpeechError speechError) {
        // The error object is appended to the log text so its details show in the log.
        Log.e("合成和播放过程中出错时的回调","============================="+speechError);
    }
    public void speak(String text) {
        mSpeechSynthesizer.speak(text);
    }

    public void stop() {
        mSpeechSynthesizer.stop();
    }


}
