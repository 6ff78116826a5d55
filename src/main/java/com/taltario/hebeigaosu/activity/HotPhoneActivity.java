/*
 * Hosts a ViewPager of phone-hotline pages under a title bar with a back button and two tab bars.
 * init finds the views, hides both tab bars, builds the fragment list and only then creates the
 * adapter, which reads that list; listen then attaches click handlers to the views init found. Tab
 * clicks and page swipes both keep the highlighted tab colour and the title in step with the
 * selected page. The pager holds one fragment, built from a fixed page address.
 */
package com.taltario.hebeigaosu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.fragment.dianhuarexianFragment.HotPhoneFragment;

import java.util.ArrayList;
import java.util.List;

public class HotPhoneActivity extends FragmentActivity implements View.OnClickListener {


    private ViewPager mViewPager;
    private LinearLayout lvyou_jingdian_ll,lvyou_jiudian_ll;
    private HotPhoneFragment lvyouFragment,lvyouFragment1;
    private List<Fragment> fragments;
    private MyAdapter adapter;
    private TextView jingdian_tv,jiudian_tv,title_tv;
    private ImageView back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_phone);
        init();
        listen();
        // Listeners are attached after init and listen, which need the views and the adapter
        // already set up.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab's label takes the highlight colour #507cca and the other goes
                // back to #333333; the title follows the page.
                if (position==0){
                    jingdian_tv.setTextColor(Color.parseColor("#507cca"));
                    jiudian_tv.setTextColor(Color.parseColor("#333333"));
                    title_tv.setText("电话热线");
                }
                else {
                    jingdian_tv.setTextColor(Color.parseColor("#333333"));
                    jiudian_tv.setTextColor(Color.parseColor("#507cca"));
                    title_tv.setText("ETC");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // A tab click sets the same colours and title as a swipe to that page would, then moves
        // the pager itself.
        switch (view.getId()){
            case R.id.lvyou_jingdian_ll:
                jingdian_tv.setTextColor(Color.parseColor("#507cca"));
                jiudian_tv.setTextColor(Color.parseColor("#333333"));
                title_tv.setText("电话热线");
                mViewPager.setCurrentItem(0);
                break;
            case R.id.lvyou_jiudian_ll:
                jingdian_tv.setTextColor(Color.parseColor("#333333"));
                jiudian_tv.setTextColor(Color.parseColor("#507cca"));
                title_tv.setText("ETC");
                mViewPager.setCurrentItem(1);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    public void init() {
        back = (ImageView) findViewById(R.id.back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("电话热线");
        this.mViewPager = (ViewPager) this.findViewById(R.id.viewpager);
        this.lvyou_jingdian_ll = (LinearLayout) this.findViewById(R.id.lvyou_jingdian_ll);
        this.lvyou_jiudian_ll = (LinearLayout) this.findViewById(R.id.lvyou_jiudian_ll);
        // GONE rather than INVISIBLE, so the hidden tab bars take up no space in the layout.
        this.lvyou_jingdian_ll.setVisibility(View.GONE);
        this.lvyou_jiudian_ll.setVisibility(View.GONE);
        this.jiudian_tv = (TextView) this.findViewById(R.id.jiudian_tv);
        this.jingdian_tv = (TextView) this.findViewById(R.id.jingdian_tv);
        // The fragment list has to exist before the adapter is created, since getItem reads it.
        this.initFragment();
        this.adapter = new MyAdapter(this.getSupportFragmentManager());
        this.mViewPager.setAdapter(this.adapter);
    }

    private void initFragment() {
        this.fragments = new ArrayList<>();

        // The only fragment added; its page address includes the Android source-type parameter.
        lvyouFragment=new HotPhoneFragment("http://www.expressway-portal.example/expressway/html/app/phone.html?sourceType=android" );
        fragments.add(lvyouFragment);
    }

    public void listen() {
        this.lvyou_jingdian_ll.setOnClickListener(this);
        this.lvyou_jiudian_ll.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions index straight into fragments, so position must stay below the list size.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 1, matching the single fragment initFragment adds; a larger count would
            // make getItem read past the end of the list.
            return 1;
        }

    }
}
