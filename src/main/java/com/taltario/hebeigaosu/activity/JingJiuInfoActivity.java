/*
 * Shows the detail page of one hotel or scenic spot: its name, introduction and logo, taken from
 * the Serializable bean in the launching intent. onCreate sets up the image loader and reads every
 * intent extra before calling init, because init reads bean, tou and type to fill the views.
 */
package com.taltario.hebeigaosu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltario.hebeigaosu.BaseActivity;
import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.JingDianBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class JingJiuInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title_tv;
    private JingDianBean.ResultBean.ResultListBean bean;
    private String tou;
    private TextView tv,tv1;
    private ImageView iv;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_jiu);
        // The loader must be initialised before init calls displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // The same placeholder image is used while loading, for an empty address and on failure;
        // images are cached in memory and on disk, and the displayer rounds corners with radius 0.
        options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.morentu).showImageForEmptyUri(R.mipmap.morentu).showImageOnFail(R.mipmap.morentu).
                cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)).build();
        // init calls methods on bean right away, so the intent must carry this extra.
        this.bean=(JingDianBean.ResultBean.ResultListBean)getIntent().getSerializableExtra("bean");
        this.tou=getIntent().getStringExtra("tou");
        // A missing extra gives 0, which selects the hotel logo in init.
        this.type=getIntent().getIntExtra("type",0);
        init();
        listen();
    }

    @Override
    public void onClick(View view) {
      // Only the back button registers this listener, so any click here closes the page.
      finish();
    }

    @Override
    public void listen() {
        back.setOnClickListener(this);
    }

    @Override
    public void init() {
        back = (ImageView) findViewById(R.id.back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("详情");
        iv=(ImageView)findViewById(R.id.iv);
        tv=(TextView)findViewById(R.id.tv);
        tv1=(TextView)findViewById(R.id.tv1);
        tv.setText(bean.getName());
        tv1.setText(bean.getIntroduction());
       if (type==0){
           imageLoader.displayImage("http://"+tou+bean.getHotelLogo(), iv, options);
       }
       else {
           imageLoader.displayImage("http://"+tou+bean.getScenicLogo(), iv, options);
       }

    }
}
