/*
 * Gathers the server endpoints as constants, most built by appending a path to HOST. It also holds
 * mutable static fields for shared user and location data, a JSON media type for OkHttp request
 * bodies, and a few flags. The non-final statics can be read and reassigned by any class at any
 * time, so their values are whatever the last writer left.
 */
package com.taltario.hebeigaosu.config;

import okhttp3.MediaType;

public class Config {

    public static final String HOST = "https://www.highway-service.example/";
    /**
     * Each endpoint built here joins HOST, which ends in a slash, with a path that has no leading
     * slash, giving exactly one slash between them.
     */
    public static final String GET_WEATHER = HOST + "weatherInfo/queryObserveById";// 天气查询
    public static final String POST_SEND_SUGGEST = HOST + "appSuggestion/addSuggestion";// 意见建议提交
    public static final String GET_HIGH_WAY_LIST1 = HOST + "appTraffic/getRoadSegmentListNew";// 线路列表
    public static final String GET_HIGH_WAY_LIST2 = HOST + "appTraffic/getRoadSegmentListV1.json";// 线路列表
    public static final String GET_HIGH_WAY_LIST2_ONE = HOST + "baseData/getRoadInfo.json";// 线路列表
    public static final String GET_HIGH_WAY_INFO = HOST + "appExpressway/getRoadSegmentDescById";// 查询高速详情
    public static final String GET_HIGH_WAY_INFO_NEW = HOST + "appExpressway/getRoadSegmentDescByRoadCode.json";// 查询高速详情
    /**
     * Written as a full address rather than built from HOST, so changing HOST does not move this
     * endpoint.
     */
    public static final String GET_HIGH_WAY_INFO_WEB_NEW = "https://www.highway-service.example/expressway/html/app/roadaccident.html";// 查询高速详情

    public static final String GET_WAY_INFO= HOST + "appTraffic/getTrafficByRoadId";// 查询交通信息详情
    public static final String GET_SELECT_WAT_INFO = HOST + "appTraffic/getTrafficByRoadIdAndType";//交通信息详情按类型查询
    public static final String GET_ETC_INFO = HOST + "appCardInfo/queryEtcRecord";// 查询交易信息列表
    public static final String GET_ZENG_CE_FA_GUI = HOST + "appContent/getContentList";// 政策法规
    public static final String GET_SERVICE_MONEY_LIST = HOST + "appTraffic/getByName";// 查询高速收费
    public static final String GET_ETC_DEL = HOST + "appCardInfo/untieCard";//  解除绑定
    public static final String GET_ETC_LIST = HOST + "appCardInfo/getCardList";//  取得绑定列表
    public static final String GET_ETC_BIND = HOST + "appCardInfo/bindingCardV1";//  绑定ETC
    public static final String GET_VERSION = HOST + "appVersion/getNewAppVersion";// 最新版本
    /**
     * Also a full address, independent of HOST like the web detail page.
     */
    public static final String GET_DI_TU = "https://www.highway-service.example/appTollAndTraffic/goTrafficHtml";// 加载地图
    public static final String POST_ROAD_LIST = HOST + "appExpressway/getRoadSegmentListCount";// 线路列表
    public static final String POST_NEW_VERSION = HOST + "appVersion/getNewVersion";// 版本升级
    public static final String POST_FRIEND_LIST = HOST + "appRidersTraffic/getRidersTrafficList";// 车友路况查询
    public static final String POST_JING_DIAN_LIST = HOST + "appScenicInfo/getScenicList";// 旅游景点
    public static final String POST_JIU_DIAN_LIST = HOST + "appHotelInfo/getHotelList";// 酒店查询
    public static final String POST_SEND_FRIEND_INFO = HOST + "appRidersTraffic/saveRidersTraffic";//发单
    public static final String GET_VERIFICATION = HOST + "appLogin/getVerCode";//获取验证码
    public static final String GET_LOGIN = HOST + "appLogin/login";//登录
    public static final String GET_BANNER = HOST + "appBanner/getBanners";//获取banner
    public static final String GET_ROAD_INFO_LIST = HOST + "roadInfo/getSubscriptionList";//我的订阅
    public static final String DEL_ROAD_INFO_LIST = HOST + "roadInfo/getUnsubscribe";//取消订阅
    public static final String GET_DING_YUE = HOST + "roadInfo/orderPosition";//我的定位定阅
    public static final String GET_DING_YUE_LIST = HOST + "roadInfo/getOrderedPositionDetail";//定阅列表
    public static final String GET_DEL_DING_YUE = HOST + "roadInfo/delOrderedPosition";//删除定阅
    public static final String GET_EXIT = HOST + "appLogin/logout";//安全退出
    public static final String GET_DING_YUE_CHA_XUN = HOST + "roadInfo/getOrderedPosition";//定阅查询

    /**
     * The mutable shared state starts here: TEXT starts null, the other strings start empty, and
     * the counter and coordinates start at zero.
     */
    public static String TEXT;
    public static int acount = 0;
    public static String USER = "";
    public static String LOCATION = "";
    public static String LOCATION_JUTI = "";
    /**
     * Both coordinates are 0.0 until assigned, and nothing here records whether a location has
     * actually been set.
     */
    public static double lat = 0.0;
    public static double lng = 0.0;
    public static String mAddress = "";

    /**
     * A final int, so it can serve as a case label in a switch.
     */
    public static final int SEARCH_INFO = 1;

    /**
     * Not final, so any class can reassign it while the app runs.
     */
    public static int HEADER_FLAG = -21415431;

    /**
     * Parsed once when Config loads, for building OkHttp request bodies that declare JSON in
     * UTF-8.
     */
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");


    /**
     * A compile-time constant true, so any check against it is fixed when the code is compiled.
     */
    public static final boolean IS_CLICK = true;

}
