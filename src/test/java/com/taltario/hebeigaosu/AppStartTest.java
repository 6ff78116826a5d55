/*
 * Smoke test over the manifest: it reads every activity the package declares, asserts there are
 * eleven, and builds and sets up each one. Each activity gets the extras it reads, or an empty
 * Intent if it reads none. Extras are keyed by simple class name, so a renamed activity falls back
 * to an empty Intent. After all screens start, the test calls TestBackend.settle and checks that
 * NotificationClickReceiver is registered.
 */
package com.taltario.hebeigaosu;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.taltario.hebeigaosu.bean.HigWayInfoNewBean;
import com.taltario.hebeigaosu.bean.JingDianBean;
import com.taltario.hebeigaosu.broadcast.NotificationClickReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The build: every activity of the manifest opens with the extras it reads; the receiver is registered. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final TestBackend.Running backend = new TestBackend.Running();

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        // One station holding the fields the detail screens read. It goes into a list for
        // DriverHighWayActivityNew and is passed alone as the bean extra for
        // ShouFeiStationActivity.
        HigWayInfoNewBean.ResultBean.StationsBean station = new HigWayInfoNewBean.ResultBean.StationsBean();
        station.setStationName("昌黎收费站");
        station.setDirection("北京");
        station.setStatusDesc("北京方向正常通行");
        station.setOricode("P1002");
        station.setX("119.16");
        station.setY("39.70");
        HigWayInfoNewBean.ResultBean.KeypointsBean area = new HigWayInfoNewBean.ResultBean.KeypointsBean();
        area.setName("北戴河服务区");
        area.setStub("250.300");
        ArrayList<HigWayInfoNewBean.ResultBean.StationsBean> stations = new ArrayList<>();
        stations.add(station);
        Map<String, Intent> extras = new HashMap<>();
        extras.put("DriverHighWayActivityNew", new Intent().putExtra("type", 1).putExtra("tollGateModels", stations));
        extras.put("HighWayInfoActivity", new Intent().putExtra("name", "京哈高速G1").putExtra("id", "G1"));
        extras.put("ShouFeiStationActivity", new Intent().putExtra("bean", station).putExtra("lupai", "京哈高速G1"));
        extras.put("SevicePlaceActivity", new Intent().putExtra("bean1", area).putExtra("lupai", "京哈高速G1"));
        extras.put("ETCListInfoActivity", new Intent().putExtra("cardNo", "13011800000000000001"));
        extras.put("JingJiuInfoActivity", new Intent().putExtra("bean", new JingDianBean.ResultBean.ResultListBean()).putExtra("tou", "img.example"));

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo("com.taltario.hebeigaosu", PackageManager.GET_ACTIVITIES).activities;
        // Adding or removing an activity in the manifest changes this count, and the test fails
        // here before any screen opens.
        assertEquals(11, activities.length);
        for (ActivityInfo info : activities) {
            // Takes the text after the last dot, so a name ending in .HighWayInfoActivity gives
            // HighWayInfoActivity, the key used in the extras map.
            String name = info.name.substring(info.name.lastIndexOf('.') + 1);
            Intent intent = extras.containsKey(name) ? extras.get(name) : new Intent();
            Class<? extends android.app.Activity> type = Class.forName(info.name).asSubclass(android.app.Activity.class);
            // setup() runs create, start, resume and visible, so a throw in any of them fails the
            // test with that activity's name as the message.
            assertNotNull(name, Robolectric.buildActivity(type, intent).setup().get());
        }
        TestBackend.settle();
        assertNotNull(pm.getReceiverInfo(new ComponentName(RuntimeEnvironment.getApplication(), NotificationClickReceiver.class), 0));
    }
}
