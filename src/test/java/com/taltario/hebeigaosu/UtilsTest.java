/*
 * Robolectric unit tests for SecondAdapter, the MsgTimer countdown and several static helpers:
 * time and stake formatting, byte conversion, DES3 encoding, the Chuo auth value and
 * FastJsonTools. No backend or activity is involved. Views are built against the Robolectric
 * application. Code that depends on time is driven by advancing the main looper's clock with
 * idleFor rather than by sleeping. The only shared state these tests touch is the static
 * MsgTimer.isClick flag, which the countdown test expects to be cleared once the count ends.
 */
package com.taltario.hebeigaosu;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taltario.hebeigaosu.adapter.SecondAdapter;
import com.taltario.hebeigaosu.bean.DingyueBean;
import com.taltario.hebeigaosu.bean.ETCLitsBean;
import com.taltario.hebeigaosu.util.Chuo;
import com.taltario.hebeigaosu.util.DES.AndroidDes3Util;
import com.taltario.hebeigaosu.util.FastJsonTools;
import com.taltario.hebeigaosu.util.MsgTimer;
import com.taltario.hebeigaosu.util.SomeToByteTools;
import com.taltario.hebeigaosu.util.TimeUtil;
import com.taltario.hebeigaosu.util.ZhuangHaoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.taltario.hebeigaosu.RoadScreensTest.image;
import static com.taltario.hebeigaosu.RoadScreensTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SecondAdapter, MsgTimer and the shared utilities as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void secondAdapterShowsTwoEntriesWithoutBadge() {
        // The second constructor argument is 5, yet row 1 is still expected to hide its badge view
        // (GONE), so any change to how the adapter uses that number shows up here.
        SecondAdapter adapter = new SecondAdapter(RuntimeEnvironment.getApplication(), 5);
        assertEquals(2, adapter.getCount());
        // Passing null as both the convert view and the parent makes the adapter build a fresh row
        // for each call.
        View row = adapter.getView(1, null, null);
        assertEquals("出行常识", text(row, R.id.second_item_tv));
        assertEquals(R.mipmap.chuxing, image(row, R.id.second_item_iv));
        assertEquals(View.GONE, row.findViewById(R.id.second_item_push_tv).getVisibility());
        assertEquals(R.mipmap.zhengce, image(adapter.getView(0, null, null), R.id.second_item_iv));
    }

    @Test
    public void msgTimerCountsDownThenRestores() {
        TextView code = new TextView(RuntimeEnvironment.getApplication());
        TextView hint = new TextView(RuntimeEnvironment.getApplication());
        TextView voice = new TextView(RuntimeEnvironment.getApplication());
        MsgTimer timer = new MsgTimer(code);
        // Both countdowns run on the same timer and are checked together, since they share the
        // clock that idleFor advances.
        timer.timerStart(code);
        timer.timerStartYuYin(hint, voice);
        // The expected texts fix what each view shows 2.5 s after the start: the code button reads
        // 58s and is disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(code.isEnabled());
        // isClick is static, so it stays set across instances while a countdown runs and must be
        // false again at the end.
        assertTrue(MsgTimer.isClick);
        assertEquals("58s重新获取", code.getText().toString());
        assertEquals("请您接听电话，", hint.getText().toString());
        assertEquals("58s后再次获取", voice.getText().toString());
        // A further 60 s carries the count past its end, so every view must be back to its idle
        // text and the button enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());
        assertEquals("试试语音验证码", voice.getText().toString());
        assertFalse(MsgTimer.isClick);
    }

    @Test
    public void timeAndStakeFormats() {
        // The seconds ("59") are dropped from the output, and null or unparseable input gives an
        // empty string rather than an exception.
        assertEquals("2026年12月15日08时30分", TimeUtil.zhuanhuan("20261215083059"));
        assertEquals("", TimeUtil.zhuanhuan(null));
        assertEquals("", TimeUtil.zhuanhuan("yesterday"));
        // The part after the point is left-padded to three digits as metres: "12.5" gives +005,
        // not +500.
        assertEquals("k12+005", ZhuangHaoUtil.zhuanghao("12.5"));
        assertEquals("k12+345", ZhuangHaoUtil.zhuanghao("12.345"));
        assertEquals("", ZhuangHaoUtil.zhuanghao(null));
        // The two byte helpers use opposite orders: intToByte puts the low byte first, while
        // shortToByte puts the high byte first.
        assertArrayEquals(new byte[]{0x78, 0x56, 0x34, 0x12}, SomeToByteTools.intToByte(0x12345678));
        assertArrayEquals(new byte[]{0x12, 0x34}, SomeToByteTools.shortToByte((short) 0x1234));
    }

    @Test
    public void authValueIsOneLineOfTheEncryptedTime() throws Exception {
        assertEquals("etc 12122", AndroidDes3Util.decode(AndroidDes3Util.encode("etc 12122")));
        long before = System.currentTimeMillis();
        // The auth value is the current time in milliseconds, DES3-encoded. Bracketing the call
        // with before and after readings checks the decoded stamp without depending on a fixed
        // clock.
        String auth = Chuo.getChuo(RuntimeEnvironment.getApplication());
        assertFalse(auth.contains("\n"));
        long stamp = Long.parseLong(AndroidDes3Util.decode(auth));
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
    }

    @Test
    public void fastJsonToolsAcceptOnlySuccessCodes() {
        String ok = "{\"code\":\"20000\",\"result\":[{\"stationName\":\"昌黎收费站\",\"roadName\":\"京哈高速\"}]}";
        assertEquals("昌黎收费站", FastJsonTools.getBean(ok, DingyueBean.class, RuntimeEnvironment.getApplication()).getResult().get(0).getStationName());
        // Code 21000 still yields a bean from getBean; only codes outside the success set give
        // null.
        assertEquals("21000", FastJsonTools.getBean("{\"code\":\"21000\"}", DingyueBean.class, RuntimeEnvironment.getApplication()).getCode());
        assertNull(FastJsonTools.getBean("{\"code\":\"30001\"}", DingyueBean.class, RuntimeEnvironment.getApplication()));
        // A rejected code gives null without any toast. Only unparseable text, checked next,
        // raises the error toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(FastJsonTools.getBean("not json", DingyueBean.class, RuntimeEnvironment.getApplication()));
        assertEquals("后台数据异常，请稍后再试", ShadowToast.getTextOfLatestToast());

        // getBeans reads its list from result.resultList and not from result itself.
        List<ETCLitsBean> cards = FastJsonTools.getBeans("{\"code\":\"20000\",\"result\":{\"resultList\":[{\"cardNo\":\"1\"},{\"cardNo\":\"2\"}]}}",
                ETCLitsBean.class, RuntimeEnvironment.getApplication());
        assertEquals("2", cards.get(1).getCardNo());
        // Unlike getBean, getBeans returns null for code 21000.
        assertNull(FastJsonTools.getBeans("{\"code\":\"21000\",\"result\":{}}", ETCLitsBean.class, RuntimeEnvironment.getApplication()));
    }
}
