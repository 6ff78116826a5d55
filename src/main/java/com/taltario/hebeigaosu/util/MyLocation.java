/*
 * Shows the device's position on a Baidu map. startLocation turns on the location layer and starts
 * a LocationClient that asks for a fix every second in bd09ll coordinates. The listener pushes
 * each fix to the map as MyLocationData, and the first fix also centres the map at zoom 8.
 * startLocation calls stopLocation first, so repeated starts leave only one running client, and
 * stopLocation unregisters the listener and releases the client.
 */
package com.taltario.hebeigaosu.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

public class MyLocation {

    private MyLocationData locData;
    private LocationClient mLocClient;
    private float mCurrentAccracy;
    /**
     * Latitude, longitude and accuracy of the latest fix, updated on every callback.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Sent as the marker direction on every fix; nothing in this class changes it from 0.
     */
    private int mCurrentDirection = 0;
    /**
     * Cleared after the first fix and never set back, so starting again does not re-centre the
     * map.
     */
    boolean isFirstLoc = true;
    private Double lastX = 0.0;
    /**
     * A single listener instance is registered on each new client and unregistered in
     * stopLocation.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private TextureMapView bDmap;
    private BaiduMap map;
    private Context context;

    public MyLocation(Context context, BaiduMap map, TextureMapView bDmap) {
        this.context = context;
        this.map = map;
        this.bDmap = bDmap;
    }

    /**
     * Each call stops the previous LocationClient, then creates a new one and registers myListener
     * on it.
     */
    public void startLocation() {
        stopLocation();
        //开启定位图层
        map.setMyLocationEnabled(true);
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);//设置地图类型为普通地图

        //声明LocationClient类
        mLocClient = new LocationClient(context);

        //注册监听函数
        mLocClient.registerLocationListener(myListener);

        //定位参数
        LocationClientOption option = new LocationClientOption();
        //打开GPS
        option.setOpenGps(true);
        // bd09ll is Baidu's latitude/longitude system, the one the map draws in.
        option.setCoorType("bd09ll");
        //设置返回的定位结果坐标系
        option.setScanSpan(1000);//定位时间间隔
        //设置发起定位请求的间隔，int类型，单位ms
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Stops locating and unregisters myListener; the screen that started it calls this when it goes
     * away.
     */
    public void stopLocation() {
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
            mLocClient = null;
        }
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes are dropped when the location is null or no map view was supplied.
            if (location != null && bDmap != null) {
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                mCurrentAccracy = location.getRadius();
                // Accuracy comes from the fix radius, and the direction comes from
                // mCurrentDirection.
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(mCurrentDirection).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                map.setMyLocationData(locData);

                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // Zoom 8.0 is applied only on the first fix; later fixes move the marker
                    // without changing the view.
                    builder.target(ll).zoom(8.0f);
                    map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

}
