/*
 * Checks the pushed-message screen, the table behind it and the receiver run when a push
 * notification is clicked, all under Robolectric. Before each test, setUp writes twelve unread
 * rows. The screen shows them newest first in pages of ten. Leaving the screen marks every row
 * read, sets Config.acount to 0 and clears posted notifications. The receiver tests fill the
 * running-task list first and then call the receiver directly, so its choice rests only on which
 * activities top those tasks.
 */
package com.taltario.hebeigaosu;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltario.hebeigaosu.activity.DriverHighWayActivityNew;
import com.taltario.hebeigaosu.activity.PushInfoActivity;
import com.taltario.hebeigaosu.bean.PushInfoBean;
import com.taltario.hebeigaosu.broadcast.NotificationClickReceiver;
import com.taltario.hebeigaosu.config.Config;
import com.taltario.hebeigaosu.util.Dao.PushInfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.taltario.hebeigaosu.RoadScreensTest.open;
import static com.taltario.hebeigaosu.RoadScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushed road messages and the notification click. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private Application app;
    private PushInfoDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The table opens on this test's own application, so these twelve rows are the only ones
        // present, as the size check of 12 further down shows.
        dao = new PushInfoDao(app);
        // Ids come out as 1 to 12 in insert order (queryId("4") returns m4). The day suffix is 10
        // + i % 10, so i = 9 gets 19, yet the screen shows 消息12 first: its order follows the ids,
        // not this string.
        for (int i = 1; i <= 12; i++) {
            PushInfoBean bean = new PushInfoBean();
            bean.setContent("消息" + i);
            bean.setTime("2026-12-" + (10 + i % 10));
            bean.setMsgId("m" + i);
            dao.insert(bean);
        }
    }

    /**
     * Each call reads the list's current adapter, so counts taken after a pull or the reload
     * broadcast see the reloaded rows.
     */
    private static ListAdapter shown(PushInfoActivity activity) {
        return TestBackend.adapter((PullToRefreshListView) activity.findViewById(R.id.push_info_lv));
    }

    @Test
    public void showsNewestTenUnreadAndBackMarksAllRead() {
        // Config.acount is static and outlives the screen; seeding 5 and posting a notification
        // let the back step show that both are reset.
        Config.acount = 5;
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, new Notification());
        PushInfoActivity activity = open(PushInfoActivity.class, new Intent());
        assertEquals("路况信息", text(activity.getWindow().getDecorView(), R.id.title_tv));
        ListAdapter adapter = shown(activity);
        // Page one holds ids 12 down to 3, so position 9 is 12 − 9 = 3, 消息3.
        assertEquals(10, adapter.getCount());
        View first = adapter.getView(0, null, null);
        assertEquals("消息12", text(first, R.id.item_push_info_content));
        // An unread row shows its icon and black text; the read style is checked in the next test.
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_push_info_iv).getVisibility());
        assertEquals(Color.BLACK, ((TextView) first.findViewById(R.id.item_push_info_content)).getCurrentTextColor());
        assertEquals("消息3", text(adapter.getView(9, null, null), R.id.item_push_info_content));

        // The marking reaches all twelve rows, including the two that page one never loaded, and
        // deletes none.
        activity.findViewById(R.id.back).performClick();
        for (PushInfoBean bean : dao.queryAll()) {
            assertEquals(1, bean.getIs_read());
        }
        assertEquals(12, dao.queryAll().size());
        assertEquals(0, Config.acount);
        assertEquals(0, shadowOf(manager).size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void systemBackAlsoMarksAllReadAndReadRowsTurnGrey() {
        PushInfoActivity activity = open(PushInfoActivity.class, new Intent());
        // System back takes the same path as the title-bar back; id 7 stands for any row.
        activity.onBackPressed();
        assertEquals(1, dao.queryId("7").getIs_read());
        // A fresh screen reads the rows already marked, so its first row has the icon gone and
        // grey text.
        PushInfoActivity again = open(PushInfoActivity.class, new Intent());
        View row = shown(again).getView(0, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.item_push_info_iv).getVisibility());
        assertEquals(Color.parseColor("#999999"), ((TextView) row.findViewById(R.id.item_push_info_content)).getCurrentTextColor());
    }

    @Test
    public void pullUpAppendsTheNextPageAndTheBroadcastReloadsPageOne() throws Exception {
        PushInfoActivity activity = open(PushInfoActivity.class, new Intent());
        PullToRefreshListView lv = activity.findViewById(R.id.push_info_lv);
        // pull(lv, true) pulls up for the next page: page two holds ids 2 and 1, appended after
        // the first ten, so position 10 is 消息2.
        TestBackend.pull(lv, true);
        assertEquals(12, shown(activity).getCount());
        assertEquals("消息12", text(shown(activity).getView(0, null, null), R.id.item_push_info_content));
        assertEquals("消息2", text(shown(activity).getView(10, null, null), R.id.item_push_info_content));
        // Page three is empty, so the toast shows and the list keeps its 12 rows.
        TestBackend.pull(lv, true);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(12, shown(activity).getCount());

        // The broadcast is queued on the main looper; idling it delivers the reload, which drops
        // back to page one's ten rows.
        app.sendBroadcast(new Intent("com.taltario.hebeigaosu.activity.IS_TASK_TOP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, shown(activity).getCount());

        // After one more load, pull(lv, false) pulls down and restarts from page one, so 消息12
        // leads again.
        TestBackend.pull(lv, true);
        TestBackend.pull(lv, false);
        assertEquals("消息12", text(shown(activity).getView(0, null, null), R.id.item_push_info_content));
    }

    @Test
    public void daoQueriesCountsPagesAndMarksRead() {
        assertEquals(12, dao.queryCount());
        assertEquals("消息5", dao.query("m5").getContent());
        assertNull(dao.query("none"));
        assertEquals("m4", dao.queryId("4").getMsgId());
        // queryPage takes page, size and total: with 12 rows and size 10, page 1 gets 10, page 2
        // the last two with ids 2 then 1, and page 3 none.
        assertEquals(10, dao.queryPage(1, 10, 12).size());
        assertEquals(Arrays.asList(2, 1), Arrays.asList(dao.queryPage(2, 10, 12).get(0).getId(), dao.queryPage(2, 10, 12).get(1).getId()));
        assertEquals(0, dao.queryPage(3, 10, 12).size());
        assertEquals(0, dao.query("m4").getIs_read());
        // Only the row with id 4 is marked; m5 stays unread.
        dao.update(null, 4);
        assertEquals(1, dao.query("m4").getIs_read());
        assertEquals(0, dao.query("m5").getIs_read());
    }

    /**
     * Only topActivity is set, and the receiver's choice in these tests turns on it.
     */
    private static ActivityManager.RunningTaskInfo task(String pkg, String cls) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(pkg, cls);
        return info;
    }

    /**
     * Replaces the shadow task list, keeping the given order, then runs the receiver synchronously
     * with an empty intent, so its started activities and broadcasts are recorded on the
     * application shadow when this returns.
     */
    private void click(ActivityManager.RunningTaskInfo... tasks) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Arrays.asList(tasks));
        new NotificationClickReceiver().onReceive(app, new Intent());
    }

    @Test
    public void notificationClickLaunchesTheAppWhenNotRunning() {
        // No task belongs to this package, so the app is started at its road list with where_start
        // 1.
        click(task("com.other.app", "com.other.app.Main"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DriverHighWayActivityNew.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("where_start", 0));
    }

    @Test
    public void notificationClickBroadcastsWhenThePushScreenIsOnTop() {
        // The push screen already tops a task of this package, so the receiver only broadcasts the
        // reload and starts nothing.
        click(task("com.taltario.hebeigaosu", PushInfoActivity.class.getName()));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.taltario.hebeigaosu.activity.IS_TASK_TOP", sent.get(sent.size() - 1).getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notificationClickOpensThePushScreenFromAnotherScreen() {
        // The app's task comes second and is topped by another screen; the receiver still finds
        // it, opens the push screen and sends no broadcast.
        click(task("com.other.app", "com.other.app.Main"), task("com.taltario.hebeigaosu", DriverHighWayActivityNew.class.getName()));
        assertEquals(PushInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
