/*
 * Covers the ordered-positions list, the subscription list with its swipe-to-delete, pull and
 * load-more, and the subscribe button of HighWayInfoAdapter, all against TestBackend under
 * Robolectric. Within a test the backend's data changes with each action. Subscribing through the
 * adapter adds a fourth row that RoadInfoActivity then lists. Deleting a row removes it from what
 * the next refresh returns. Subscription rows are read from the wrapped adapter because that list
 * carries header views.
 */
package com.taltario.hebeigaosu;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltario.hebeigaosu.activity.RoadInfoActivity;
import com.taltario.hebeigaosu.activity.RoadInfoActivityNew;
import com.taltario.hebeigaosu.adapter.HighWayInfoAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.taltario.hebeigaosu.RoadScreensTest.image;
import static com.taltario.hebeigaosu.RoadScreensTest.open;
import static com.taltario.hebeigaosu.RoadScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordered positions, the subscription list, the subscribe button rows. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    @Rule
    public final TestBackend.Running backend = new TestBackend.Running();

    @Test
    public void orderedPositionsListStationAndRoad() throws Exception {
        RoadInfoActivityNew activity = open(RoadInfoActivityNew.class, new Intent());
        PullToRefreshListView lv = activity.findViewById(R.id.road_info_new_lv);
        // Rows appear only after the reply, so this waits for an adapter.
        TestBackend.await(() -> TestBackend.adapter(lv) != null);
        View row = TestBackend.adapter(lv).getView(0, null, lv);
        assertEquals("昌黎收费站", text(row, R.id.tv));
        assertEquals("京哈高速G1", text(row, R.id.tv1));

        // Pulling the list reloads it, and the refresh header closes.
        ListAdapter shown = TestBackend.adapter(lv);
        // pull(lv, false) pulls down: the header shows refreshing at once, the reload sets a new
        // adapter, and settle then lets the header close.
        TestBackend.pull(lv, false);
        assertTrue(lv.isRefreshing());
        TestBackend.await(() -> TestBackend.adapter(lv) != shown);
        TestBackend.settle();
        assertFalse(lv.isRefreshing());
    }

    @Test
    public void withoutTokenAsksToLogIn() throws Exception {
        // With an empty phone and token, the toast shows during open and no list is built; the
        // settle before the null check rules out a late one.
        TestBackend.login("", "");
        RoadInfoActivityNew activity = open(RoadInfoActivityNew.class, new Intent());
        assertEquals("登录后查询", ShadowToast.getTextOfLatestToast());
        TestBackend.settle();
        assertNull(TestBackend.adapter((PullToRefreshListView) activity.findViewById(R.id.road_info_new_lv)));
    }

    /**
     * Waits until the list holds count data rows, headers not counted, then returns the adapter
     * inside the HeaderViewListAdapter; with one header, count 3 means getCount 4. The cast holds
     * only while the list has header or footer views.
     */
    private static ListAdapter rows(RoadInfoActivity activity, int count) throws InterruptedException {
        ListView lv = activity.findViewById(R.id.road_info_lv);
        TestBackend.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() == count);
        return ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void subscriptionRowsShowTypeAndRecoveredState() throws Exception {
        RoadInfoActivity activity = open(RoadInfoActivity.class, new Intent());
        ListAdapter adapter = rows(activity, 3);
        ListView lv = activity.findViewById(R.id.road_info_lv);
        // Row 0 is unrecovered, so it gets the orange background and the 未恢复 state.
        View open = adapter.getView(0, null, lv);
        assertEquals("京哈高速", text(open, R.id.item_road_info_netroad));
        assertEquals("交通事故", text(open, R.id.item_road_info_iv_type));
        assertEquals(R.mipmap.road_shi_gu, image(open, R.id.item_road_info_iv));
        assertEquals("未恢复", text(open, R.id.item_road_info_type));
        assertEquals(R.drawable.shape_road_info_item_orange,
                shadowOf(open.findViewById(R.id.lv).getBackground()).getCreatedFromResId());
        View recovered = adapter.getView(1, null, lv);
        assertEquals("交通拥堵", text(recovered, R.id.item_road_info_iv_type));
        assertEquals("已恢复", text(recovered, R.id.item_road_info_type));
        assertEquals(R.drawable.shape_road_info_item_blue,
                shadowOf(recovered.findViewById(R.id.lv).getBackground()).getCreatedFromResId());
        // An unrecovered row drawn into the recovered row's view shows no recovery date.
        View reused = adapter.getView(0, recovered, lv);
        // The empty end text shows that getView resets that field on a reused view instead of
        // keeping the recovered row's date.
        assertEquals("未恢复", text(reused, R.id.item_road_info_type));
        assertEquals("", text(reused, R.id.item_road_info_end));
    }

    /**
     * Swipes the row at position, counted after headers, from near the right edge to near the left
     * at its vertical centre, then clicks the revealed delete text, the row's second child. Child
     * indexes stand for positions, so the row must be on screen with the list at its top.
     */
    private static void swipeAndDelete(RoadInfoActivity activity, int position) {
        ListView lv = activity.findViewById(R.id.road_info_lv);
        View row = lv.getChildAt(lv.getHeaderViewsCount() + position);
        float y = row.getTop() + row.getHeight() / 2f;
        // All three events share the down time t, at 0, 50 and 100 ms after it, so the list reads
        // them as one gesture.
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, lv.getWidth() - 10, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, lv.getWidth() / 2f, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
        // Runs 100 ms of main-thread work so the delete view is showing before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup swiped = (ViewGroup) lv.getChildAt(lv.getHeaderViewsCount() + position);
        assertEquals("删除", ((android.widget.TextView) swiped.getChildAt(1)).getText().toString());
        swiped.getChildAt(1).performClick();
    }

    @Test
    public void swipeDeleteRemovesAnUnrecoveredRowAndRefusesARecoveredOne() throws Exception {
        RoadInfoActivity activity = open(RoadInfoActivity.class, new Intent());
        // Settling first means no reply lands in the middle of the gesture.
        rows(activity, 3);
        TestBackend.settle();
        // Position 1 is the recovered row, so the delete is refused with a toast.
        swipeAndDelete(activity, 1);
        assertEquals("已恢复路况无法取消", ShadowToast.getTextOfLatestToast());

        // Deleting row 0 leaves two rows, and the former row 1, 交通拥堵, moves up to position 0.
        swipeAndDelete(activity, 0);
        ListAdapter adapter = rows(activity, 2);
        assertEquals("交通拥堵", text(adapter.getView(0, null, null), R.id.item_road_info_iv_type));
        // The server no longer lists it: a refresh shows the same two rows.
        activity.onRefresh();
        // Runs two seconds of delayed main-thread work so the refresh started by onRefresh can
        // finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.settle();
        assertEquals(2, rows(activity, 2).getCount());
    }

    @Test
    public void loadMoreAtTheEndSaysNoMoreData() throws Exception {
        RoadInfoActivity activity = open(RoadInfoActivity.class, new Intent());
        rows(activity, 3);
        // All three rows are already shown, so load more finds nothing and toasts.
        activity.onLoadMore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows(activity, 3).getCount());
    }

    @Test
    public void aServerErrorEndsTheListRefresh() throws Exception {
        RoadInfoActivity activity = open(RoadInfoActivity.class, new Intent());
        rows(activity, 3);
        TestBackend.settle();
        // From here every request gets status 500.
        TestBackend.answering(500);
        ListView lv = activity.findViewById(R.id.road_info_lv);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to 400 pulls the header down far enough to start a refresh.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        // While pulled, the header is the list's first child.
        android.widget.TextView header = (android.widget.TextView) lv.getChildAt(0);
        assertEquals("正在刷新…", header.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.await(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        // The error ends the refresh, and the header goes back to its pull-down text.
        assertTrue(header.getText().toString().startsWith("下拉刷新"));
    }

    /**
     * Builds a one-row adapter from the event's text, id and road JSON, not yet subscribed, using
     * TestBackend's phone and token. The listener records the position and flips the row's switch,
     * so a non-empty list means the server took the subscription.
     */
    private HighWayInfoAdapter subscribeAdapter(List<Integer> switched, String... event) {
        HighWayInfoAdapter adapter = new HighWayInfoAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(event[0])), new ArrayList<>(Arrays.asList(event[1])),
                new ArrayList<>(Arrays.asList(event[2])), new ArrayList<>(Arrays.asList(false)), TestBackend.PHONE, TestBackend.TOKEN);
        adapter.setOnItemSwitchListener(position -> {
            switched.add(position);
            adapter.changeSwitch(position);
        });
        return adapter;
    }

    @Test
    public void subscribeButtonSubscribesTheRowsEventWhichThenIsListed() throws Exception {
        List<Integer> switched = new ArrayList<>();
        String roadInfo = "{\"networkName\":\"京港澳高速\",\"networkReason\":\"大雾，限速60公里\",\"informationType\":\"xxlx001\"}";
        // E204 is not yet subscribed on the server, so the click succeeds.
        HighWayInfoAdapter adapter = subscribeAdapter(switched, "大雾，限速60公里", "E204", roadInfo);
        View row = adapter.getView(0, null, null);
        assertEquals("+订阅", text(row, R.id.btn));
        row.findViewById(R.id.btn).performClick();
        TestBackend.await(() -> !switched.isEmpty());
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // Drawing into the same row view shows the flipped switch as subscribed.
        assertEquals("已订阅", text(adapter.getView(0, row, null), R.id.btn));

        RoadInfoActivity activity = open(RoadInfoActivity.class, new Intent());
        // The new event is listed fourth, after the three already subscribed; informationType
        // xxlx001 shows as 交通管制 with its icon, and the reason as content.
        View listed = rows(activity, 4).getView(3, null, null);
        assertEquals("交通管制", text(listed, R.id.item_road_info_iv_type));
        assertEquals(R.mipmap.road_guan_zhi, image(listed, R.id.item_road_info_iv));
        assertEquals("大雾，限速60公里", text(listed, R.id.item_road_info_content));
    }

    @Test
    public void subscribingTwiceShowsTheServersMessage() throws Exception {
        List<Integer> switched = new ArrayList<>();
        HighWayInfoAdapter adapter = subscribeAdapter(switched, "K230处两车追尾", "E101",
                "{\"networkName\":\"京哈高速\",\"informationType\":\"xxlx002\"}");
        // E101 is already subscribed on the server, so the reply refuses it and its message is
        // toasted.
        adapter.getView(0, null, null).findViewById(R.id.btn).performClick();
        TestBackend.await(() -> "已订阅该路况".equals(ShadowToast.getTextOfLatestToast()));
        // On a refusal the switch listener is never called.
        assertEquals(0, switched.size());
    }
}
