/*
 * Drives the road list, a road's detail, and the toll-station and service-area screens under
 * Robolectric, with TestBackend answering their requests. Replies arrive after open returns, so
 * every check of loaded data first waits with TestBackend.await or settle. The road list is
 * reached two ways. Opened bare, it lists roads with badges for their three most frequent event
 * types. Opened with the intent a road's detail starts, it lists that road's toll stations or
 * service areas. The static helpers open, text and image are shared with the other test classes.
 */
package com.taltario.hebeigaosu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.taltario.hebeigaosu.activity.DriverHighWayActivityNew;
import com.taltario.hebeigaosu.activity.HighWayInfoActivity;
import com.taltario.hebeigaosu.activity.SevicePlaceActivity;
import com.taltario.hebeigaosu.activity.ShouFeiStationActivity;
import com.taltario.hebeigaosu.config.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The road list, a road's detail, toll stations, service areas and their screens. */
@RunWith(RobolectricTestRunner.class)
public class RoadScreensTest {

    /**
     * The rule keeps TestBackend running around each test; a test that stops it starts it again
     * before it ends.
     */
    @Rule
    public final TestBackend.Running backend = new TestBackend.Running();

    /**
     * setup() takes the activity through create, start, resume and visible, so its first requests
     * are already under way when this returns.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the ImageView's drawable was built from. In the road rows, the ids
     * ending in _tv hold these icons and those ending in _iv hold the counts, as the checks below
     * use them.
     */
    static int image(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The adapter is set only once a reply has been handled, so this waits for it; after a failed
     * load it stays null.
     */
    static ListAdapter loadedList(final ListView list) throws InterruptedException {
        TestBackend.await(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the next call sees the following
     * one or null.
     */
    private Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void launcherListsRoadsWithTopThreeEventTypesAndOpensTheRoad() throws Exception {
        DriverHighWayActivityNew activity = open(DriverHighWayActivityNew.class, new Intent());
        assertEquals("高速快览", text(activity.getWindow().getDecorView(), R.id.title_tv));
        ListView lv = activity.findViewById(R.id.driver_high_way_lv);
        ListAdapter adapter = loadedList(lv);
        // Three roads come back, and the rows keep the order G1, G4, S11.
        assertEquals(3, adapter.getCount());
        // G1: two xxlx002, one xxlx004, one xxlx007 (column 5, counted as xxlx001); ties by name.
        View g1 = adapter.getView(0, null, lv);
        assertEquals("京哈高速G1", text(g1, R.id.item_high_way_tv));
        // The count sits in the _iv view and the matching icon in the _tv view of the same rank.
        assertEquals("2", text(g1, R.id.item_high_way_one_iv));
        assertEquals(R.mipmap.accident_activated, image(g1, R.id.item_high_way_one_tv));
        assertEquals(R.mipmap.traffic_restriction_activated, image(g1, R.id.item_high_way_two_tv));
        assertEquals(R.mipmap.construction_activated, image(g1, R.id.item_high_way_three_tv));
        assertEquals(R.mipmap.gaosumeitu, image(g1, R.id.item_high_way_iv));

        // The listener works with a null row view; position 0 opens G1's detail with its name and
        // its road code as id.
        lv.performItemClick(null, 0, 0);
        Intent intent = next(activity);
        assertEquals(HighWayInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("京哈高速G1", intent.getStringExtra("name"));
        assertEquals("G1", intent.getStringExtra("id"));
    }

    @Test
    public void eventCountsMapToTopThreeBadges() throws Exception {
        DriverHighWayActivityNew activity = open(DriverHighWayActivityNew.class, new Intent());
        ListView lv = activity.findViewById(R.id.driver_high_way_lv);
        ListAdapter adapter = loadedList(lv);
        // G4: xxlx001 1 + column 6 1 = 2, xxlx006 "2", xxlx003 1; the equal 2s go by name.
        View g4 = adapter.getView(1, null, lv);
        assertEquals("2", text(g4, R.id.item_high_way_one_iv));
        assertEquals(R.mipmap.traffic_restriction_activated, image(g4, R.id.item_high_way_one_tv));
        assertEquals("2", text(g4, R.id.item_high_way_two_iv));
        assertEquals(R.mipmap.etc_hig, image(g4, R.id.item_high_way_two_tv));
        assertEquals("1", text(g4, R.id.item_high_way_three_iv));
        assertEquals(R.mipmap.jiaotongyongji_activated, image(g4, R.id.item_high_way_three_tv));
        // S11 has only a recovered event: no badge shows.
        View s11 = adapter.getView(2, null, lv);
        // With no counted events, both the count view and the icon view are hidden.
        assertEquals(View.GONE, s11.findViewById(R.id.item_high_way_one_iv).getVisibility());
        assertEquals(View.GONE, s11.findViewById(R.id.item_high_way_three_tv).getVisibility());
    }

    @Test
    public void failedFirstRequestShowsTheToastAndNoList() throws Exception {
        // Stopping the backend before the screen opens makes its very first request fail.
        TestBackend.stop();
        DriverHighWayActivityNew activity = open(DriverHighWayActivityNew.class, new Intent());
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求超时，请稍后再试！", ShadowToast.getTextOfLatestToast());
        // settle lets any later callbacks run, so the null adapter means no list was built, not
        // one still pending.
        TestBackend.settle();
        assertNull(((ListView) activity.findViewById(R.id.driver_high_way_lv)).getAdapter());
        // Restarted so the backend is running again when the test ends.
        TestBackend.start();
    }

    @Test
    public void roadListSurvivesAnErrorCodeMissingCountsAndACombinedNameWithoutG() throws Exception {
        String roads = "{\"code\":\"20000\",\"result\":[{\"roadCode\":\"G1\",\"roadName\":\"京哈高速G1\"},"
                + "{\"roadCode\":\"G1G4\",\"roadName\":\"京哈/京港澳高速G1/G4\"}]}";
        // answering gives each path its body with status 200: the road list succeeds but the
        // segment list returns code 30001.
        TestBackend.answering(200, "/baseData/getRoadInfo.json", roads, "/appTraffic/getRoadSegmentListV1.json", "{\"code\":\"30001\"}");
        DriverHighWayActivityNew failed = open(DriverHighWayActivityNew.class, new Intent());
        // An error code in the segment reply alone is enough for the data-error toast and no list,
        // though the roads arrived.
        TestBackend.await(() -> "数据异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) failed.findViewById(R.id.driver_high_way_lv)).getAdapter());

        // An empty result object gives no counts for any road, so rows still show, with every
        // badge hidden.
        TestBackend.answering(200, "/baseData/getRoadInfo.json", roads, "/appTraffic/getRoadSegmentListV1.json", "{\"code\":\"20000\",\"result\":{}}");
        DriverHighWayActivityNew shown = open(DriverHighWayActivityNew.class, new Intent());
        ListView lv = shown.findViewById(R.id.driver_high_way_lv);
        View g1 = loadedList(lv).getView(0, null, lv);
        assertEquals("京哈高速G1", text(g1, R.id.item_high_way_tv));
        assertEquals(View.GONE, g1.findViewById(R.id.item_high_way_one_tv).getVisibility());
        View combined = lv.getAdapter().getView(1, null, lv);
        assertEquals("京哈/京港澳高速G1/G4", text(combined, R.id.item_high_way_tv));
        // The combined code G1G4 still gets the same road icon as G1.
        assertEquals(R.mipmap.gaosumeitu, image(combined, R.id.item_high_way_iv));
    }

    /**
     * Opens G1's or G4's detail, clicks the entry view until it starts something, then opens the
     * road list from that intent, as a user reaches it.
     */
    private DriverHighWayActivityNew openRoadList(String road, int entry) throws Exception {
        HighWayInfoActivity detail = open(HighWayInfoActivity.class,
                new Intent().putExtra("name", road.equals("G1") ? "京哈高速G1" : "京港澳高速G4").putExtra("id", road));
        // The entry opens the list once the road's detail has arrived.
        TestBackend.await(() -> detail.findViewById(entry).performClick() && shadowOf(detail).peekNextStartedActivity() != null);
        // The wait above only peeks, so the intent is still queued here for next to take; next
        // also empties the queue for the later checks.
        Intent intent = next(detail);
        assertEquals(DriverHighWayActivityNew.class.getName(), intent.getComponent().getClassName());
        return open(DriverHighWayActivityNew.class, intent);
    }

    @Test
    public void tollStationOpensWithDirectionsEventsMapAndSubscription() throws Exception {
        DriverHighWayActivityNew stations = openRoadList("G1", R.id.shoufeizhan_tv);
        assertEquals("收费站", text(stations.getWindow().getDecorView(), R.id.title_tv));
        ListView lv = stations.findViewById(R.id.driver_high_way_lv);
        // G1 has two toll stations in TestBackend's data.
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("北戴河收费站", text(row, R.id.item_high_way_tv));
        assertEquals("京哈高速G1", text(row, R.id.item_high_way_tv1));
        assertEquals("正常", text(row, R.id.item_high_way_one_iv));

        // The station row's click passes the road name as lupai.
        lv.performItemClick(null, 0, 0);
        Intent intent = next(stations);
        assertEquals("京哈高速G1", intent.getStringExtra("lupai"));
        ShouFeiStationActivity station = open(ShouFeiStationActivity.class, intent);
        View root = station.getWindow().getDecorView();
        assertEquals("北戴河收费站", text(root, R.id.shoufei_info_name_tv));
        assertEquals("K245.300", text(root, R.id.shoufei_info_zhuanghao_tv));
        assertEquals("北京方向", text(root, R.id.fangxiang_tv1));
        assertEquals("正常通行", text(root, R.id.fangxiang_zhuangtai_tv1));
        assertEquals("哈尔滨方向", text(root, R.id.fangxiang_tv2));
        assertEquals("入口临时关闭", text(root, R.id.fangxiang_zhuangtai_tv2));
        // Only two directions come back, so the third direction row is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.ll3).getVisibility());
        ListView events = station.findViewById(R.id.lv);
        assertEquals("2026年12月15日08时30分入口临时管制", events.getAdapter().getItem(0));

        // The expected point is the station's coordinates converted from COMMON; they are parsed
        // through Float because the 1e-9 tolerance needs the same float rounding the screen gets.
        BaiduMap map = ((TextureMapView) station.findViewById(R.id.TVmap)).getMap();
        LatLng expected = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON)
                .coord(new LatLng(Float.valueOf("39.8320"), Float.valueOf("119.4850"))).convert();
        assertEquals(expected.latitude, map.getCenter().latitude, 1e-9);
        assertEquals(1, map.getMarkers().size());
        assertEquals(expected.longitude, map.getMarkers().get(0).getPosition().longitude, 1e-9);

        // P1001 is not ordered: a click subscribes, a second one unsubscribes.
        TestBackend.settle();
        // Settling first lets the subscription state arrive, so the button shows the unsubscribed
        // label before the click.
        TextView button = station.findViewById(R.id.dingyue_btn);
        assertEquals("订阅", button.getText().toString());
        // The label changes only after the reply, so each click is followed by a wait on the label
        // before the toast is read.
        button.performClick();
        TestBackend.await(() -> "已订阅".equals(button.getText().toString()));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        button.performClick();
        TestBackend.await(() -> "订阅".equals(button.getText().toString()));
        assertEquals("订阅取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zeroXCentresOnLocationWithoutMarkerAndOrderedStationShowsSubscribed() throws Exception {
        DriverHighWayActivityNew stations = openRoadList("G4", R.id.shoufeizhan_tv);
        ListView lv = stations.findViewById(R.id.driver_high_way_lv);
        lv.performItemClick(null, 0, 0);
        Intent intent = shadowOf(stations).getNextStartedActivity();
        // Set before open: the first G4 station has an x of zero, so the screen centres on this
        // position and adds no marker.
        Config.lat = 38.04;
        Config.lng = 114.51;
        ShouFeiStationActivity station = open(ShouFeiStationActivity.class, intent);
        BaiduMap map = ((TextureMapView) station.findViewById(R.id.TVmap)).getMap();
        // Compared at 1e-6 because the expected value is 38.04 rounded to a float.
        assertEquals(Float.valueOf("38.04"), map.getCenter().latitude, 1e-6);
        assertEquals(0, map.getMarkers().size());
        assertEquals("车多缓行", text(station.getWindow().getDecorView(), R.id.fangxiang_zhuangtai_tv1));

        // P1002 (昌黎) is ordered by the user in the data file.
        DriverHighWayActivityNew g1 = openRoadList("G1", R.id.shoufeizhan_tv);
        ((ListView) g1.findViewById(R.id.driver_high_way_lv)).performItemClick(null, 1, 1);
        ShouFeiStationActivity ordered = open(ShouFeiStationActivity.class, shadowOf(g1).getNextStartedActivity());
        // The ordered state comes with a reply, not at open, so the label is read after a wait.
        TestBackend.await(() -> "已订阅".equals(text(ordered.getWindow().getDecorView(), R.id.dingyue_btn)));
    }

    @Test
    public void serviceAreaOpensWithNameStakeAndMarker() throws Exception {
        DriverHighWayActivityNew areas = openRoadList("G1", R.id.fuwuqu_tv);
        assertEquals("服务区", text(areas.getWindow().getDecorView(), R.id.title_tv));
        ListView lv = areas.findViewById(R.id.driver_high_way_lv);
        assertEquals("北戴河服务区", text(lv.getAdapter().getView(0, null, lv), R.id.item_high_way_tv));
        lv.performItemClick(null, 0, 0);
        SevicePlaceActivity place = open(SevicePlaceActivity.class, shadowOf(areas).getNextStartedActivity());
        View root = place.getWindow().getDecorView();
        assertEquals("北戴河服务区", text(root, R.id.mingzi));
        // The area's stake is shown as the data gives it, lower-case k and a plus sign, unlike the
        // station's K245.300.
        assertEquals("k250+300", text(root, R.id.zhuanghao));
        assertEquals("京哈高速G1", text(root, R.id.ludduan));
        // One marker stands for the area's position.
        assertEquals(1, ((TextureMapView) place.findViewById(R.id.TVmap)).getMap().getMarkers().size());
    }

    @Test
    public void unknownRoadShowsDataErrorAndOpensNothing() throws Exception {
        // X9 is a road TestBackend does not know, so the detail fails with the data-error toast.
        HighWayInfoActivity detail = open(HighWayInfoActivity.class, new Intent().putExtra("name", "无").putExtra("id", "X9"));
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("数据异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        // With no detail loaded, the entry click starts nothing.
        detail.findViewById(R.id.shoufeizhan_tv).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
