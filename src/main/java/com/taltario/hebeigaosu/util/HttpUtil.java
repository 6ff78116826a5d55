/*
 * Builds OkHttp GET and POST calls that carry the token in an "auth" header, all created on one
 * shared client. Callers get a Call that has not run yet and must execute or enqueue it
 * themselves.
 */
package com.taltario.hebeigaosu.util;

import com.taltario.hebeigaosu.config.Config;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/*
 *
 * 网络请求工具
 *
 * */

public class HttpUtil {

    /**
     * One client is shared by all requests and is created on the first getInstance call.
     */
    private static OkHttpClient okHttpClient;

    public static Call getInfo(String url, String token) {
        Request request = new Request
                .Builder()
                .get()
                .url(url)
                .addHeader("auth", token)
                .build();
        return getInstance().newCall(request);
    }

    public static Call postInfo(String url, String json, String token) {
        // The body uses the media type from Config.JSON and sends the json string exactly as it is
        // given.
        RequestBody requestBody = RequestBody.create(Config.JSON, json);
        Request request = new Request
                .Builder()
                .post(requestBody)
                .url(url)
                .addHeader("auth", token)
                .build();
        return getInstance().newCall(request);
    }

    /**
     * Creates the client on first use, and every later call returns that same instance.
     */
    public static OkHttpClient getInstance() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .build();
        }
        return okHttpClient;
    }


}
