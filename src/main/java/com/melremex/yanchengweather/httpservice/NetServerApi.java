/*
 * Declares the backend endpoints as a Retrofit interface; HttpService turns it into proxies whose
 * methods return Flowables that emit the parsed response. Relative paths resolve against the
 * proxy's base URL. Form-encoded POSTs send each @Field or @FieldMap entry as a name=value pair.
 * The four @Url methods at the end take an address from the caller instead of a fixed path. Which
 * converter parses a body depends on the HttpService getter that built the proxy.
 */
package com.melremex.yanchengweather.httpservice;

import com.melremex.yanchengweather.data.AwsRegionRes;
import com.melremex.yanchengweather.data.FeedbackRes;
import com.melremex.yanchengweather.data.Forecast24HourRes;
import com.melremex.yanchengweather.data.HomeDataRes;
import com.melremex.yanchengweather.data.HomeLocalRes;
import com.melremex.yanchengweather.data.LoginRes;
import com.melremex.yanchengweather.data.ModifyRes;
import com.melremex.yanchengweather.data.OtherCityRes;
import com.melremex.yanchengweather.data.ProductDocRes;
import com.melremex.yanchengweather.data.RefineForecastRes;
import com.melremex.yanchengweather.data.RemindRes;
import com.melremex.yanchengweather.data.SeaFleshRes;
import com.melremex.yanchengweather.data.ShortForecastRes;
import com.melremex.yanchengweather.data.ShortTimeRes;
import com.melremex.yanchengweather.data.UpdateNickRes;
import com.melremex.yanchengweather.data.VersionRes;
import com.melremex.yanchengweather.data.WaterLevelRes;
import com.melremex.yanchengweather.data.WeekWeatherRes;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NetServerApi {

    /**
     * Takes no parameters; the proxy from getApi parses the JSON reply into AwsRegionRes.
     */
    @GET("YcAppPro/api/rest/index/getAwsRegion") //获取自动站信息
    Flowable<AwsRegionRes> getAwsRegion();

    @FormUrlEncoded
    @POST("YcAppPro/api/rest/index/getIndexLiveByObtid") //首页根据obtid获取自动站信息
    Flowable<HomeDataRes> getDataById(@Field("obtid") String obtid);

    /**
     * Each map key is sent as a form field name, with the Double's text form as its value.
     */
    @FormUrlEncoded
    @POST("YcAppPro/api/rest/index/getIndexLiveByLonLat") //首页根据经纬度获取自动站信息
    Flowable<HomeLocalRes> getDataByLocal(@FieldMap Map<String, Double> params);

    @GET("YcAppPro/api/rest/index/waterLevel") //获取主要水文监测站
    Flowable <WaterLevelRes>  getWaterLevel();

    /**
     * Map<String, Object> lets callers mix value types; each value is sent as its text form.
     */
    @FormUrlEncoded
    @POST("YcAppPro/api/rest/index/feedback") //首页意见反馈
    Flowable<FeedbackRes> homeFeedback(@FieldMap Map<String, Object> params);

    /**
     * Sends areaids as one field, so the caller has to pack all the ids into this single string.
     */
    @FormUrlEncoded
    @POST("YcAppPro/api/rest/getOtherCity3Days/getCitys") //获取其他地区3天预报
    Flowable<OtherCityRes>  getOtherCity(@Field("areaids") String areaids);

    @FormUrlEncoded
    @POST("YcAppPro/api/rest/weatherForecast/getSevenDayForcastArrByObtid") ///获取七天预报数据
    Flowable<WeekWeatherRes>  getWeekWeather(@Field("obtid") String obtid);

    @FormUrlEncoded
    @POST("YcAppPro/api/rest/weatherForecast/getSpcc") //获取精细化预报数据
    Flowable<RefineForecastRes> getRefineForecast(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("YcAppPro/api/rest/product/doc") //获取文档
    Flowable<ProductDocRes> getProductDoc(@Field("title")String title);

    /**
     * Sends the int as decimal text under PageNum, whose capital P differs from the other field
     * names.
     */
    @FormUrlEncoded
    @POST("YcAppPro/api/rest/product/threshold") //产品简介
    Flowable<RemindRes> getRemind(@Field("PageNum")int pageNum);

    /**
     * A plain GET with no parameters; its path segment is spelled the same as URL.SEA_FLESH.
     */
    @GET("YcAppPro/api/rest/product/seaFlsh")
    Flowable<SeaFleshRes> getSeaFlesh();

    @FormUrlEncoded
    @POST("YcAppPro/api/rest/index/forecast24Hour") //获取智能预报数据
    Flowable<Forecast24HourRes> getForecast24Hour(@Field("obtid") String obtid);

    @FormUrlEncoded
    @POST("YcAppPro/api/rest/weatherForecast/getNewCityInit") //获取未进行订正的短时预报
    Flowable<ShortForecastRes> getShortForecast(@Field("obtid") String obtid);

    @FormUrlEncoded
    @POST("YcAppPro/api/rest/weatherForecast/getNewZqybInit") //获取天气预报定量
    Flowable<ShortTimeRes> getShortTime(@Field("type") String type);

    /**
     * Uses the v1 path prefix rather than the api prefix that the other fixed endpoints use.
     */
    @GET("YcAppPro/v1/rest/setting/version") //升级检查
    Flowable<VersionRes> getVersion();

    /**
     * The credentials travel as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("YcAppPro/api/rest/login") //登录
    Flowable<LoginRes> login(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("YcAppPro/api/rest/login/updateNick") //更新昵称
    Flowable <UpdateNickRes>  updateNick(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("YcAppPro/api/rest/login/modify") //修改密码
    Flowable <ModifyRes> modify(@FieldMap Map<String, String> params);


    @GET
    @Streaming
    Flowable<ResponseBody > download(@Url String fileUrl);

    /**
     * The body comes back as text on the getStringApi proxy, whose scalars converter maps it to
     * String.
     */
    @GET
    Flowable<String> get(@Url String url);

    /**
     * Sends the RequestBody as it is, so the caller sets its content type, for example by building
     * a multipart body.
     */
    @POST
    Flowable<ResponseBody > upload(@Url String url, @Body RequestBody partMap);

    /**
     * Form-POSTs the map to any address and returns the raw text; it pairs with getStringApi and
     * requestNoGson.
     */
    @FormUrlEncoded
    @POST
    Flowable<String> post(@Url String url, @FieldMap Map<String, String> input);

}
