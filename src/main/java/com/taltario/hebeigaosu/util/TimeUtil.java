/*
 * Turns a compact yyyyMMddHHmmss timestamp into Chinese date text down to the minute. Null input,
 * or input that fails to parse, gives an empty string.
 */
package com.taltario.hebeigaosu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String zhuanhuan(String time) {
        String str1 = "";
        if (time == null ){
            str1 = "";
        }else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = null;
            try {
                // For example, "20190305143000" becomes "2019年03月05日14时30分", and the seconds are
                // dropped.
                date = sdf1.parse(time);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
                str1 = sdf2.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                str1 = "";
            }

        }
        return str1;
    }
}
