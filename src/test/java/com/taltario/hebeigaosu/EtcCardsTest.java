/*
 * Exercises the ETC card list and a card's records against TestBackend. The cards helper waits
 * until the list adapter reports a given count, and bind types a number, presses bind and returns
 * the toast that follows. The records helper opens the records screen for a card and waits for its
 * first toast. Steps wait on conditions because server replies come back asynchronously.
 */
package com.taltario.hebeigaosu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltario.hebeigaosu.activity.ETCListAcitivity;
import com.taltario.hebeigaosu.activity.ETCListInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.taltario.hebeigaosu.RoadScreensTest.open;
import static com.taltario.hebeigaosu.RoadScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ETC card list, bind and unbind, and a card's records. */
@RunWith(RobolectricTestRunner.class)
public class EtcCardsTest {
    /**
     * Both numbers have 20 digits, the length the bind form requires. CARD_1 is bound when the
     * list tests start; CARD_3 is issued but unbound.
     */
    private static final String CARD_1 = "13011800000000000001", CARD_3 = "13011800000000000003";

    @Rule
    public final TestBackend.Running backend = new TestBackend.Running();

    private ListView cards(ETCListAcitivity activity, int count) throws InterruptedException {
        ListView list = activity.findViewById(R.id.etc_list);
        // Waits for an exact count rather than a non-empty adapter, so it also detects the list
        // reloading after a bind or an unbind.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private String bind(ETCListAcitivity activity, String cardNo) throws InterruptedException {
        // Cleared first so that the wait below sees this click's toast and not one left over from
        // an earlier step.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.etc_ed_input)).setText(cardNo);
        activity.findViewById(R.id.etc_tv_binding).performClick();
        // Success and each refusal all end in a toast, so a single wait covers every case.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsCardsBindsAnIssuedCardAndOpensRecords() throws Exception {
        ETCListAcitivity activity = open(ETCListAcitivity.class, new Intent());
        ListView list = cards(activity, 2);
        assertEquals(CARD_1, text(list.getAdapter().getView(0, null, list), R.id.item_etc_nmb));

        assertEquals("绑定成功", bind(activity, CARD_3));
        cards(activity, 3);
        // A successful bind grows the list to three cards and empties the input box.
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.etc_ed_input));

        // Clicking row 0 starts the records screen. The shadow hands back the started Intent so
        // that its target and cardNo extra can be checked.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ETCListInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CARD_1, intent.getStringExtra("cardNo"));
    }

    @Test
    public void bindRefusesEmptyShortBoundAndUnissuedNumbers() throws Exception {
        ETCListAcitivity activity = open(ETCListAcitivity.class, new Intent());
        cards(activity, 2);
        // Four refusals: empty input, a 10-digit number that fails the 20-digit rule, CARD_1
        // already bound, and a 20-digit number the server does not know.
        assertEquals("ETC卡号不能为空", bind(activity, ""));
        assertEquals("请输入正确的20位ETC卡号", bind(activity, "1301180000"));
        assertEquals("该卡已绑定", bind(activity, CARD_1));
        assertEquals("该卡号不存在，请核对后重新输入", bind(activity, "13011800000000000999"));
    }

    @Test
    public void unbindShowsDeleteControlsAndRemovesTheCard() throws Exception {
        ETCListAcitivity activity = open(ETCListAcitivity.class, new Intent());
        ListView list = cards(activity, 2);
        // The title's submit control switches the rows into delete mode, which the freshly built
        // row below shows through a visible item_etc_del.
        activity.findViewById(R.id.titile_submit).performClick();
        View row = list.getAdapter().getView(0, null, list);
        View delete = row.findViewById(R.id.item_etc_del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // After the delete, the list reloads to one card and that row's delete control is hidden
        // again.
        cards(activity, 1);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.item_etc_del).getVisibility());
    }

    @Test
    public void unknownTokenClearsTheLoginAndCloses() throws Exception {
        // An unrecognised token makes the screen toast and finish, and it empties the USER_INFO
        // preferences, which the last assertion checks as an empty map.
        TestBackend.login(TestBackend.PHONE, "expired");
        ETCListAcitivity activity = open(ETCListAcitivity.class, new Intent());
        TestBackend.await(activity::isFinishing);
        assertEquals("账号信息异常，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    private ETCListInfoActivity records(String cardNo) throws InterruptedException {
        ETCListInfoActivity activity = open(ETCListInfoActivity.class, new Intent().putExtra("cardNo", cardNo));
        // The first toast is taken as the sign that the screen's first load has finished.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void recordsShowNewestFirstWithMonthHeadersAndPageOnPullUp() throws Exception {
        ETCListInfoActivity activity = records(CARD_1);
        PullToRefreshListView lv = activity.findViewById(R.id.etc_list_info_lv);
        ListAdapter adapter = TestBackend.adapter(lv);
        // 12 of the card's 13 records lie in the 90 days before today (not the one of 91 days); the first page holds 10.
        assertEquals(10, adapter.getCount());
        // The rows as the list lays them out: a month header only where the month changes.
        TestBackend.settle();
        // Only children holding item_etc_info_ll count as record rows; any other children of the
        // list are skipped.
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < lv.getRefreshableView().getChildCount(); i++) {
            View child = lv.getRefreshableView().getChildAt(i);
            if (child.findViewById(R.id.item_etc_info_ll) != null) {
                rows.add(child);
            }
        }
        // At least three laid-out rows are needed because rows.get(2) is read below.
        assertTrue(rows.size() >= 3);
        assertEquals("昌黎收费站", text(rows.get(0), R.id.item_etc_info_tv_end_station));
        assertEquals("¥15.5", text(rows.get(0), R.id.item_etc_info_tv_money));
        // Row 0 must show its header. The loop then tracks the month of the last header seen and
        // requires each new header to name a different month.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.item_etc_info_ll).getVisibility());
        String month = text(rows.get(0), R.id.item_etc_info_month);
        for (View row : rows.subList(1, rows.size())) {
            boolean header = row.findViewById(R.id.item_etc_info_ll).getVisibility() == View.VISIBLE;
            if (header) {
                assertTrue(!text(row, R.id.item_etc_info_month).equals(month));
                month = text(row, R.id.item_etc_info_month);
            }
        }
        // Rows drawn in reverse, as when scrolling back up, keep the same month headers.
        for (int i = rows.size() - 1; i >= 0; i--) {
            // adapter.getView with no convertView builds each row on its own, so a header that
            // depended on the row drawn before it would differ here.
            assertEquals(rows.get(i).findViewById(R.id.item_etc_info_ll).getVisibility(),
                    adapter.getView(i, null, lv).findViewById(R.id.item_etc_info_ll).getVisibility());
        }
        // The record without an entry shows (-) for its entry station and time.
        assertEquals("(-)", text(rows.get(2), R.id.item_etc_info_tv_start_station));
        assertEquals("(-)", text(rows.get(2), R.id.item_etc_info_tv_start_time));

        ShadowToast.reset();
        // Pulling up with true loads the next page, taking the count from 10 to 12, the two
        // remaining records inside the 90-day window.
        TestBackend.pull(lv, true);
        TestBackend.await(() -> TestBackend.adapter(lv).getCount() == 12);
        // Row 11, the last and oldest, lies 89 days back, so its end time begins with that date in
        // yyyy-MM-dd form.
        Calendar day89 = Calendar.getInstance();
        day89.add(Calendar.DATE, -89);
        assertTrue(text(TestBackend.adapter(lv).getView(11, null, lv), R.id.item_etc_info_tv_end_time)
                .startsWith(new SimpleDateFormat("yyyy-MM-dd").format(day89.getTime())));
        TestBackend.settle();
        // After paging, the list is positioned so that position 10, the first added row, is at the
        // top.
        assertEquals(10, lv.getRefreshableView().getFirstVisiblePosition());

        // Pulling down with false reloads from the first page, so the count drops back to 10.
        TestBackend.pull(lv, false);
        TestBackend.await(() -> TestBackend.adapter(lv).getCount() == 10);
    }

    @Test
    public void aServerErrorEndsTheRecordsRefresh() throws Exception {
        ETCListInfoActivity activity = records(CARD_1);
        PullToRefreshListView lv = activity.findViewById(R.id.etc_list_info_lv);
        TestBackend.answering(500);
        ShadowToast.reset();
        TestBackend.pull(lv, false);
        // Checked before the wait: the indicator is on while the request is out, and the 500 reply
        // must switch it off along with the error toast.
        assertTrue(lv.isRefreshing());
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        assertFalse(lv.isRefreshing());
    }

    @Test
    public void recordsOfACardNotBoundShowTheServerDescription() throws Exception {
        records(CARD_3);
        // CARD_3 is issued but not bound, so the records screen shows the server's own description
        // as the toast.
        assertEquals("该卡未绑定", ShadowToast.getTextOfLatestToast());
    }
}
