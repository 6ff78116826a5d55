package com.taltario.hebeigaosu.util;

import android.content.Context;

import com.taltario.hebeigaosu.util.DES.AndroidDes3Util;

/**
 * 请求头auth的值：加密后的当前时间戳
 */
public class Chuo {

    public static String getChuo(Context context) {
        try {
            // Base64 breaks lines, and OkHttp refuses a header value holding a line break.
            return AndroidDes3Util.encode(String.valueOf(System.currentTimeMillis())).replaceAll("\\s", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
