/*
 * Shows the details of one service area: a sign image, name, stake number and road name taken from
 * the intent extras, plus a map centred on the area with a marker for it. onCreate reads the
 * serialized keypoint bean and the road name, then init fills the views and obtains the map
 * object, and listen wires the back button. Only after that is the map positioned, because
 * positioning needs the map object from init. The position comes from the bean's x/y strings or
 * otherwise from Config's coordinates, and it is converted to the map's coordinate type before the
 * marker is added.
 */
package com.taltario.hebeigaosu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.taltario.hebeigaosu.BaseActivity;
import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.HigWayInfoNewBean;
import com.taltario.hebeigaosu.config.Config;
import com.taltario.hebeigaosu.util.ZhuangHaoUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/*
 *服务区详情
 */
public class SevicePlaceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Icon for the single marker; onDestroy recycles it, so it must not be used after the activity
     * is destroyed.
     */
    BitmapDescriptor fuwuqu = BitmapDescriptorFactory.fromResource(R.mipmap.service_station);
    private ImageView back;
    private TextureMapView tVmap;
    private BaiduMap map;
    private MarkerOptions ooA;
    private Marker mMarkerA;
    private LatLng llA;
    private HigWayInfoNewBean.ResultBean.KeypointsBean bean;
    private String lupai;
    private TextView title_tv;

    private ImageView lupai1;
    private String x;
    private String y;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_fuwuqu_info);
        // Both extras must be read before init(), which reads bean's fields and passes lupai to
        // getPingYin.
        bean = (HigWayInfoNewBean.ResultBean.KeypointsBean) getIntent().getSerializableExtra("bean1");
        lupai = getIntent().getStringExtra("lupai");
        init();
        listen();
        // y is used as latitude and x as longitude. When either is null, the position from Config
        // is marked instead.
        if (bean.getX() != null && bean.getY() != null) {
            x = bean.getX();
            y = bean.getY();
            // An x of exactly "0" only centres the map on the Config position, without conversion
            // and without a marker, and ends onCreate.
            if (x.equals("0")){
                llA = new LatLng(
                        Float.valueOf(String.valueOf(Config.lat)),
                        Float.valueOf(String.valueOf(Config.lng)));
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(llA);
                map.setMapStatus(msu);
                return;
            }
            // Float.valueOf throws NumberFormatException on non-numeric text. Parsing as float
            // keeps about seven significant digits before the value is widened to double.
            llA = new LatLng(
                    Float.valueOf(y),
                    Float.valueOf(x));
        }else {
            llA = new LatLng(
                    Float.valueOf(String.valueOf(Config.lat)),
                    Float.valueOf(String.valueOf(Config.lng)));
        }

        // Converts from the COMMON coordinate type into the map's own system. The converted point
        // is used both for the marker and for centring, so the two always agree.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(llA);
        LatLng desLatLng;
        desLatLng = converter.convert();
        ooA = new MarkerOptions().position(desLatLng).icon(fuwuqu).zIndex(9).draggable(true);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(desLatLng);
        map.setMapStatus(msu);
        mMarkerA = (Marker) map.addOverlay(ooA);
    }

    @Override
    public void init() {
        back = (ImageView) findViewById(R.id.back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("服务区详情");
        tVmap = (TextureMapView) findViewById(R.id.TVmap);
        //设置去除百度logo
        tVmap.removeViewAt(1);
        //地图对象
        map = tVmap.getMap();

        //路牌
        lupai1 = (ImageView) findViewById(R.id.lupai);
        // Only Han characters are turned into pinyin, so a name like "G1" stays "G1".
        // getIdentifier returns 0 when the package has no mipmap of that name.
        String pinyin = getPingYin(lupai);
        int rid = getResources().getIdentifier(pinyin, "mipmap", "com.taltario.hebeigaosu");
        lupai1.setImageResource(rid);
        //服务区名字
        TextView mingzi = (TextView) findViewById(R.id.mingzi);
        mingzi.setText(bean.getName());
        //桩号
        TextView zhuanghao = (TextView) findViewById(R.id.zhuanghao);
        // Concatenating with "" means a null stub reaches ZhuangHaoUtil as the text "null". The
        // same formatted value is shown again below.
        zhuanghao.setText(ZhuangHaoUtil.zhuanghao(bean.getStub() + ""));
        //路段名字
        TextView ludduan = (TextView) findViewById(R.id.ludduan);
        ludduan.setText(lupai);
        //桩号1
        TextView fuwu_info_zhuanghao_tv = (TextView) findViewById(R.id.fuwu_info_zhuanghao_tv);
        fuwu_info_zhuanghao_tv.setText(ZhuangHaoUtil.zhuanghao(bean.getStub() + ""));
    }

    @Override
    public void listen() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Builds a resource-style name by replacing each character in U+4E00..U+9FA5 with its first
     * listed pinyin reading, lowercase and toneless with ü written as v. Every other character is
     * copied unchanged. Null, empty or the literal "null" returns "*". Whitespace-only input
     * passes that check and, after trim, returns "". If the format is rejected, whatever was built
     * so far is returned.
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE); //小写
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); //不显示声调
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String output = "";
        if (inputString != null && inputString.length() > 0 && !"null".equals(inputString)) {
            char[] input = inputString.trim().toCharArray();
            try {
                for (int i = 0; i < input.length; i++) {
                    if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                        // temp[0] is the first reading, so a character with several readings
                        // always gets the same one whatever its context.
                        output += temp[0];
                    } else
                        output += Character.toString(input[i]);
                }
            } catch (
                    BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        } else return "*";
        return output;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tVmap.onDestroy();
        // Releases the icon bitmap after the map view that used it is destroyed.
        fuwuqu.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's resume and pause forwarded to it.
        tVmap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tVmap.onPause();
    }
}
