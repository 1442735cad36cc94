/*
 * Holds server addresses, request paths, app identifiers and payment settings as public static
 * fields. Full URLs are built once, when the class initialises, by joining fuwuqi_ip or domain_ip
 * with fixed paths in declaration order. The many fields that start with a slash hold only a path
 * and need a host in front before use. No field except PACKAGE is final, but reassigning a host or
 * Area_id later does not change URLs already built from it.
 */
package com.valmelia.request;

public class Myurl {
    /**
     * Matches the prefix inside every Constants.Action string.
     */
    public static final String PACKAGE = "com.valmelia.chiping";
    // the server's address is a setting: the system property chiping.server, with the vendor's address as default
    public static String fuwuqi_ip = System.getProperty("chiping.server", "https://www.vendor.example");
    /**
     * Reads the same property and default as fuwuqi_ip but is private. Only URL_ALL_DOMAIN depends
     * on it, so changing fuwuqi_ip does not affect that URL.
     */
    private static String domain_ip = System.getProperty("chiping.server", "https://www.vendor.example");
    /**
     * Must stay declared above URL_GETTOKEN. Static fields initialise in textual order, and a
     * later declaration would make the token URL end in null.
     */
    public static String Area_id = "YOUR_AREA_ID";//对应中心的ID
    /**特殊业务相关字段******************************************/
    public static String BuglyID = "YOUR_BUGLY_APP_ID";
    public static String TxStatId = "YOUR_TX_STAT_APP_KEY";
    public static boolean isShoot = false;
    /**
     * 微信支付key
     **/
    public static String WX_APP_KEY = "";
    public static String WX_MCH_ID = "";
    public static String WX_API_KEY = "";
    /****************非正式项目***************/
    //电视投屏apk升级地址
    public static String valmeliaP2PUrl = "http://appstore.vendor.example/uploadfile/2018/0423/20180423112519855.apk";
    //通讯录
    public static String listCompanyUrl = "/Interface/company/listCompany";
    public static String deleteComCustUrl = "/Interface/company/deleteComCust";
    public static String saveComCustUrl = "/Interface/company/saveComCust";
    public static String listRecordUrl = "/Interface/company/listRecord";
    public static String listMoreUrl = "/Interface/company/listMore";
    //智慧停车apk升级地址
    public static String parkinglotVersionName = "2.2.0";
    public static String parkinglotUrl = "http://files.vendor.example/parkinglot.apk";
    //视频监控嵌入上线apk升级地址
    public static String videocallVersionName = "1.0.0";
    public static String videocallUrl = "http://files.vendor.example/hbvideocall.apk";
    //红办热线嵌入上线apk升级地址
    public static String callcenterVersionName = "1.0.0";
    public static String callcenterUrl = "http://files.vendor.example/ValmeliaHBCallCenter.apk";
    /****************非正式项目***************/
    //全网域名ip地址获取
    public static String URL_ALL_DOMAIN = domain_ip + "/AMS/app/SystemParameter/listAll.do";
    //新闻服务器
    public static String ip = fuwuqi_ip + "/ottadsys/";
    public static String url_noface = fuwuqi_ip + "/ottadsys/servlet/AdsysServlet?";
    /**
     * Area_id is captured here when the class loads. With the placeholder value the token URL ends
     * in appkey=YOUR_AREA_ID, and a later assignment to Area_id leaves it unchanged.
     */
    public static String URL_GETTOKEN = fuwuqi_ip + "/ottadsys/servlet/Adsys1Servlet?interface=getToken&appkey=" + Myurl.Area_id;//获取用于解密的key
    public static String url = fuwuqi_ip + "/ottadsys/servlet/Adsys1Servlet?interface=generalApp";
    public static String URL_BASE64 = fuwuqi_ip + "/ottadsys/servlet/Adsys2Servlet?interface=generalApp";
    public static String URL_BASE64_INTEGRAL = fuwuqi_ip + "/ottadsys/servlet/Adsys2Servlet?interface=general";
    //接口
    public static String SEND_YZM = fuwuqi_ip + "/ottadsys/LoginController/RandomCode.do?";//获取验证码的地址
    /**
     * Unlike the URLs above, this reads Area_id on each call, so it follows runtime changes. The
     * match is exact and case-sensitive: the placeholder id returns false, and a null Area_id
     * throws NullPointerException.
     */
    public static boolean isOpenTraffic() {
        return Area_id.equals("18cnapp");
    }

