/*
 * Shows the weather home screen: a header nearly the height of the screen with current conditions,
 * up to four warnings, air quality and a water-level row, above a list whose only item is the same
 * home-data bean holding the 24-hour forecast. The bean comes from the fragment arguments under
 * the key "data" and fills the header once in initView. Pull-to-refresh reloads the station's
 * current data, then the 24-hour forecast, and only then stops the spinner. A bus subscription
 * redraws the water row on login or logout, and the voice button toggles a speech synthesizer that
 * reads the bean's voice text.
 */
package com.melremex.yanchengweather.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.httpservice.URL;
import com.melremex.yanchengweather.data.Forecast24HourRes;
import com.melremex.yanchengweather.data.HomeDataBean;
import com.melremex.yanchengweather.data.HomeDataRes;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.activity.HomeFeedBackActivity;
import com.melremex.yanchengweather.ui.activity.MainActivity;
import com.melremex.yanchengweather.ui.adapter.IndexListViewAdapter;
import com.melremex.yanchengweather.ui.base.BaseFragment;
import com.melremex.yanchengweather.utils.AccountUtils;
import com.melremex.yanchengweather.utils.FileUtils;
import com.melremex.yanchengweather.utils.Goto;
import com.melremex.yanchengweather.widget.xlistview.XListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment {

    private TextView tvUpdateTime;
    private TextView tvWaterName;
    private TextView tvWaterLevel;
    private ImageButton ivVoice;
    private TextView tvTemp;
    private TextView tvWeather;
    private TextView tvCaiYunForcast;
    private LinearLayout llWater;
    private TextView tvHourr;
    private TextView tvWd;
    private TextView tvHumity;
    private TextView tvVis;
    private TextView tvAqi;
    private ImageView ivAqi;

    /**
     * Bean shared by the header and the list item; the refresh callbacks replace its indexData and
     * forecast24Hour in place and keep the same bean object.
     */
    private HomeDataBean mData;
    private XListView listView;
    private IndexListViewAdapter mAdapter;

    /**
     * Set in initView and checked for null at every use in the voice button handler.
     */
    private SpeechSynthesizer mTts;
    /**
     * Its onCompleted clears the voice button's selected state, so the button stops showing as
     * active when speech ends.
     */
    private SynthesizerListener mVoiceListener;
    private ImageView ivFeedback;
    private ImageView ivWarn1;
    private ImageView ivWarn2;
    private ImageView ivWarn3;
    private ImageView ivWarn4;
    private Button btnWarn1Press;
    private Button btnWarn2Press;
    private Button btnWarn3Press;
    private Button btnWarn4Press;
    /**
     * Login/logout subscription, kept so onDestroyView can dispose of it.
     */
    private Disposable mSubscribe;


    /**
     * Stores the bean as a Serializable argument under "data", the key initView reads back;
     * arguments are restored when Android recreates the fragment, so the bean survives recreation.
     */
    public static IndexFragment getInstant(HomeDataBean homeData) {
        IndexFragment fragment = new IndexFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", homeData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initLayoutResID() {
        layoutId = R.layout.fragment_index;
    }

    @Override
    public void initView() {
        //初始化合成对象
        mTts = SpeechSynthesizer.getSynthesizer();

        mVoiceListener = new SynthesizerListener();

        Bundle bundle = getArguments();
        // Starts from an empty bean so reads of mData work with no arguments; when arguments
        // exist, the stored bean replaces it.
        mData = new HomeDataBean();
        if (bundle != null) {
            mData = (HomeDataBean) bundle.getSerializable("data");
        }
        listView = inflate.findViewById(R.id.x_list_view);
        View headView = View.inflate(getContext(), R.layout.item_index_header, null);
        // The header is 200 pixels shorter than the screen, so it fills most of the first screen
        // and the forecast item sits below it; e.g. a 1920-pixel-tall display gives a 1720-pixel
        // header.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, screenHeight - 200));
        // Views must be found before setHeaderView fills them, and both run before the header is
        // added to the list.
        findHeaderView(headView);
        setHeaderView();
        listView.addHeaderView(headView);

        mAdapter = new IndexListViewAdapter(context);
        // The adapter always holds one element, this same bean; later changes to
        // mData.forecast24Hour show up through notifyDataSetChanged without resetting the list.
        ArrayList<HomeDataBean> data = new ArrayList<>();
        data.add(mData);
        mAdapter.setData(data);
        listView.setAdapter(mAdapter);

        // Only pull-to-refresh is used; load-more is off and its callback below is empty.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false, "");

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getWeatherData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Login state decides whether the water row is shown, so the row is redone on both login
        // and logout events. The subscription ends with the view, in onDestroyView.
        mSubscribe = RxBus.getInstance().register(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String action) throws Exception {
                        if ("rxbus_logout".equals(action) || "rxbus_login".equals(action)) {
                            setWaterLevel(mData.indexData);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // mSubscribe is only set in initView, so it can still be null here.
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        super.onDestroyView();
    }

    private void findHeaderView(View view) {
        tvUpdateTime = view.findViewById(R.id.tv_update_time);
        llWater = view.findViewById(R.id.ll_water);
        tvWaterName = view.findViewById(R.id.tv_water_name);
        tvWaterLevel = view.findViewById(R.id.tv_water_level);
        tvAqi = view.findViewById(R.id.tv_aqi);
        ivAqi = view.findViewById(R.id.iv_aqi);
        tvTemp = view.findViewById(R.id.tv_temp);
        ivVoice = view.findViewById(R.id.iv_voice);
        tvWeather = view.findViewById(R.id.tv_weather);
        tvCaiYunForcast = view.findViewById(R.id.tv_caiYunForcast);
        ivFeedback = view.findViewById(R.id.iv_feedback);
        tvHourr = view.findViewById(R.id.tv_hourr);
        tvWd = view.findViewById(R.id.tv_wd);
        tvHumity = view.findViewById(R.id.tv_humity);
        tvVis = view.findViewById(R.id.tv_vis);

        ivWarn1 = view.findViewById(R.id.iv_warn1);
        ivWarn2 = view.findViewById(R.id.iv_warn2);
        ivWarn3 = view.findViewById(R.id.iv_warn3);
        ivWarn4 = view.findViewById(R.id.iv_warn4);

        btnWarn1Press  = view.findViewById(R.id.iv_warn1_press);
        btnWarn2Press = view.findViewById(R.id.iv_warn2_press);
        btnWarn3Press = view.findViewById(R.id.iv_warn3_press);
        btnWarn4Press = view.findViewById(R.id.iv_warn4_press);

        tvWaterLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Goto.toWaterLevel(getContext());
            }
        });
        ivFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the host context to MainActivity, so this handler needs the fragment to
                // live in that activity; the feedback screen opens with the scale_in animation and
                // no exit animation.
                MainActivity activity = (MainActivity) context;
                activity.startActivity(new Intent(activity, HomeFeedBackActivity.class));
                activity.overridePendingTransition(R.anim.scale_in, 0);
            }
        });
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's selected state serves as the speaking flag: a tap while selected
                // stops speech, otherwise a tap starts reading indexData.voice, but only when that
                // text is non-empty and a synthesizer exists.
                if (ivVoice.isSelected()) {
                    if (mTts != null){
                        mTts.stopSpeaking();
                        ivVoice.setSelected(false);
                    }
                } else {
                        if (mData != null && mData.indexData != null && !TextUtils.isEmpty(mData.indexData.voice) && mTts != null) {
                            ivVoice.setSelected(true);
                            mTts.startSpeaking(mData.indexData.voice,mVoiceListener);
                        }
                }

            }
        });
    }

    private void setHeaderView() {
        // Nothing is drawn without indexData and its bgCode, so the header keeps whatever it
        // showed before; bgCode selects the weather name below.
        if (mData == null || mData.indexData == null || mData.indexData.bgCode == null) {
            return;
        }
        HomeDataRes.IndexData indexData = mData.indexData;
        tvUpdateTime.setText(indexData.last_update);
        setWaterLevel(indexData);
        List<HomeDataRes.IndexData.WarningsBean> warnings = indexData.warnings;
        // Up to four warning slots are filled, in list order; extra warnings are ignored. All slots
        // are hidden first, so slots past the list size drop views from an earlier refresh.
        for (View slot : new View[]{ivWarn1, ivWarn2, ivWarn3, ivWarn4, btnWarn1Press, btnWarn2Press, btnWarn3Press, btnWarn4Press}) {
            slot.setVisibility(View.GONE);
        }
        if (warnings != null){
            // Each slot drops ".png" from the icon name, resolves the rest to a drawable id
            // through FileUtils and loads it with Glide, and its press button opens that warning's
            // detail page by alertid; e.g. icon "a.png" is looked up as "a".
            if (indexData.warnings.size() > 0){
                ivWarn1.setVisibility(View.VISIBLE);
                btnWarn1Press.setVisibility(View.VISIBLE);
                try{
                    String imageName = indexData.warnings.get(0).icon;
                    imageName = imageName.replace(".png","");
                    btnWarn1Press.setOnClickListener(new WarnListener(indexData.warnings.get(0).alertid));
                    Glide.with(context).load(FileUtils.getResIdNoPrefix(context,imageName)).into(ivWarn1);
                } catch (Exception e){
                    ivWarn1.setVisibility(View.INVISIBLE);
                    btnWarn1Press.setVisibility(View.INVISIBLE);
                }
            }
            if (indexData.warnings.size() > 1){
                ivWarn2.setVisibility(View.VISIBLE);
                btnWarn2Press.setVisibility(View.VISIBLE);
                try{
                    String imageName = indexData.warnings.get(1).icon;
                    imageName = imageName.replace(".png","");
                    btnWarn2Press.setOnClickListener(new WarnListener(indexData.warnings.get(1).alertid));
                    Glide.with(context).load(FileUtils.getResIdNoPrefix(context,imageName)).into(ivWarn2);
                } catch (Exception e){
                    ivWarn2.setVisibility(View.INVISIBLE);
                    btnWarn2Press.setVisibility(View.INVISIBLE);
                }
            }
            if (indexData.warnings.size() > 2){
                ivWarn3.setVisibility(View.VISIBLE);
                btnWarn3Press.setVisibility(View.VISIBLE);
                try{
                    String imageName = indexData.warnings.get(2).icon;
                    imageName = imageName.replace(".png","");
                    btnWarn3Press.setOnClickListener(new WarnListener(indexData.warnings.get(2).alertid));
                    Glide.with(context).load(FileUtils.getResIdNoPrefix(context,imageName)).into(ivWarn3);
                } catch (Exception e){
                    ivWarn3.setVisibility(View.INVISIBLE);
                    btnWarn3Press.setVisibility(View.INVISIBLE);
                }
            }
            if(indexData.warnings.size() > 3){
                ivWarn4.setVisibility(View.VISIBLE);
                btnWarn4Press.setVisibility(View.VISIBLE);
                try{
                    String imageName = indexData.warnings.get(3).icon;
                    imageName = imageName.replace(".png","");
                    btnWarn4Press.setOnClickListener(new WarnListener(indexData.warnings.get(3).alertid));
                    Glide.with(context).load(FileUtils.getResIdNoPrefix(context,imageName)).into(ivWarn4);
                } catch (Exception e){
                    ivWarn4.setVisibility(View.INVISIBLE);
                    btnWarn4Press.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The label is the index value, then the space string resource, then the category, e.g.
        // "56" and "良" give "56" + space + "良". The icon follows the category, falls back to the
        // first category's icon for an unknown one, and is hidden when the category is empty. With
        // a null aqi both views keep their old content.
        String aqiString = "";
        if (indexData.aqi != null) {
            if (!TextUtils.isEmpty(indexData.aqi.aqi)) {
                aqiString = indexData.aqi.aqi + context.getString(R.string.space);
            }

            if (!TextUtils.isEmpty(indexData.aqi.type)) {
                aqiString += indexData.aqi.type;
                ivAqi.setVisibility(View.VISIBLE);
                if ("优".equals(indexData.aqi.type)) {
                    ivAqi.setImageResource(R.drawable.kongqi_icon_you);
                } else if ("良".equals(indexData.aqi.type)) {
                    ivAqi.setImageResource(R.drawable.kongqi_icon_iliang);
                } else if ("轻度污染".equals(indexData.aqi.type)) {
                    ivAqi.setImageResource(R.drawable.kongqi_icon_qingwu);
                } else if ("中度污染".equals(indexData.aqi.type)) {
                    ivAqi.setImageResource(R.drawable.kongqi_icon_zhongwu);
                } else if ("重度污染".equals(indexData.aqi.type)) {
                    ivAqi.setImageResource(R.drawable.kongqi_icon_zhongduwuran);
                } else if ("严重污染".equals(indexData.aqi.type)) {
                    ivAqi.setImageResource(R.drawable.kongqi_icon_yanzhongwuran);
                } else {
                    ivAqi.setImageResource(R.drawable.kongqi_icon_you);
                }
            } else {
                ivAqi.setVisibility(View.GONE);
            }
            tvAqi.setText(aqiString);
        }

        tvTemp.setText(indexData.temp);

        // Weather name from bgCode, a wide gap, then the minimum~maximum range with a degree sign;
        // e.g. bg03 with 5 and 12 gives the bg03 name followed by "5~12℃".
        String weatherString = getWeatherByBgCode(indexData.bgCode) + "　　" + indexData.minT + "~" + indexData.maxT + "℃";
        tvWeather.setText(weatherString);
        tvCaiYunForcast.setText(indexData.caiYunForcast);

        String hourr = "1小时降水　" + indexData.hourr;
        tvHourr.setText(hourr);

        // Direction and speed are separated by three copies of the space resource.
        String wd = indexData.wd + context.getString(R.string.space) + context.getString(R.string.space) +
                context.getString(R.string.space) + indexData.ws;
        tvWd.setText(wd);

        String humity = "湿度　　" + indexData.humity;
        tvHumity.setText(humity);

        String vis = "能见度　" + indexData.vis;
        tvVis.setText(vis);
    }

    /**
     * When logged in the row is shown, filled from the first waterLevel entry; if that list is
     * missing or empty the row is shown with the text it already had. When logged out the row is
     * hidden and its text left as is.
     */
    private void setWaterLevel(HomeDataRes.IndexData indexData) {
        if (AccountUtils.isLogin(getContext())) {
            if (indexData != null && indexData.waterLevel != null && indexData.waterLevel.size() > 0) {
                tvWaterName.setText(indexData.waterLevel.get(0).station);
                tvWaterLevel.setText("水位    " + indexData.waterLevel.get(0).liveLevel);
            }
            llWater.setVisibility(View.VISIBLE);
        } else {
            llWater.setVisibility(View.GONE);
        }
    }

    /**
     * Without a station id and name the refresh cannot call the API, so it asks others over the
     * bus to reload home data and stops the pull spinner.
     */
    public void getWeatherData() {
        if (mData.indexData == null || TextUtils.isEmpty(mData.indexData.obtid) ||
                TextUtils.isEmpty(mData.indexData.stationName)){
            RxBus.getInstance().post("rxbus_home_data");
            listView.stopRefresh();
            return;
        }
        HttpService httpService = HttpService.getInstance();
        // On success the first element of the response list replaces indexData and the header is
        // redrawn. onFinish then requests the 24-hour forecast, and the spinner is stopped only in
        // that second request's onFinish.
        httpService.request(httpService.getApi().getDataById(mData.indexData.obtid), new CallBack<HomeDataRes>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HomeDataRes res) {
                mData.indexData = res.data.get(0);
                setHeaderView();
            }

            @Override
            public void onFailure(Throwable e) {
                Toast.makeText(context, "刷新失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                getForecast24Hour();
            }
        });
    }

    public void getForecast24Hour() {
        // Without indexData there is no station id, so no request is made.
        if (mData.indexData == null){
            return;
        }
        HttpService httpService = HttpService.getInstance();
        httpService.request(httpService.getApi().getForecast24Hour(mData.indexData.obtid), new CallBack<Forecast24HourRes>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Forecast24HourRes res) {
                mData.forecast24Hour = res.data;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e) {
                Toast.makeText(context, "刷新失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                listView.stopRefresh();
            }
        });
    }

    /**
     * Maps the codes bg01 to bg09 to a short weather name; any other code, null included, gives
     * four full-width spaces instead.
     */
    private String getWeatherByBgCode(String bgCode) {
        if ("bg01".equals(bgCode)) {
            return "晴夜";
        } else if ("bg02".equals(bgCode)) {
            return "晴天";
        } else if ("bg03".equals(bgCode)) {
            return "多云";
        } else if ("bg04".equals(bgCode)) {
            return "阴";
        } else if ("bg05".equals(bgCode)) {
            return "雨";
        } else if ("bg06".equals(bgCode)) {
            return "雪";
        } else if ("bg07".equals(bgCode)) {
            return "霾";
        } else if ("bg08".equals(bgCode)) {
            return "雾";
        } else if ("bg09".equals(bgCode)) {
            return "风";
        }
        return "　　　　";
    }

    /**
     * Opens the alarm detail web page titled with the warnings label, passing the warning id in
     * the URL, e.g. id 123 gives HOST + "AppWeb/#/alarm_detail?id=123".
     */
    class WarnListener implements View.OnClickListener{
        private String id;
        public WarnListener(String id){
            this.id = id;
        }
        @Override
        public void onClick(View v) {
           Goto.toWebActivity(getContext(),URL.HOST + "AppWeb/#/alarm_detail?id=" + id,"预报预警");
        }
    }

    /**
     * Only completion is handled; every other synthesizer callback is empty.
     */
    class SynthesizerListener implements com.iflytek.cloud.SynthesizerListener{

        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            ivVoice.setSelected(false);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    }

}
