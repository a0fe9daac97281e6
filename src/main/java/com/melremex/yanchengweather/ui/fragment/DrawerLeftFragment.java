/*
 * Drives a navigation drawer whose menu entries are shown or hidden per user. requestMenu posts
 * the saved phone number and password (or empty strings when not logged in) to the login API,
 * stores the returned menu list and, on a 200 result, the user object. It then calls bindView,
 * which rebuilds visibility from the static lists on UserInfo. initView must run before bindView,
 * since bindView dereferences the view fields it assigns. An RxBus subscription made in initData
 * rebinds on login and logout events and is disposed in onDestroyView. Clicks are routed either to
 * a web page for a URL constant or to a dedicated screen.
 */
package com.melremex.yanchengweather.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.httpservice.URL;
import com.melremex.yanchengweather.data.LoginRes;
import com.melremex.yanchengweather.data.info.UserInfo;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.base.BaseFragment;
import com.melremex.yanchengweather.utils.AccountUtils;
import com.melremex.yanchengweather.utils.Goto;
import com.melremex.yanchengweather.utils.PushUtils;
import com.melremex.yanchengweather.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the single click listener for the header and every menu entry, so onClick dispatches on
 * the view id rather than on separate listeners.
 */
public class DrawerLeftFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Header text that shows either the login prompt or the user's nickname and phone; it is
     * written both by bindView and by the "rxbus_account" event.
     */
    private TextView tvInfo;
    /**
     * Container for the manual reload button; bindView shows it only when every one of the six
     * menu lists is empty.
     */
    private LinearLayout flGetMenu;
    private TextView tvGetMenu;

    private LinearLayout llMonitorList;
    private TextView weatherConditionsItem;
    private TextView radarImageItem;
    private TextView cloudChartItem;
    private TextView typhoonPathItem;
    private TextView warningItem;
    private TextView waterItem;
    private TextView oceanItem;
    private TextView otherCityItem;

    private LinearLayout llWeatherList;
    private TextView weatherForecastItem;
    private TextView airQualityItem;
    private TextView rainForecastItem;
    private LinearLayout llServiceList;
    private TextView importantWeatherItem;
    private TextView thematicServiceItem;
    private TextView weatherInfoItem;
    private TextView weatherAssessmentItem;
    private TextView disasterRemindingItem;

    private LinearLayout llLifeList;
    private TextView lifeIndexItem;
    private TextView energyItem;
    private LinearLayout llStatisticsList;
    private TextView rainItem;
    private TextView hisTempItem;
    private TextView hisWindItem;
    private TextView mouldRainsItem;
    private TextView otherItem;
    private LinearLayout llExpertList;
    private TextView ecNetItem;
    private TextView grapesItem;
    private TextView gfsItem;
    private TextView fogItem;
    private TextView strongConvectionItem;
    private TextView nationalForecastItem;
    private TextView airContaminatedItem;
    private TextView textForecastItem;
    private TextView weatherPictureItem;
    private TextView historicalWarningItem;
    /**
     * Held so onDestroyView can dispose the RxBus subscription; it stays null if initData never
     * ran.
     */
    private Disposable mSubscribe;

    @Override
    public void initLayoutResID() {
        // Only assigns the inherited layoutId field; the inflation that fills the inherited
        // inflate view used by initView happens outside this class.
        layoutId = R.layout.nav_header_main;
    }

    /**
     * Remaining retries for requestMenu, shared by every call, including the chain started from
     * the reload button. It is reset to 3 on success and when the retries are exhausted.
     */
    private int count = 3;

    /**
     * Uses the login endpoint to fetch the menu even for guests, because the response's menuList
     * is stored whatever its result code.
     */
    private void requestMenu() {
        final HttpService httpService = HttpService.getInstance();
        Map<String, String> map = new HashMap<>();
        // Called before credentials are read; its return value is not used here.
        AccountUtils.getUserInfo(getContext());
        String tel = "";
        String pwd = "";
        // When not logged in, telNo and password stay empty strings, so the request is still sent
        // and only the result code differs.
        if (AccountUtils.isLogin(getContext())) {
            tel = SPUtils.get(getContext(), "sp_key_username", "").toString();
            pwd = SPUtils.get(getContext(), "sp_key_password", "").toString();
        }
        map.put("telNo", tel);
        map.put("password", pwd);

        // Every outcome of this request goes through the callback; onStart and onFinish are empty,
        // so loading state is not shown here.
        httpService.request(httpService.getApi().login(map), new CallBack<LoginRes>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginRes bean) {
                // Restores the full retry budget so a later failure, for example after the reload
                // button, again gets three retries.
                count = 3;
                // Stored before the result check, so the menu from an unauthenticated response
                // (result other than 200) is still applied.
                AccountUtils.setMenuList(bean.menuList);
                // A result of 200 marks the credentials as accepted; only then is the user object
                // persisted and the push tag and analytics sign-in performed.
                if (bean.result == 200) {
                    SPUtils.saveObject(getContext(), "user_info", bean.user);
                    // Called after saveObject so that it runs with the freshly stored "user_info"
                    // entry.
                    AccountUtils.getUserInfo(getContext());
                    PushUtils.addTag(getContext(), "授权用户");
                    MobclickAgent.onProfileSignIn(bean.user.nickname);
                }
                // Runs for every successful response, authorised or not, so the drawer always
                // reflects the newest menu.
                bindView();
            }

            @Override
            public void onFailure(Throwable t) {
                // Retry the request until the remaining attempts are used up
                if (count == 0) {
                    // Worked sequence with the initial value 3: failures take count to 2, 1 and 0
                    // with a new request each time, and the fourth consecutive failure lands here.
                    // That makes four requests in all before the toast appears.
                    count = 3;
                    Toast.makeText(getContext(), "菜单加载失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
                } else {
                    // Decrements before recursing, so the nested call sees the reduced budget; the
                    // recursion ends because count reaches 0.
                    count--;
                    requestMenu();
                }
            }

            @Override
            public void onFinish() {
            }
        });

    }

    @Override
    public void initView() {
        // The header row shares the fragment's listener and is handled by the rl_header case in
        // onClick.
        inflate.findViewById(R.id.rl_header).setOnClickListener(this);

        tvInfo = inflate.findViewById(R.id.tv_info);
        flGetMenu = inflate.findViewById(R.id.fl_get_menu);
        tvGetMenu = inflate.findViewById(R.id.tv_get_menu);
        // Manual reload for the empty-menu state; it starts from whatever count currently holds
        // rather than resetting it.
        tvGetMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestMenu();
            }
        });

        // Each group is a LinearLayout container followed by its item TextViews. bindView hides
        // and shows the container and the items separately, so both must be looked up here.
        llMonitorList = inflate.findViewById(R.id.ll_monitorList);
        weatherConditionsItem = inflate.findViewById(R.id.item_weather_conditions);
        weatherConditionsItem.setOnClickListener(this);
        radarImageItem = inflate.findViewById(R.id.item_radar_image);
        radarImageItem.setOnClickListener(this);
        cloudChartItem = inflate.findViewById(R.id.item_cloud_chart);
        cloudChartItem.setOnClickListener(this);
        typhoonPathItem = inflate.findViewById(R.id.item_typhoon_path);
        typhoonPathItem.setOnClickListener(this);
        warningItem = inflate.findViewById(R.id.item_warning);
        warningItem.setOnClickListener(this);
        waterItem = inflate.findViewById(R.id.item_water);
        waterItem.setOnClickListener(this);
        oceanItem = inflate.findViewById(R.id.item_ocean);
        oceanItem.setOnClickListener(this);
        otherCityItem = inflate.findViewById(R.id.item_other_city);
        otherCityItem.setOnClickListener(this);

        llWeatherList = inflate.findViewById(R.id.ll_weatherList);
        weatherForecastItem = inflate.findViewById(R.id.item_weather_forecast);
        weatherForecastItem.setOnClickListener(this);
        airQualityItem = inflate.findViewById(R.id.item_air_quality);
        airQualityItem.setOnClickListener(this);
        rainForecastItem = inflate.findViewById(R.id.item_rainfall_forecast);
        rainForecastItem.setOnClickListener(this);

        llServiceList = inflate.findViewById(R.id.ll_serviceList);
        importantWeatherItem = inflate.findViewById(R.id.item_important_weather);
        importantWeatherItem.setOnClickListener(this);
        thematicServiceItem = inflate.findViewById(R.id.item_thematic_service);
        thematicServiceItem.setOnClickListener(this);
        weatherInfoItem = inflate.findViewById(R.id.item_weather_info);
        weatherInfoItem.setOnClickListener(this);
        weatherAssessmentItem = inflate.findViewById(R.id.item_weather_assessment);
        weatherAssessmentItem.setOnClickListener(this);
        disasterRemindingItem = inflate.findViewById(R.id.item_disaster_reminding);
        disasterRemindingItem.setOnClickListener(this);

        llLifeList = inflate.findViewById(R.id.ll_lifeList);
        lifeIndexItem = inflate.findViewById(R.id.item_life_index);
        lifeIndexItem.setOnClickListener(this);
        energyItem = inflate.findViewById(R.id.item_energy);
        energyItem.setOnClickListener(this);
        llStatisticsList = inflate.findViewById(R.id.ll_statisticsList);
        rainItem = inflate.findViewById(R.id.item_his_rain);
        rainItem.setOnClickListener(this);
        hisTempItem = inflate.findViewById(R.id.item_his_temp);
        hisTempItem.setOnClickListener(this);
        hisWindItem = inflate.findViewById(R.id.item_his_wind);
        hisWindItem.setOnClickListener(this);
        mouldRainsItem = inflate.findViewById(R.id.item_mould_rains);
        mouldRainsItem.setOnClickListener(this);
        otherItem = inflate.findViewById(R.id.item_other);
        otherItem.setOnClickListener(this);

        llExpertList = inflate.findViewById(R.id.ll_expertList);
        ecNetItem = inflate.findViewById(R.id.item_ec_net);
        ecNetItem.setOnClickListener(this);
        grapesItem = inflate.findViewById(R.id.item_grapes);
        grapesItem.setOnClickListener(this);
        gfsItem = inflate.findViewById(R.id.item_gfs);
        gfsItem.setOnClickListener(this);
        fogItem = inflate.findViewById(R.id.item_fog);
        fogItem.setOnClickListener(this);
        strongConvectionItem = inflate.findViewById(R.id.item_strongConvection);
        strongConvectionItem.setOnClickListener(this);
        nationalForecastItem = inflate.findViewById(R.id.item_national_forecast);
        nationalForecastItem.setOnClickListener(this);
        airContaminatedItem = inflate.findViewById(R.id.item_air_contaminated);
        airContaminatedItem.setOnClickListener(this);
        textForecastItem = inflate.findViewById(R.id.item_text_forecast);
        textForecastItem.setOnClickListener(this);
        weatherPictureItem = inflate.findViewById(R.id.item_weather_picture);
        weatherPictureItem.setOnClickListener(this);
        historicalWarningItem = inflate.findViewById(R.id.item_historical_warning);
        historicalWarningItem.setOnClickListener(this);

        // Initial binding uses whatever UserInfo already holds; no request is made at this point,
        // so a user with no cached lists sees the reload button.
        bindView();
    }

    /**
     * Treats null and a zero-size list alike, so a server that omits a group and one that sends an
     * empty group give the same result.
     */
    private boolean checkEmpty(List list) {
        if (list == null) {
            return true;
        } else {
            return list.size() == 0;
        }
    }

    /**
     * Recomputes all visibility from the static UserInfo fields and can be called any number of
     * times. Each group is first hidden completely and then reopened only for labels present in
     * its list, so entries from a previous login disappear after logout or a change of user.
     */
    private void bindView() {
        // An empty or null phone is taken to mean no logged-in user; the nickname is not checked,
        // so a phone with a null nickname prints "null" on the first line.
        tvInfo.setText(TextUtils.isEmpty(UserInfo.phone) ? "点击登录" : UserInfo.nickname + "\n" + UserInfo.phone);

        // The reload button appears only when all six lists are empty. If even one group has
        // entries, it is hidden, even if the others failed to arrive.
        if (checkEmpty(UserInfo.monitorList)
                && checkEmpty(UserInfo.statisticsList)
                && checkEmpty(UserInfo.weatherList)
                && checkEmpty(UserInfo.serviceList)
                && checkEmpty(UserInfo.lifeList)
                && checkEmpty(UserInfo.expertList)) {
            flGetMenu.setVisibility(View.VISIBLE);
        } else {
            flGetMenu.setVisibility(View.GONE);
        }

        // Group and items are hidden before the check so that a shorter list than last time
        // removes the stale entries.
        llMonitorList.setVisibility(View.GONE);
        weatherConditionsItem.setVisibility(View.GONE);
        radarImageItem.setVisibility(View.GONE);
        cloudChartItem.setVisibility(View.GONE);
        typhoonPathItem.setVisibility(View.GONE);
        warningItem.setVisibility(View.GONE);
        waterItem.setVisibility(View.GONE);
        oceanItem.setVisibility(View.GONE);
        otherCityItem.setVisibility(View.GONE);
        // The container becomes visible for any non-empty list, even when none of its strings
        // matches a known label, which leaves a group with no visible items.
        if (UserInfo.monitorList != null && UserInfo.monitorList.size() > 0) {
            llMonitorList.setVisibility(View.VISIBLE);
            // Labels are compared with exact equals against the strings the server sends. An
            // unknown label is ignored, and duplicates just set VISIBLE twice. To add an entry,
            // this label, the hide step above and an onClick case all need changing.
            for (int i = 0; i < UserInfo.monitorList.size(); i++) {
                String permission = UserInfo.monitorList.get(i);
                if ("天气实况".equals(permission)) {
                    weatherConditionsItem.setVisibility(View.VISIBLE);
                }
                if ("雷达图像".equals(permission)) {
                    radarImageItem.setVisibility(View.VISIBLE);
                }
                if ("卫星云图".equals(permission)) {
                    cloudChartItem.setVisibility(View.VISIBLE);
                }
                if ("台风路径".equals(permission)) {
                    typhoonPathItem.setVisibility(View.VISIBLE);
                }
                if ("预警信号".equals(permission)) {
                    warningItem.setVisibility(View.VISIBLE);
                }
                if ("水情水位".equals(permission)) {
                    waterItem.setVisibility(View.VISIBLE);
                }
                if ("农业与海洋".equals(permission)) {
                    oceanItem.setVisibility(View.VISIBLE);
                }
                if ("其他城市".equals(permission)) {
                    otherCityItem.setVisibility(View.VISIBLE);
                }
            }
        }

        // Same hide-then-reveal rule as the monitor group, for the three forecast entries.
        llWeatherList.setVisibility(View.GONE);
        weatherForecastItem.setVisibility(View.GONE);
        airQualityItem.setVisibility(View.GONE);
        rainForecastItem.setVisibility(View.GONE);
        if (UserInfo.weatherList != null && UserInfo.weatherList.size() > 0) {
            llWeatherList.setVisibility(View.VISIBLE);
            for (int i = 0; i < UserInfo.weatherList.size(); i++) {
                String permission = UserInfo.weatherList.get(i);
                if ("天气预报".equals(permission)) {
                    weatherForecastItem.setVisibility(View.VISIBLE);
                }
                if ("空气质量".equals(permission)) {
                    airQualityItem.setVisibility(View.VISIBLE);
                }
                if ("临近降雨预报".equals(permission)) {
                    rainForecastItem.setVisibility(View.VISIBLE);
                }
            }
        }

        // In the service group the visibility labels are not always the screen titles: "重要天气"
        // reveals the entry that opens with the title "实况快报". Changing a title in onClick
        // therefore leaves visibility untouched.
        llServiceList.setVisibility(View.GONE);
        importantWeatherItem.setVisibility(View.GONE);
        thematicServiceItem.setVisibility(View.GONE);
        weatherInfoItem.setVisibility(View.GONE);
        weatherAssessmentItem.setVisibility(View.GONE);
        disasterRemindingItem.setVisibility(View.GONE);
        if (UserInfo.serviceList != null && UserInfo.serviceList.size() > 0) {
            llServiceList.setVisibility(View.VISIBLE);
            for (int i = 0; i < UserInfo.serviceList.size(); i++) {
                String permission = UserInfo.serviceList.get(i);
                if ("重要天气".equals(permission)) {
                    importantWeatherItem.setVisibility(View.VISIBLE);
                }
                if ("专题服务".equals(permission)) {
                    thematicServiceItem.setVisibility(View.VISIBLE);
                }
                if ("气象信息参考".equals(permission)) {
                    weatherInfoItem.setVisibility(View.VISIBLE);
                }
                if ("气候评价".equals(permission)) {
                    weatherAssessmentItem.setVisibility(View.VISIBLE);
                }
                // "重要天气提醒" and "重要天气" are distinct labels and are matched independently; neither
                // contains-matches the other because equals is used.
                if ("重要天气提醒".equals(permission)) {
                    disasterRemindingItem.setVisibility(View.VISIBLE);
                }
            }
        }

        // Life group with two possible entries, handled by the same reset-then-match steps.
        llLifeList.setVisibility(View.GONE);
        lifeIndexItem.setVisibility(View.GONE);
        energyItem.setVisibility(View.GONE);
        if (UserInfo.lifeList != null && UserInfo.lifeList.size() > 0) {
            llLifeList.setVisibility(View.VISIBLE);
            for (int i = 0; i < UserInfo.lifeList.size(); i++) {
                String permission = UserInfo.lifeList.get(i);
                if ("生活指数".equals(permission)) {
                    lifeIndexItem.setVisibility(View.VISIBLE);
                }
                if ("农历节气".equals(permission)) {
                    energyItem.setVisibility(View.VISIBLE);
                }
            }
        }

        // Statistics group; the "其他" label here is matched only within statisticsList, so the same
        // string in another list has no effect on otherItem.
        llStatisticsList.setVisibility(View.GONE);
        rainItem.setVisibility(View.GONE);
        hisTempItem.setVisibility(View.GONE);
        hisWindItem.setVisibility(View.GONE);
        mouldRainsItem.setVisibility(View.GONE);
        otherItem.setVisibility(View.GONE);
        if (UserInfo.statisticsList != null && UserInfo.statisticsList.size() > 0) {
            llStatisticsList.setVisibility(View.VISIBLE);
            for (int i = 0; i < UserInfo.statisticsList.size(); i++) {
                String permission = UserInfo.statisticsList.get(i);
                if ("降水统计".equals(permission)) {
                    rainItem.setVisibility(View.VISIBLE);
                }
                if ("气温统计".equals(permission)) {
                    hisTempItem.setVisibility(View.VISIBLE);
                }
                if ("大风统计".equals(permission)) {
                    hisWindItem.setVisibility(View.VISIBLE);
                }
                if ("梅雨统计".equals(permission)) {
                    mouldRainsItem.setVisibility(View.VISIBLE);
                }
                if ("其他".equals(permission)) {
                    otherItem.setVisibility(View.VISIBLE);
                }
            }
        }

        // Expert group, the largest, with ten entries, all hidden here before matching.
        llExpertList.setVisibility(View.GONE);
        ecNetItem.setVisibility(View.GONE);
        grapesItem.setVisibility(View.GONE);
        gfsItem.setVisibility(View.GONE);
        fogItem.setVisibility(View.GONE);
        strongConvectionItem.setVisibility(View.GONE);
        nationalForecastItem.setVisibility(View.GONE);
        airContaminatedItem.setVisibility(View.GONE);
        textForecastItem.setVisibility(View.GONE);
        weatherPictureItem.setVisibility(View.GONE);
        historicalWarningItem.setVisibility(View.GONE);
        // Labels such as "GRAPES" and "GFS" are case-sensitive, so a lowercase value from the
        // server would leave the entry hidden.
        if (UserInfo.expertList != null && UserInfo.expertList.size() > 0) {
            llExpertList.setVisibility(View.VISIBLE);
            for (int i = 0; i < UserInfo.expertList.size(); i++) {
                String permission = UserInfo.expertList.get(i);
                if ("EC细网格".equals(permission)) {
                    ecNetItem.setVisibility(View.VISIBLE);
                }
                if ("GRAPES".equals(permission)) {
                    grapesItem.setVisibility(View.VISIBLE);
                }
                if ("GFS".equals(permission)) {
                    gfsItem.setVisibility(View.VISIBLE);
                }
                if ("雾指数".equals(permission)) {
                    fogItem.setVisibility(View.VISIBLE);
                }
                if ("强对流指数".equals(permission)) {
                    strongConvectionItem.setVisibility(View.VISIBLE);
                }
                if ("国家局降水预报".equals(permission)) {
                    nationalForecastItem.setVisibility(View.VISIBLE);
                }
                if ("空气污染气象条件预报".equals(permission)) {
                    airContaminatedItem.setVisibility(View.VISIBLE);
                }
                if ("省局文字预报".equals(permission)) {
                    textForecastItem.setVisibility(View.VISIBLE);
                }
                if ("天气图".equals(permission)) {
                    weatherPictureItem.setVisibility(View.VISIBLE);
                }
                if ("历史预警".equals(permission)) {
                    historicalWarningItem.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void initData() {
        // The subscription listens for plain String events and observes them on the main thread,
        // because the handler writes to views.
        mSubscribe = RxBus.getInstance().register(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // An account event only refreshes the header text and assumes a logged-in
                        // user, since it does not check for an empty phone the way bindView does.
                        if ("rxbus_account".equals(s)) {
                            tvInfo.setText(UserInfo.nickname + "\n" + UserInfo.phone);
                        } else if ("rxbus_logout".equals(s) || "rxbus_login".equals(s)) {
                            // Login and logout both need a full rebind because the six lists may
                            // have changed; any other string is ignored.
                            bindView();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposing before super.onDestroyView stops events from reaching views that are being
        // torn down.
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Cases need the R.id values the views were given in initView; an id with no case falls
        // through and does nothing.
        switch (v.getId()) {

            case R.id.rl_header:
                // The header click branches on login state, opening settings for a logged-in user
                // and the login screen otherwise.
                if (AccountUtils.isLogin(getContext())) {
                    Goto.toSettingActivity(getContext(), "设置");
                } else {
                    Goto.toLoginActivity(getContext());
                }
                break;

            // Web entries pass a URL constant and the title for the page. Native entries call a
            // dedicated Goto method, some with a title and some, like disaster reminding, without.
            case R.id.item_weather_conditions:
                Goto.toWebActivity(getContext(), URL.WEATHER_CONDITIONS, "天气实况");
                break;
            case R.id.item_radar_image:
                Goto.toWebActivity(getContext(), URL.RADAR_IMAGE, "雷达图像");
                break;
            case R.id.item_cloud_chart:
                Goto.toWebActivity(getContext(), URL.CLOUD_CHART, "卫星云图");
                break;
            case R.id.item_typhoon_path:
                Goto.toWebActivity(getContext(), URL.TYPHOON_PATH, "台风路径");
                break;
            case R.id.item_warning:
                Goto.toWebActivity(getContext(), URL.WARNING, "预警信号");
                break;
            case R.id.item_water:
                Goto.toWebActivity(getContext(), URL.WATER, "水情水位");
                break;
            case R.id.item_ocean:
                // Agriculture and ocean opens a native screen rather than a web page, unlike the
                // other monitor entries.
                Goto.toAgricultureOceanActivity(getContext(), "农业与海洋");
                break;
            case R.id.item_other_city:
                Goto.toOtherCityActivity(getContext(), "城市天气");
                break;

            case R.id.item_weather_forecast:
                Goto.toWeatherForecastActivity(getContext(), "天气预报");
                break;
            case R.id.item_air_quality:
                Goto.toWebActivity(getContext(), URL.AIR_QUALITY, "空气质量");
                break;
            case R.id.item_rainfall_forecast:
                Goto.toWebActivity(getContext(), URL.RAINFALL_FORECAST, "临近降雨预报");
                break;

            case R.id.item_important_weather:
                Goto.toImportantWeatherActivity(getContext(), "实况快报");
                break;
            case R.id.item_thematic_service:
                Goto.toServerActivity(getContext(), "专题服务");
                break;
            case R.id.item_weather_info:
                Goto.toWeatherReferActivity(getContext(), "气象信息参考");
                break;
            case R.id.item_weather_assessment:
                Goto.toWeatherEvaluateActivity(getContext(), "气候评价");
                break;
            case R.id.item_disaster_reminding:
                Goto.toDisasterRemindingActivity(getContext());
                break;

            case R.id.item_life_index:
                Goto.toWebActivity(getContext(), URL.LIFE_INDEX, "生活指数");
                break;
            case R.id.item_energy:
                Goto.toWebActivity(getContext(), URL.ENERGY, "农历节气");
                break;

            case R.id.item_his_rain:
                Goto.toWebActivity(getContext(), URL.HISTORY_RAIN, "降水统计");
                break;
            case R.id.item_his_temp:
                Goto.toWebActivity(getContext(), URL.HISTORY_TEMP, "气温统计");
                break;
            case R.id.item_his_wind:
                Goto.toWebActivity(getContext(), URL.HISTORY_WIND, "大风统计");
                break;
            case R.id.item_mould_rains:
                Goto.toWebActivity(getContext(), URL.HISTORY_MOULDRAINS, "梅雨统计");
                break;
            case R.id.item_other:
                Goto.toWebActivity(getContext(), URL.HISTORY_OTHER, "其他");
                break;

            // The expert entries all open web pages. Each title passed here matches the label
            // bindView checks for the same entry.
            case R.id.item_ec_net:
                Goto.toWebActivity(getContext(), URL.EC_NET, "EC细网格");
                break;
            case R.id.item_grapes:
                Goto.toWebActivity(getContext(), URL.GRAPES, "GRAPES");
                break;
            case R.id.item_gfs:
                Goto.toWebActivity(getContext(), URL.GFS, "GFS");
                break;
            case R.id.item_fog:
                Goto.toWebActivity(getContext(), URL.FOG, "雾指数");
                break;
            case R.id.item_strongConvection:
                Goto.toWebActivity(getContext(), URL.STRONGCONVECTION, "强对流指数");
                break;
            case R.id.item_national_forecast:
                Goto.toWebActivity(getContext(), URL.NATIONAL_FORECAST, "国家局降水预报");
                break;
            case R.id.item_air_contaminated:
                Goto.toWebActivity(getContext(), URL.AIR_CONTAMINATED, "空气污染气象条件预报");
                break;
            case R.id.item_text_forecast:
                Goto.toWebActivity(getContext(), URL.TEXT_FORECAST, "省局文字预报");
                break;
            case R.id.item_weather_picture:
                Goto.toWebActivity(getContext(), URL.WEATHER_PICTURE, "天气图");
                break;
            case R.id.item_historical_warning:
                Goto.toWebActivity(getContext(), URL.HISTORY_ALARM, "历史预警");
                break;
        }
    }
}