    /**
     * 视频接口
     **/
    //APP点播
    public static String zhibodianbovideoUrl = "/syncott/Modile/WirelessLY/PalyVideo.jsp?";//源视频地址仅供参考
    //短视频
    public static String shortVideoShareUrl = "/valmelia/apishare/index.html";
    /**
     * These short video paths end in a question mark so parameters follow directly.
     * shortVideoCheckIsMustBindPhone already carries its full query.
     */
    public static String shortVideoFromID = "/valmelia/video/getByVideoId?";
    public static String shortVideoNearbyUrl = "/valmelia/video/nearby?";
    public static String shortVideoRecommUrl = "/valmelia/video/recommend?";
    public static String shortVideoReadHistory = "/valmelia/userhistory/addBatch?";
    public static String shortVideoLikeZan = "/valmelia/video/likenumber?";
    public static String shortVideoGetComment = "/valmelia/comment/getall?";
    public static String shortVideosendComment = "/valmelia/comment/add?";
    public static String shortVideoreplyComment = "/valmelia/reply/add?";
    public static String shortVideoCommentZan = "/valmelia/comment/like?";
    public static String shortVideoSetUser = "/valmelia/user/get?";
    public static String shortVideoCheckIsMustBindPhone = "/valmelia/sysConfig/load?paramKey=mobile_check";
    public static String shortVideoSaveShareInfo = "/valmelia/share/insert?";
    public static String shortVideoHasePlayed = "/valmelia/video/pageView?";

    /**
     * 智慧停车地址
     **/
    public static String HTTP_IS_USER_EXIST = "/safety/appIndex/judgeuser";
    public static String HTTP_GET_DDC_INFO = "/safety/appIndex/vehicleInformation";
    public static String HTTP_CHANGE_CAR_STATUS = "/appIndex/changeStatus";

    /**
     * 天气模块
     **/
    public static String WeatherIP = "/valmelia1/weather/get";

    /**
     * 微信支付
     */
    public static String wechat_pay_ip = "/shadtpay/wechat/pay/";

    //获取数据的地址
    /**
     * 电影
     **/
    public static String movie = "/epgmanager/servlet/VodServlet?interface=getNewItem&categoryId=";
    /***
     * 直播
     */
    public static String zhibo = "/epgmanager/servlet/LiveServlet?interface=getChannel";
    public static String video_tab = "/epgmanager/servlet/VodServlet?interface=getChannel"; // 用于视频tab的栏目
    public static String url_shiping_img = "/";//此处为视频图标url基本路径
    public static String movie2 = "/epgmanager/servlet/VodServlet?interface=getNewItem&channelIds=";//用于点播 需要带栏目id +点播列表的每页大小
    public static String movie_dj = "/epgmanager/servlet/VodServlet?interface=getNewItem&categoryId=";
    public static String movie_dj2 = "/epgmanager/servlet/VodServlet?interface=getNewItem&channelIds=";//用于点播 需要带栏目id +点播列表的每页大小
    public static String video_tab_dj = "/epgmanager/servlet/VodServlet?interface=getChannel";
    public static String url_shiping_img_dj = "/";//此处为视频图标url基本路径

    /**
     * These paths carry fixed query parameters. URL_CAMPAIGN_IS_START ends in vsInData1= so its
     * value is appended directly.
     */
    public static String URL_NEARSHOP = "/index.php?m=attachment&c=index&a=returnSeller";
    public static String URL_SEARCH_NEARSHOP ="/index.php?m=attachment&c=searchMerchant&a=returnSeller";
    public static String URL_CAMPAIGN_IS_START = "/sypro/CampaignController/IsStart.do?vsInData1=";
    /** --新闻搜索-- */
    public static String search_news = "/Interface/Recodrd/listsercher.do?";
}
