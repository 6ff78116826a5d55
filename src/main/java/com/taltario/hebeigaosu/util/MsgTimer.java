/*
 * Runs 60-second countdowns on TextViews used as resend buttons for verification codes. While a
 * countdown runs, its button is disabled and shows the seconds left; when it ends, the button is
 * enabled again and the prompt text comes back. One countdown serves SMS codes, and the other
 * serves a voice-call code and also changes a companion label. The static isClick flag is shared
 * by every instance: each tick sets it true and either finish sets it false.
 */
package com.taltario.hebeigaosu.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class MsgTimer {

    /**
     * SMS countdown; set to null in onFinish.
     */
    private CountDownTimer timer;
    public static boolean isClick = false;
    /**
     * Voice-code countdown; set to null in its own onFinish.
     */
    private CountDownTimer timeryuyin;

    private TextView tv;

    public MsgTimer() {}
    public MsgTimer(TextView textView){
        this.tv = textView;
    }

    /**
     * Cancels only the SMS countdown. CountDownTimer.cancel does not call onFinish, so the view
     * stays disabled with its last text and isClick is not reset.
     */
    public void stopTimer(){
        if (timer != null){
            timer.cancel();
        }
    }

    public void timerStart(final TextView tv){
        timer = new CountDownTimer(1000*60, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv.setClickable(false);
                tv.setEnabled(false);
                isClick = true;
                // A tick that reports exactly 60000 ms becomes 59999, so the label reads 59s and
                // not 60s, because 59999 / 1000 = 59.
                if (millisUntilFinished == 60000){
                    millisUntilFinished = millisUntilFinished - 1;
                }
                tv.setTextColor(Color.parseColor("#666666"));
                // Integer division drops the fraction, so 58990 ms shows as "58s".
                tv.setText(millisUntilFinished / 1000 + "s" + "重新获取");
            }

            @Override
            public void onFinish() {
                tv.setClickable(true);
                tv.setEnabled(true);
                isClick = false;
                tv.setTextColor(Color.parseColor("#666666"));
                tv.setText("获取验证码");
                timer = null;
            }
        }.start();
    }

    public void timerStartYuYin(final TextView tv1,final TextView tv2){


        // tv1 is the label and tv2 the button. While it runs the button is grey and tv1 asks the
        // user to answer the call; on finish tv2 gets its blue link colour back.
        timeryuyin = new CountDownTimer(1000*60, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv2.setClickable(false);
                tv2.setEnabled(false);
                isClick = true;
                if (millisUntilFinished == 60000){
                    millisUntilFinished = millisUntilFinished - 1;
                }
                tv2.setTextColor(Color.parseColor("#bfbfbf"));
                tv1.setText("请您接听电话，");
                tv2.setText(millisUntilFinished / 1000 + "s" +"后再次获取" );
            }

            @Override
            public void onFinish() {
                tv2.setClickable(true);
                tv2.setEnabled(true);
                isClick = false;
                tv1.setText("收不到短信？");
                tv2.setTextColor(Color.parseColor("#0264cf"));
                tv2.setText("试试语音验证码");
                timeryuyin = null;

            }
        }.start();
    }

}
