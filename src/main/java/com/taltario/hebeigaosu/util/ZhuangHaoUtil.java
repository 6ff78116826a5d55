/*
 * Turns a decimal stake value such as "123.45" into road stake text in the form k123+045.
 */
package com.taltario.hebeigaosu.util;

import java.text.DecimalFormat;

public class ZhuangHaoUtil {

    public static String zhuanghao(String str){
        String str1 = "";
        if (str == null){
           str1 = "";
        }else {
            String[] split = str.split("\\.");
            // The input must contain a dot, or split[1] does not exist. "###000" pads the part
            // after the dot to at least three digits: "45" gives "045" and "5" gives "005".
            String s = split[1];
            DecimalFormat df = new DecimalFormat("###000");
            double v = Double.parseDouble(s);
            String format = df.format(v);
            str1 = "k" + split[0] + "+" + format;
        }
        return  str1;
    }
}
