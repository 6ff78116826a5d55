/*
 * Parses server JSON into typed beans with fastjson. The responses are accepted only when the code
 * field matches a success value, and a toast is shown whenever parsing throws.
 */
package com.taltario.hebeigaosu.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*
 * fastjson 工具
 * */

public class FastJsonTools {

    /**
     * Returns the parsed bean only when code is "20000" or "21000"; any other code returns null
     * with no toast. A missing code makes getString return null, so equals throws, and the catch
     * shows the toast and returns null.
     */
    public static <T> T getBean(String json, Class<T> tClass, Context context) {

        T appVersionBean = null;
        try {
            if (JSON.parseObject(json).getString("code").equals("20000") || JSON.parseObject(json).getString("code").equals("21000")) {
                appVersionBean = JSON.parseObject(json, tClass);
                Log.e("返回值", appVersionBean.toString());
            }
        } catch (Exception e) {
            appVersionBean = null;
            Toast.makeText(context, "后台数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }


        return appVersionBean;

    }

    /**
     * Expects JSON such as {"code":"20000","result":{"resultList":[...]}}, reads result as an
     * object and parses its resultList as an array of tClass. Any other code, or an exception,
     * returns null rather than an empty list.
     */
    public static <T> List<T> getBeans(String json, Class<T> tClass, Context context) {

        List<T> appVersionBean = new ArrayList<T>();
        try {
            if (JSON.parseObject(json).getString("code").equals("20000")) {
                JSONObject mJsonObject = JSON.parseObject(JSON.parseObject(json).getString("result"));
                appVersionBean = JSON.parseArray(mJsonObject.getString("resultList"), tClass);
            } else {
                appVersionBean = null;
            }
        } catch (Exception e) {
            appVersionBean = null;
            Toast.makeText(context, "后台数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }


        return appVersionBean;

    }

}
