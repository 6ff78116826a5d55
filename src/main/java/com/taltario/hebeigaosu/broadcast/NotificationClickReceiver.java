/*
 * Reacts to a notification click broadcast by choosing a destination from the running tasks that
 * ActivityManager reports. If the package is not at the top of any of the first twenty tasks, it
 * starts the package's launch intent with a where_start extra of 1. If the push info screen is
 * already on top, it broadcasts an IS_TASK_TOP action rather than starting that screen again.
 * Otherwise it opens PushInfoActivity in a new task.
 */
package com.taltario.hebeigaosu.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taltario.hebeigaosu.activity.PushInfoActivity;

import java.util.List;

/*
 * 文件描述：通知点击广播监听
 */

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("广播ClickReceiver","广播监听到开始处理数据库已阅读业务"+getTopActivity(context));

        // Only a result of 0, meaning the package tops none of the first twenty tasks, starts the
        // app fresh; results 1 and 2 fall through to the later branches.
        if (isAppAlive(context, "com.taltario.hebeigaosu") == 0){
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.taltario.hebeigaosu");
            launchIntent.putExtra("where_start",1);

            context.startActivity(launchIntent);

        }else if (getTopActivity(context).equals("com.taltario.hebeigaosu.com.taltario.hebeigaosu.activity.PushInfoActivity")){
            Intent taskTopIntent = new Intent("com.taltario.hebeigaosu.activity.IS_TASK_TOP");
            context.sendBroadcast(taskTopIntent);
        }else {
            Intent pushIntent = new Intent(context, PushInfoActivity.class);
            // A receiver's context is no Activity: without a new task Android refuses the start.
            pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pushIntent);
        }

    }

    /**
     * 判断程序运行状态：1 前台，2 后台，0 未启动
     */
    public static int isAppAlive(Context context, String packageName) {
        // Returns 1 when the package tops the first task, 2 when it tops a later task among up to
        // twenty, and 0 otherwise; for example, tasks [other, app] give 2.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> listInfos = activityManager.getRunningTasks(20);
        if (listInfos.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;
        } else {
            for (ActivityManager.RunningTaskInfo info : listInfos) {
                if (info.topActivity.getPackageName().equals(packageName)) {
                    return 2;
                }
            }
            return 0;
        }
    }


    public static String getTopActivity(Context context) {
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested, so the name describes the foreground task; the result stays
        // null if the list is null.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            // getClassName is already fully qualified, so the result repeats the package, as in
            // "com.taltario.hebeigaosu.com.taltario.hebeigaosu.activity.PushInfoActivity"; the
            // comparison in onReceive expects that form.
            topActivityClassName = componentName.getPackageName() + "." + componentName.getClassName();
        }
        return topActivityClassName;
    }

}
