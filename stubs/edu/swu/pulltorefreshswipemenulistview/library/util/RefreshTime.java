// Stand-in for the pull-to-refresh swipe-menu list library (not served).
// Keeps the last refresh time in SharedPreferences.
package edu.swu.pulltorefreshswipemenulistview.library.util;

import android.content.Context;

public class RefreshTime {
    private static final String FILE = "refresh_time";

    public static String getRefreshTime(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("time", "");
    }

    public static void setRefreshTime(Context context, String time) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("time", time).apply();
    }
}
