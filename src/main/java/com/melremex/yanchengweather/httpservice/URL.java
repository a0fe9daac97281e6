/*
 * Holds the server address plus the page addresses and document codes used elsewhere. HOST is read
 * once when the class is initialized, and each HOST-based constant is concatenated from it at that
 * moment, so setting the property later changes nothing here. BASE_URL gives HttpService its
 * starting base URL, and HttpService.changeBaseUrl leaves these constants untouched. Entries
 * without HOST are bare codes, not addresses.
 */
package com.melremex.yanchengweather.httpservice;

public class URL {
    // the one setting for the backend address: -Dyancheng.server=http://127.0.0.1:PORT/ points the app at another server
    public static final String HOST = System.getProperty("yancheng.server", "http://203.0.113.10:8009/");
    //天气类预报
    public static final String FOG=HOST + "YcAppWep/#/fog";//大雾
    /**
     * Each path is appended to HOST without a leading slash, so HOST has to end with one, as the
     * default does.
     */
    public static final String HISTORY_TEMP=HOST + "YcAppWep/#/history_temp";//历史温度
    public static final String HISTORY_RAIN=HOST + "YcAppWep/#/history_rain";//历史降水
    public static final String HISTORY_WIND=HOST + "YcAppWep/#/history_wind";//历史风速
    /**
     * The part after '#' is a client-side route: a WebView keeps it and does not send it to the
     * server, which only sees the YcAppWep/ page.
     */
    public static final String STRONGCONVECTION=HOST + "YcAppWep/#/strongConvection";//强对流
    public static final String HISTORY_ALARM=HOST + "YcAppWep/#/history_alarm";//历史告警
    public static final String HISTORY_MOULDRAINS=HOST + "YcAppWep/#/history_mouldRains";//历史梅雨
    public static final String HISTORY_OTHER=HOST + "YcAppWep/#/history_other";//历史社会服务天气
    public static final String GRAPES=HOST + "YcAppWep/#/grapes";//格点字段对比（GRAPES）
    public static final String GFS=HOST + "YcAppWep/#/gfs";//格点字段对比（EC-GFS）
    public static final String CLOUD_CHART=HOST + "YcAppWep/#/satellite";//云图
    /**
     * Ends with "id=", so the caller appends an alarm id to form the full address.
     */
    public static final String HOME_WARNING=HOST + "YcAppWep/#/alarm_detail?id=";//告警详情

    //水文
    public static final String WATER=HOST + "YcAppWep/#/water";//堰塘
    // 更多
    public static final String RADAR_IMAGE=HOST + "YcAppWep/#/rardar";//雷达图
    public static final String WEATHER_CONDITIONS=HOST + "YcAppWep/#/tqsk";//天气实况
    public static final String AIR_QUALITY=HOST + "YcAppWep/#/air";//空气质量
    public static final String RAINFALL_FORECAST=HOST + "YcAppWep/#/ljjs";//累计降水
    //研究预报
    public static final String NATIONAL_FORECAST=HOST + "YcAppWep/#/rain_1_day";//全国降雨量预报
    public static final String ENERGY=HOST + "YcAppWep/#/jieqi";//气象节气三候
    public static final String AIR_CONTAMINATED=HOST + "YcAppWep/#/air_pollution";//空气污染
    //home
    public static final String LIVE_BULLETIN="SKKB";//盐城实况
    /**
     * A bare code with no HOST prefix; other code uses it as an identifier, not as an address to
     * load.
     */
    public static final String IMPORTANT_WEATHER_FORECAST="ZYTQBG";//重要天气报告
    /**
     * Unlike its neighbours, this points at a separate HTML page rather than a '#/' route.
     */
    public static final String WARNING=HOST + "YcAppWep/yujing.html";//气象预警
    public static final String LIFE_INDEX=HOST + "YcAppWep/#/shrs";//生活指数
    public static final String TEXT_FORECAST=HOST + "YcAppWep/#/zdyb";//中短期预报
    public static final String LDYB="LDYB";//领导预报
    public static final String ZSLH="ZSLH";//致富参考
    //我的
    public static final String ABOUT_US=HOST + "app/about_us.html";
    /**
     * Pages under app/ are separate HTML files served from HOST, outside the YcAppWep routes.
     */
    public static final String FRIENDS_RECOMMEND=HOST + "app/friend_Recommendation.html";
    public static final String USING_HELP=HOST + "app/bangzhu.html";

    //预报制作
    public static final String XB="XB";//小报
    public static final String YB="YB";//月报
    public static final String YZTQZB="YZTQZB";//雷电
    public static final String QHPJ="QHPJ";//汛期报汛
    public static final String GHYB="GHYB";//果树气象预报
    /**
     * Lowercase and spelled like the seaFlsh endpoint path in NetServerApi, unlike the uppercase
     * codes around it.
     */
    public static final String SEA_FLESH="seaFlsh";//海上天气
    public static final String YZHYZT="YZHYZT";//最新

    //盐城地图
    public static final String ZDJR="ZDJR";//最大降水
    public static final String ZDSHHD="ZDSHHD";//最大过程降雨
    public static final String ZDTQ="ZDTQ";
    public static final String MXQJ="MXQJ";//持续天气
    public static final String AGRICULTURE_1="GJNSQ";//各镇农业气象
    public static final String AGRICULTURE_2="CMB";//盐城市主要农作物的生长发育指标
    public static final String AGRICULTURE_3="ZHJCYJ";//淮河流域灾害性天气过程及其影响分析
    public static final String AGRICULTURE_4="YZNYTQ";//盐城农业气象
    public static final String AGRICULTURE_5="NQYB";//乡镇气象灾害应急指挥中心预报
    public static final String GYXTQ="GYXTQ";//各镇雷电

    public static final String WEATHER_PICTURE = HOST + "YcAppWep/#/tqt_dm";//天气形势
    /**
     * Sits under the YcAppPro prefix that the API endpoints use, rather than under YcAppWep.
     */
    public static final String TYPHOON_PATH = HOST + "YcAppPro/f/typhoon/typhoonHome";//台风路径
    public static final String EC_NET = HOST + "app/ec_pmt.html";//EC网格环流预报图
    /**
     * Same value as HOST. Retrofit rejects a base URL that does not end in '/', so any override
     * through the property must keep the trailing slash.
     */
    public static final String BASE_URL = HOST;
}
