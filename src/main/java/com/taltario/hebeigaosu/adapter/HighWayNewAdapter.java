/*
 * Feeds a list view with one of three row kinds, chosen by the int given at construction: 0 lists
 * highway summaries with up to three counted event icons, 1 lists stations and 2 lists key points
 * of one road. All kinds share one row layout and a view holder that is built once per inflated
 * row and then reused through the view tag. A road's picture is found by turning its Chinese road
 * name into toneless pinyin with getPingYin and looking that text up as a mipmap resource name.
 * For kind 0 the event-code-to-icon map is filled inside getCount, so getView relies on getCount
 * having run first.
 */
package com.taltario.hebeigaosu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.HigWayInfoNewBean;
import com.taltario.hebeigaosu.bean.HigWayNewBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class HighWayNewAdapter extends BaseAdapter {
    private Context context;
    private List<HigWayNewBean> list;
    private List<HigWayInfoNewBean.ResultBean.StationsBean> stationsBeanList;
    private List<HigWayInfoNewBean.ResultBean.KeypointsBean> keypointsBeanList;
    /**
     * For kinds 1 and 2 this is fixed by the constructor and gives every row the same picture; for
     * kind 0 getView overwrites it on each row with the short name cut from that row's full road
     * name.
     */
    private String roadName;
    private int type;
    /**
     * Maps an event-type code from a kind-0 row bean to a mipmap name; each getCount call puts the
     * same five keys again, which only overwrites them.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * Only list is set here, so t must be 0, because the other kinds read lists that this
     * constructor leaves null.
     */
    public HighWayNewAdapter(Context c, List<HigWayNewBean> l, int t) {
        context = c;
        list = l;
        type = t;
    }

    /**
     * Station list; str is the road name whose picture appears on every row, and t must be 1 for
     * getCount and getView to read stationsBeanList.
     */
    public HighWayNewAdapter(Context c, List<HigWayInfoNewBean.ResultBean.StationsBean> s, int t, String str) {
        context = c;
        stationsBeanList = s;
        type = t;
        roadName = str;
    }

    //关键点列表，最后一个参数只用于区分重载
    public HighWayNewAdapter(Context c, List<HigWayInfoNewBean.ResultBean.KeypointsBean> s, int t, String str, int i) {
        context = c;
        keypointsBeanList = s;
        type = t;
        roadName = str;
    }


    @Override
    public int getCount() {
        if (type == 0) {
            map.put("xxlx002", "accident_activated");
            map.put("xxlx004", "construction_activated");
            map.put("xxlx001", "traffic_restriction_activated");
            map.put("xxlx003", "jiaotongyongji_activated");
            map.put("xxlx006", "etc_hig");

            return list.size();
        } else if (type == 1) {
            return stationsBeanList.size();

        } else if (type == 2) {
            return keypointsBeanList.size();
        } else {
            // Any type other than 0, 1 or 2 yields an empty list.
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        HighWayAdapterHolder holder;
        // A null view means a fresh row: inflate it and cache its child views in a holder on the
        // tag, so findViewById runs once per row view rather than once per bind.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_driver_high_way, null);
            holder = new HighWayAdapterHolder();
            holder.item_high_way_iv = (ImageView) v.findViewById(R.id.item_high_way_iv);
            holder.item_high_way_tv = (TextView) v.findViewById(R.id.item_high_way_tv);
            holder.item_high_way_tv1 = (TextView) v.findViewById(R.id.item_high_way_tv1);
            holder.item_high_way_one_iv = (TextView) v.findViewById(R.id.item_high_way_one_iv);
            holder.item_high_way_two_iv = (TextView) v.findViewById(R.id.item_high_way_two_iv);
            holder.item_high_way_three_iv = (TextView) v.findViewById(R.id.item_high_way_three_iv);
            holder.item_high_way_one_tv = (ImageView) v.findViewById(R.id.item_high_way_one_tv);
            holder.item_high_way_two_tv = (ImageView) v.findViewById(R.id.item_high_way_two_tv);
            holder.item_high_way_three_tv = (ImageView) v.findViewById(R.id.item_high_way_three_tv);
            v.setTag(holder);
        } else {
            holder = (HighWayAdapterHolder) v.getTag();
        }
        if (type == 0) {
            //从道路全称中取出高速名称，用于查找图片
            if (!list.get(i).getRoadName().contains("/")) {
                // A name without "/" is cut just before its first "G", or failing that its first
                // "S"; e.g. "京港澳高速G4" has "G" at index 5, so substring(0, 5) gives "京港澳高速".
                if (list.get(i).getRoadName().contains("G")) {
                    int index = list.get(i).getRoadName().indexOf("G");
                    roadName = list.get(i).getRoadName().substring(0, index).replace("/", "");
                } else if (list.get(i).getRoadName().contains("S")) {
                    int index = list.get(i).getRoadName().indexOf("S");
                    roadName = list.get(i).getRoadName().substring(0, index).replace("/", "");
                } else if (list.get(i).getRoadName().equals("邯大高速邯大")) {
                    // Names with neither letter reach here: this exact name is shortened by hand,
                    // and any other is used whole.
                    roadName = "邯大高速";
                } else {
                    roadName = list.get(i).getRoadName();
                }
            } else {
                // For a combined name, the part before the first "/" is kept and then cut before
                // its first "G", if it has one. This one name is mapped by hand.
                if (list.get(i).getRoadName().equals("荣乌/长深高速G18/G25")) {
                    roadName = "荣乌高速";
                } else {
                    // E.g. "京台高速G3/G4": "/" is at index 6, so newStr is "京台高速G3", its "G" is at
                    // index 4, and roadName becomes "京台高速".
                    int index1 = list.get(i).getRoadName().indexOf("/");
                    String newStr = list.get(i).getRoadName().substring(0, index1);
                    int index2 = newStr.indexOf("G");
                    roadName = index2 < 0 ? newStr : newStr.substring(0, index2);
                }
            }

            Log.e("高速快览第:", i + "------" + list.get(i).getRoadName());
            holder.item_high_way_tv.setText(list.get(i).getRoadName());
            // getIdentifier returns 0 when no mipmap has that name, which sends the row to the
            // generic highway picture below; e.g. a short name of "高速" is looked up as "gaosu".
            int roadImage = context.getResources().getIdentifier(getPingYin(roadName), "mipmap", "com.taltario.hebeigaosu");
            if (roadImage != 0) {
                holder.item_high_way_iv.setImageResource(roadImage);
            } else {
                holder.item_high_way_iv.setImageResource(R.mipmap.gaosumeitu);
            }


            // These four checks run in order and are not exclusive, so the last match decides
            // visibility. For counts (one, two, three): all zero hides every badge, (n,0,0) shows
            // one badge, any nonzero two with three at 0 shows two badges, and any nonzero three
            // shows all three; e.g. (2,1,0) fails the first two checks and shows badges "2" and
            // "1", while (0,1,0) is first hidden and then shows "0" and "1".
            if (list.get(i).getOneTypeNum() == 0) {
                holder.item_high_way_one_tv.setVisibility(View.GONE);
                holder.item_high_way_one_iv.setVisibility(View.GONE);
                holder.item_high_way_two_tv.setVisibility(View.GONE);
                holder.item_high_way_two_iv.setVisibility(View.GONE);
                holder.item_high_way_three_tv.setVisibility(View.GONE);
                holder.item_high_way_three_iv.setVisibility(View.GONE);


            }
            if (list.get(i).getOneTypeNum() != 0 && list.get(i).getTowTypeNum() == 0 && list.get(i).getThreeTypeNum() == 0) {
                holder.item_high_way_one_tv.setVisibility(View.VISIBLE);
                holder.item_high_way_one_iv.setVisibility(View.VISIBLE);
                holder.item_high_way_two_tv.setVisibility(View.GONE);
                holder.item_high_way_two_iv.setVisibility(View.GONE);
                holder.item_high_way_three_tv.setVisibility(View.GONE);
                holder.item_high_way_three_iv.setVisibility(View.GONE);
                holder.item_high_way_one_iv.setText("" + list.get(i).getOneTypeNum());
                // The icon comes from looking up the row's trimmed type code in map and resolving
                // that name as a mipmap; trimming lets a code padded with spaces still match a
                // key.
                holder.item_high_way_one_tv.setImageResource(context.getResources().getIdentifier(map.get(list.get(i).getOneType().trim()), "mipmap", "com.taltario.hebeigaosu"));
            }
            if (list.get(i).getTowTypeNum() != 0 && list.get(i).getThreeTypeNum() == 0) {
                holder.item_high_way_one_tv.setVisibility(View.VISIBLE);
                holder.item_high_way_one_iv.setVisibility(View.VISIBLE);
                holder.item_high_way_two_tv.setVisibility(View.VISIBLE);
                holder.item_high_way_two_iv.setVisibility(View.VISIBLE);
                holder.item_high_way_three_tv.setVisibility(View.GONE);
                holder.item_high_way_three_iv.setVisibility(View.GONE);
                holder.item_high_way_one_iv.setText("" + list.get(i).getOneTypeNum());
                holder.item_high_way_one_tv.setImageResource(context.getResources().getIdentifier(map.get(list.get(i).getOneType().trim()), "mipmap", "com.taltario.hebeigaosu"));
                holder.item_high_way_two_iv.setText("" + list.get(i).getTowTypeNum());
                holder.item_high_way_two_tv.setImageResource(context.getResources().getIdentifier(map.get(list.get(i).getTowType().trim()), "mipmap", "com.taltario.hebeigaosu"));


            }
            if (list.get(i).getThreeTypeNum() != 0) {
                holder.item_high_way_one_tv.setVisibility(View.VISIBLE);
                holder.item_high_way_one_iv.setVisibility(View.VISIBLE);
                holder.item_high_way_two_tv.setVisibility(View.VISIBLE);
                holder.item_high_way_two_iv.setVisibility(View.VISIBLE);
                holder.item_high_way_three_tv.setVisibility(View.VISIBLE);
                holder.item_high_way_three_iv.setVisibility(View.VISIBLE);
                holder.item_high_way_one_iv.setText("" + list.get(i).getOneTypeNum());
                holder.item_high_way_one_tv.setImageResource(context.getResources().getIdentifier(map.get(list.get(i).getOneType().trim()), "mipmap", "com.taltario.hebeigaosu"));
                holder.item_high_way_two_iv.setText("" + list.get(i).getTowTypeNum());
                holder.item_high_way_two_tv.setImageResource(context.getResources().getIdentifier(map.get(list.get(i).getTowType().trim()), "mipmap", "com.taltario.hebeigaosu"));
                holder.item_high_way_three_iv.setText("" + list.get(i).getThreeTypeNum());
                holder.item_high_way_three_tv.setImageResource(context.getResources().getIdentifier(map.get(list.get(i).getThreeType().trim()), "mipmap", "com.taltario.hebeigaosu"));
            }
        } else if (type == 1) {
            // Station rows reuse the first count text to show the station's status string; every
            // icon view and the other texts are hidden.
            holder.item_high_way_one_tv.setVisibility(View.GONE);
            holder.item_high_way_one_iv.setVisibility(View.VISIBLE);
            holder.item_high_way_two_tv.setVisibility(View.GONE);
            holder.item_high_way_two_iv.setVisibility(View.GONE);
            holder.item_high_way_three_tv.setVisibility(View.GONE);
            holder.item_high_way_three_iv.setVisibility(View.GONE);
            // Every station row gets the picture of the road named at construction; unlike kind 0,
            // a zero identifier is passed straight to setImageResource.
            int roadImage = context.getResources().getIdentifier(getPingYin(roadName), "mipmap", "com.taltario.hebeigaosu");
            holder.item_high_way_iv.setImageResource(roadImage);
            holder.item_high_way_tv.setText(stationsBeanList.get(i).getStationName());
            holder.item_high_way_tv1.setText(stationsBeanList.get(i).getRoadName());
            holder.item_high_way_one_iv.setText(stationsBeanList.get(i).getStatus());
        } else if (type == 2) {
            // Key-point rows show only the point name and road name beside the road picture; all
            // badge views are hidden.
            holder.item_high_way_one_tv.setVisibility(View.GONE);
            holder.item_high_way_one_iv.setVisibility(View.GONE);
            holder.item_high_way_two_tv.setVisibility(View.GONE);
            holder.item_high_way_two_iv.setVisibility(View.GONE);
            holder.item_high_way_three_tv.setVisibility(View.GONE);
            holder.item_high_way_three_iv.setVisibility(View.GONE);

            int roadImage = context.getResources().getIdentifier(getPingYin(roadName), "mipmap", "com.taltario.hebeigaosu");
            holder.item_high_way_iv.setImageResource(roadImage);
            holder.item_high_way_tv.setText(keypointsBeanList.get(i).getName());
            holder.item_high_way_tv1.setText(keypointsBeanList.get(i).getRoadName());
        }


        return v;
    }


    /**
     * Going by the casts in getView, the fields ending in _iv hold TextViews that show counts or
     * status, and those ending in _one_tv, _two_tv and _three_tv hold ImageViews that show event
     * icons.
     */
    public class HighWayAdapterHolder {
        private ImageView item_high_way_iv;
        private ImageView item_high_way_one_tv;
        private ImageView item_high_way_two_tv;
        private ImageView item_high_way_three_tv;
        private TextView item_high_way_tv;
        private TextView item_high_way_tv1;
        private TextView item_high_way_one_iv;
        private TextView item_high_way_two_iv;
        private TextView item_high_way_three_iv;

    }

    /**
     * 汉字转为拼音
     *
     * @param inputString
     * @return
     */
    public static String getPingYin(String inputString) {
        // Output is lowercase with no tone marks, and ü is written as "v".
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] input = null;
        String output = "";
        // Null, empty or the literal text "null" gives "*" instead of a converted name.
        if (inputString == null || inputString.length() <= 0 || "null".equals(inputString)) {
            return "*";
        } else {

            // Input is trimmed, then each character in the CJK range U+4E00 to U+9FA5 becomes its
            // pinyin and any other character is copied unchanged; e.g. "高速1" gives "gaosu1".
            input = inputString.trim().toCharArray();
            try {

                for (int i = 0; i < input.length; i++) {
                    if (Character.toString(input[i]).matches(
                            "[\\u4E00-\\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                                input[i], format);
                        // For a character with several readings only the first one listed is used.
                        output += temp[0];

                    } else
                        output += Character.toString(input[i]);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On a format error the text built up to that character is returned.
                e.printStackTrace();
            }

        }
        return output;
    }
}
