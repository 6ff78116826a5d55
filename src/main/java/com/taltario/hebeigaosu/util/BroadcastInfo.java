/*
 * Turns a JSON response string into a list of PointBean items for broadcasting. fastjson parses it
 * into a DriverModeBean, and each element of its responsedata list is copied field by field into a
 * new PointBean, in response order.
 */
package com.taltario.hebeigaosu.util;

import com.alibaba.fastjson.JSON;
import com.taltario.hebeigaosu.bean.DriverModeBean;
import com.taltario.hebeigaosu.bean.PointBean;

import java.util.ArrayList;
import java.util.List;

public class BroadcastInfo {
    public static List<PointBean> getPointMap(String result){
        List<PointBean> lists=new ArrayList<PointBean>();
        DriverModeBean data= JSON.parseObject(result,DriverModeBean.class);
        List<DriverModeBean.ResponsedataBean> responsedata = data.getResponsedata();
        // A missing responsedata list yields an empty result instead of an exception.
        if(responsedata!=null){
            for (int j = 0; j < responsedata.size(); j++) {
                // An element whose copy throws is left out, so the list can be shorter than
                // responsedata.
                try{
                    PointBean pointBean =new PointBean();
                    pointBean.setId(responsedata.get(j).getId());
                    pointBean.setActionResult(responsedata.get(j).getActionResult());
                    pointBean.setReasonName(responsedata.get(j).getReasonName());
                    pointBean.setDistance(responsedata.get(j).getDistance());
                    pointBean.setInformationTypeName(responsedata.get(j).getInformationTypeName());
                    pointBean.setInformationType(responsedata.get(j).getInformationType());
                    pointBean.setActionOper(responsedata.get(j).getActionOper());
                    pointBean.setStartDate(responsedata.get(j).getStartDate());
                    // The road name is stored as the network name.
                    pointBean.setNetWorkName(responsedata.get(j).getRoadName());
                    lists.add(lists.size(),pointBean);
                }catch (Exception e){

                }
            }
        }
        return lists;
    }
}
