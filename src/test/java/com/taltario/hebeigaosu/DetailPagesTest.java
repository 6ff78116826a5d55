/*
 * Drives two screens. The hotline activity is recreated and then checked for its title, a one-page
 * pager and the URL its WebView loaded. The scenic or hotel detail is opened with a bean and a
 * type to check which logo URI the image loader receives. It reuses the open and text helpers from
 * RoadScreensTest.
 */
package com.taltario.hebeigaosu;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taltario.hebeigaosu.activity.HotPhoneActivity;
import com.taltario.hebeigaosu.activity.JingJiuInfoActivity;
import com.taltario.hebeigaosu.bean.JingDianBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taltario.hebeigaosu.RoadScreensTest.open;
import static com.taltario.hebeigaosu.RoadScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hotline page and the scenic spot or hotel detail. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    @Test
    public void hotlineShowsThePhonePageInAWebView() {
        // Re-created as Android does on rotation: the fragment comes back through its empty constructor.
        HotPhoneActivity activity = Robolectric.buildActivity(HotPhoneActivity.class).setup().recreate().get();
        assertEquals("电话热线", text(activity.getWindow().getDecorView(), R.id.title_tv));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // A count of one means the pager holds a single fragment, and the next line reads that
        // fragment's view back as the WebView.
        assertEquals(1, pager.getAdapter().getCount());
        WebView web = (WebView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        // The shadow records the last URL passed to loadUrl. A match after recreate shows the URL
        // came back through the fragment's arguments.
        assertEquals("http://www.expressway-portal.example/expressway/html/app/phone.html?sourceType=android",
                shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    private JingJiuInfoActivity detail(int type) {
        JingDianBean.ResultBean.ResultListBean bean = new JingDianBean.ResultBean.ResultListBean();
        bean.setName("山海关");
        bean.setIntroduction("天下第一关");
        bean.setHotelLogo("/hotel.png");
        bean.setScenicLogo("/scenic.png");
        // Both logos are set so each test can tell which one the type extra selected. tou becomes
        // the host part of the loaded URI.
        return open(JingJiuInfoActivity.class, new Intent().putExtra("bean", bean).putExtra("tou", "img.example").putExtra("type", type));
    }

    @Test
    public void hotelDetailShowsNameIntroductionAndHotelLogo() {
        JingJiuInfoActivity activity = detail(0);
        assertEquals("详情", text(activity.getWindow().getDecorView(), R.id.title_tv));
        assertEquals("山海关", text(activity.getWindow().getDecorView(), R.id.tv));
        assertEquals("天下第一关", text(activity.getWindow().getDecorView(), R.id.tv1));
        ImageView iv = activity.findViewById(R.id.iv);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(iv).startsWith("http://img.example/hotel.png_"));
        // Until the load completes, the view shows the morentu placeholder drawable.
        assertEquals(R.mipmap.morentu, shadowOf(iv.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherTypesLoadTheScenicLogo() {
        // Type 1 switches to scenicLogo under the same host prefix.
        ImageView iv = detail(1).findViewById(R.id.iv);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(iv).startsWith("http://img.example/scenic.png_"));
    }
}
