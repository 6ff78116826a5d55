/*
 * Serves three kinds of rows from the item_driver_high_way layout, chosen by type: 0 lists roads
 * with an icon and up to three event-type counts, 1 lists toll gates with a status, and 2 lists
 * service areas. Each constructor fills only the list its type reads, so the type passed must
 * match the constructor used. Icons are resolved by name at run time: getPingYin turns a Chinese
 * name into lowercase toneless pinyin, and that string, or a name from map, is looked up with
 * getIdentifier as a mipmap of the app package. getCount fills map for type 0, and getView reads
 * it.
 */
package com.taltario.hebeigaosu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltario.hebeigaosu.R;
import com.taltario.hebeigaosu.bean.HigWayBean;
import com.taltario.hebeigaosu.bean.HigWayInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class HighWayAdapter extends BaseAdapter {
    private Context context;
    private List<HigWayBean.ResultBean> beans;
    /**
     * 0 selects beans and 1 selects tollGateModels; getCount treats any other value as
     * serviceAreaModels, while getView draws rows only for 2.
     */
    private int type;
    private List<HigWayInfoBean.ResultBean.TollGateModelsBean> tollGateModels;
    private List<HigWayInfoBean.ResultBean.ServiceAreaModelsBean> serviceAreaModels;
    /**
     * lupai serves toll-gate rows and serviceLupai serves service-area rows; each is turned into
     * pinyin to name the icon shown on every row of its kind.
     */
    private String lupai="";
    private String serviceLupai ="";
    /**
     * Maps event-type keys from TypeCountsBean to mipmap names. Each type-0 getCount call puts the
     * same five pairs again, which leaves the map unchanged.
     */
    private Map<String, String > map = new HashMap<>();
    private Drawable drawable;

    public HighWayAdapter(Context context, List<HigWayBean.ResultBean> beans, int type) {
        this.context = context;
        this.beans = beans;
        this.type = type;
    }

    public HighWayAdapter(Context context, List<HigWayInfoBean.ResultBean.TollGateModelsBean> tollGateModels, int type, String lupai) {
        this.context = context;
        this.tollGateModels = tollGateModels;
        this.type = type;
        this.lupai = lupai;
    }

    /**
     * The int parameter is not read. Both this constructor and the toll-gate one otherwise take
     * (Context, List, int, String), and List's type argument is erased at compile time, so without
     * it the two signatures would clash.
     */
    public HighWayAdapter(Context context, List<HigWayInfoBean.ResultBean.ServiceAreaModelsBean> serviceAreaModels, int type, String lupai,int meiyong) {
        this.context = context;
        this.serviceAreaModels = serviceAreaModels;
        this.type = type;
        this.serviceLupai = lupai;
    }


    public class HighWayAdapterHolder{
        private ImageView  item_high_way_iv;
        private TextView  item_high_way_tv;
        /**
         * The *_iv fields from here on are TextViews that hold count or status text, while the
         * *_tv fields below are ImageViews that hold event icons.
         */
        private TextView  item_high_way_one_iv;
        private TextView  item_high_way_two_iv;
        private TextView  item_high_way_three_iv;
        private ImageView  item_high_way_one_tv;
        private ImageView  item_high_way_two_tv;
        private ImageView  item_high_way_three_tv;

    }


    @Override
    public int getCount() {
        // Returns the size of whichever list the type selects, so that list must be non-null.
        int count=0;
        if(type==0){
            map.put("xxlx002","accident_activated");
            map.put("xxlx004","construction_activated");
            map.put("xxlx001","traffic_restriction_activated");
            map.put("xxlx003","jiaotongyongji_activated");
            map.put("xxlx006","etc_hig");

            count = beans.size();
        }else if(type==1){
            count = tollGateModels.size();
        }else {
            count = serviceAreaModels.size();
        }
        return count;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        HighWayAdapterHolder holder;
        if(view ==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_driver_high_way,null);
            holder = new HighWayAdapterHolder();
            holder.item_high_way_iv = (ImageView)view.findViewById(R.id.item_high_way_iv);
            holder.item_high_way_tv = (TextView)view.findViewById(R.id.item_high_way_tv);
            holder.item_high_way_one_iv = (TextView)view.findViewById(R.id.item_high_way_one_iv);
            holder.item_high_way_two_iv = (TextView)view.findViewById(R.id.item_high_way_two_iv);
            holder.item_high_way_three_iv = (TextView)view.findViewById(R.id.item_high_way_three_iv);
            holder.item_high_way_one_tv = (ImageView)view.findViewById(R.id.item_high_way_one_tv);
            holder.item_high_way_two_tv = (ImageView)view.findViewById(R.id.item_high_way_two_tv);
            holder.item_high_way_three_tv = (ImageView)view.findViewById(R.id.item_high_way_three_tv);
            view.setTag(holder);
        }else {
            holder = (HighWayAdapterHolder) view.getTag();
        }

        if(type==0){
            String s="";
            // The icon name comes from the network name for codes containing G, which is checked
            // first, and from the road name for codes containing S; a code containing both letters
            // uses the network name.
            if(beans.get(i).getRoadCode()!=null &&beans.get(i).getRoadCode().contains("G")){
                s = getPingYin(beans.get(i).getNetworkName());
            }else if(beans.get(i).getRoadCode()!=null && beans.get(i).getRoadCode().contains("S")){
                s = getPingYin(beans.get(i).getRoadName());
            }else if("邯大高速".equals(beans.get(i).getRoadName())||"京津塘高速".equals(beans.get(i).getRoadName())){
                s = getPingYin(beans.get(i).getRoadName());
            }else{
                s="gaosumeitu";
            }
            Log.e("高速快览第：",i+s+beans.get(i).getRoadCode());
            // getIdentifier returns 0 when no mipmap has that name.
            int rec1 = context.getResources().getIdentifier(s,"mipmap","com.taltario.hebeigaosu");

            holder.item_high_way_iv.setImageResource(rec1);
            holder.item_high_way_tv.setText(beans.get(i).getRoadName());
            List<HigWayBean.ResultBean.TypeCountsBean>  typeCounts = beans.get(i).getTypeCounts();
            beans.get(i).getTrafficModelCount();
            // With no event types, all three slots are hidden. Otherwise the loop below sets
            // visibility for each slot it reaches.
            if(typeCounts.size()==0){
                holder.item_high_way_one_tv.setVisibility(View.GONE);
                holder.item_high_way_one_iv.setVisibility(View.GONE);
                holder.item_high_way_two_tv.setVisibility(View.GONE);
                holder.item_high_way_two_iv.setVisibility(View.GONE);
                holder.item_high_way_three_tv.setVisibility(View.GONE);
                holder.item_high_way_three_iv.setVisibility(View.GONE);
            }

            // at most three event types are shown
            for (int a=0; a< typeCounts.size();a++){
                if(a>2){
                    break;
                }

                    // The first entry shows slot one and hides slots two and three, and later
                    // entries show those slots again. For example, two entries end with slots one
                    // and two visible and slot three hidden.
                    if(a==0){
                        holder.item_high_way_one_tv.setVisibility(View.VISIBLE);
                        holder.item_high_way_one_iv.setVisibility(View.VISIBLE);
                        holder.item_high_way_two_tv.setVisibility(View.GONE);
                        holder.item_high_way_two_iv.setVisibility(View.GONE);
                        holder.item_high_way_three_tv.setVisibility(View.GONE);
                        holder.item_high_way_three_iv.setVisibility(View.GONE);
                        holder.item_high_way_one_iv.setText(typeCounts.get(a).getValue());
                        String newKey = map.get(typeCounts.get(a).getKey());
                        // An event type without an icon in map shows none.
                        int recd = newKey == null ? 0 : context.getResources().getIdentifier(newKey,"mipmap","com.taltario.hebeigaosu");
                        holder.item_high_way_one_tv.setImageResource(recd);
                    }

                // Index 1 shows slot two and hides slot three again, so slot three becomes visible
                // only when a third entry follows.
                if(a==1){
                    holder.item_high_way_two_tv.setVisibility(View.VISIBLE);
                    holder.item_high_way_two_iv.setVisibility(View.VISIBLE);
                    holder.item_high_way_three_tv.setVisibility(View.GONE);
                    holder.item_high_way_three_iv.setVisibility(View.GONE);
                    String newKey1 = map.get(typeCounts.get(a).getKey());
                    holder.item_high_way_two_iv.setText(typeCounts.get(a).getValue());
                    String newKey = map.get(typeCounts.get(a).getKey());
                    int recd1 = newKey1 == null ? 0 : context.getResources().getIdentifier(newKey1,"mipmap","com.taltario.hebeigaosu");
                    holder.item_high_way_two_tv.setImageResource(recd1);
                }

                    // Reached only for lists of three or more entries, since the break above ends
                    // the loop before index 3.
                    if(a==2){

                        holder.item_high_way_three_tv.setVisibility(View.VISIBLE);
                        holder.item_high_way_three_iv.setVisibility(View.VISIBLE);
                        String newKey2 = map.get(typeCounts.get(a).getKey());
                        holder.item_high_way_three_iv.setText(typeCounts.get(a).getValue());
                        String newKey = map.get(typeCounts.get(a).getKey());
                        int recd2 = newKey2 == null ? 0 : context.getResources().getIdentifier(newKey2,"mipmap","com.taltario.hebeigaosu");
                        holder.item_high_way_three_tv.setImageResource(recd2);
                    }
            }
        }else if(type==1){
            // Toll-gate rows use only slot one's text, for the gate status, and hide every icon
            // slot.
            holder.item_high_way_one_tv.setVisibility(View.GONE);
            holder.item_high_way_one_iv.setVisibility(View.VISIBLE);
            holder.item_high_way_two_tv.setVisibility(View.GONE);
            holder.item_high_way_two_iv.setVisibility(View.GONE);
            holder.item_high_way_three_tv.setVisibility(View.GONE);
            holder.item_high_way_three_iv.setVisibility(View.GONE);
            // This fixed title stays only when lupai is null or empty. Otherwise the gate name
            // below replaces it, and the icon is the pinyin of lupai, the same on every row.
            holder.item_high_way_tv.setText("石家庄加油站");
            if(lupai!=null&&!lupai.equals("")){
                String s = getPingYin(lupai);
                int rec1 = context.getResources().getIdentifier(s,"mipmap","com.taltario.hebeigaosu");
                holder.item_high_way_iv.setImageResource(rec1);
                holder.item_high_way_tv.setText(tollGateModels.get(i).getName());
                holder.item_high_way_one_iv.setText(tollGateModels.get(i).getStatus());
            }
        }else if(type==2){
            // Service-area rows hide all event slots and show the area name under an icon named by
            // the pinyin of serviceLupai, which every row shares.
            if(serviceLupai!=null&&!serviceLupai.equals("")){
                holder.item_high_way_one_tv.setVisibility(View.GONE);
                holder.item_high_way_one_iv.setVisibility(View.GONE);
                holder.item_high_way_two_tv.setVisibility(View.GONE);
                holder.item_high_way_two_iv.setVisibility(View.GONE);
                holder.item_high_way_three_tv.setVisibility(View.GONE);
                holder.item_high_way_three_iv.setVisibility(View.GONE);
                String s = getPingYin(serviceLupai);
                int rec1 = context.getResources().getIdentifier(s,"mipmap","com.taltario.hebeigaosu");
                holder.item_high_way_iv.setImageResource(rec1);
                holder.item_high_way_tv.setText(serviceAreaModels.get(i).getName());

            }
        }

        return view;
    }






    /**
     * Converts each ideograph in U+4E00–U+9FA5 to its first pinyin reading in lowercase without
     * tone, writing ü as v, and copies every other character unchanged. For example, " 京A " is
     * trimmed to "京A" and becomes "jingA".
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] input = null;
        String output = "";

        // null, an empty string or the literal text "null" yield "*", which callers then pass to
        // getIdentifier.
        if(inputString==null || inputString.length()<=0 || "null".equals(inputString)){
            output="*";
            return output;
        }

        input = inputString.trim().toCharArray();


        try {

            for (int i = 0; i < input.length; i++) {
                if (java.lang.Character.toString(input[i]).matches(
                        "[\\u4E00-\\u9FA5]+")) {
                    // For a character with several readings only the first array entry is used, so
                    // each character contributes one reading.
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    output += temp[0];
                } else
                    output += java.lang.Character.toString(input[i]);

            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On a format error the method returns the pinyin built so far.
            e.printStackTrace();
        }
        return output;
    }



}
