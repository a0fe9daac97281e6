/*
 * Fetches data for a list of cities kept in preferences, seeding three default cities on first
 * use. getOtherCity joins the stored area ids with "/" and requests them in one call, filling the
 * adapter when the result is 200. It runs at creation, on pull-to-refresh, and whenever the string
 * "rxbus_city" arrives on RxBus. Row swiping is turned off while a request is running and back on
 * when it ends, and scrolling closes any open swipe. The RxBus subscription is disposed in
 * onDestroy.
 */
package com.melremex.yanchengweather.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.data.OtherCityRes;
import com.melremex.yanchengweather.data.info.OtherCityData;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.adapter.OtherCityAdapter;
import com.melremex.yanchengweather.utils.SPUtils;
import com.melremex.yanchengweather.widget.xlistview.XListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市管理
 */

public class OtherCityActivity extends UI {

    private XListView listView;
    private OtherCityAdapter otherCityAdapter;
    private List<OtherCityData.CitycodeBean.CityBean> otherCityInfoList;
    private Disposable mSubscribe;

    @Override
    protected void onCreate(final Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_other_city);
        AppCompatButton backButton = findViewById(R.id.btn_back);
        TextView title = findViewById(R.id.tv_title);
        title.setText(getIntent().getStringExtra("title"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView iv_right = findViewById(R.id.iv_right);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OtherCityActivity.this, CitySelectActivity.class);
                startActivity(intent);
            }
        });
        otherCityAdapter = new OtherCityAdapter(this);
        listView = findViewById(R.id.x_list_view);
        listView.setAdapter(otherCityAdapter);
        listView.setPullRefreshEnable(true);
        // Load-more is off, so the empty onLoadMore below is never needed.
        listView.setPullLoadEnable(false, "");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Swiping is disabled while the list is being reloaded; getOtherCity re-enables it
                // on every path.
                otherCityAdapter.setSwipeEnable(false);
                getOtherCity();
            }

            @Override
            public void onLoadMore() {

            }
        });
        listView.setIxListViewScrollListener(new XListView.IXListViewScrollListener() {
            @Override
            public void onScroll() {
                // Any row left swiped open is closed as soon as the list scrolls.
                otherCityAdapter.closeAllSwipe();
            }
        });
        getOtherCity();
        initEvent();
    }

    private void getOtherCity() {
        HttpService httpService = HttpService.getInstance();
        String cityCodes = "";
        // The flag, not the city list, marks first use: once it is set, an emptied saved list
        // stays empty and is not reseeded.
        if (!SPUtils.contains(OtherCityActivity.this, "sp_key_first_city")) {//没有第一次缓存标识 默认设置缓存数据，存一个标识
            List<OtherCityData.CitycodeBean.CityBean> defaultCityList = new ArrayList<>();
            OtherCityData.CitycodeBean.CityBean cityBean01 = new OtherCityData.CitycodeBean.CityBean();
            cityBean01.cityname = "北京";
            cityBean01.areaid = "101010100";
            defaultCityList.add(cityBean01);
            OtherCityData.CitycodeBean.CityBean cityBean02 = new OtherCityData.CitycodeBean.CityBean();
            cityBean02.cityname = "上海";
            cityBean02.areaid = "101020100";
            defaultCityList.add(cityBean02);
            OtherCityData.CitycodeBean.CityBean cityBean03 = new OtherCityData.CitycodeBean.CityBean();
            cityBean03.cityname = "广州";
            cityBean03.areaid = "101280101";
            defaultCityList.add(cityBean03);
            // The defaults are saved before the flag is written, so the read just below sees them
            // on first run.
            SPUtils.saveCityToSP(OtherCityActivity.this, defaultCityList);
            SPUtils.put(OtherCityActivity.this, "sp_key_first_city", "sp_key_first_city");
        }
        List<OtherCityData.CitycodeBean.CityBean> citys = SPUtils.getCityFromSP(this);
        // For the three defaults, the loop builds "101010100/101020100/101280101": the first id
        // has no leading slash, and each later one is prefixed with "/".
        if (citys.size() > 0) {
            for (int i = 0; i < citys.size(); i++) {
                if (i == 0) {
                    cityCodes = citys.get(i).areaid;
                } else {
                    cityCodes += "/" + citys.get(i).areaid;
                }
            }
            httpService.request(httpService.getApi().getOtherCity(cityCodes), new CallBack<OtherCityRes>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(OtherCityRes res) {
                    // A non-200 result or a failure leaves the adapter's previous rows in place.
                    if (res.result == 200) {
                        otherCityAdapter.setData(res.data.datalist);
                    }
                }

                @Override
                public void onFailure(Throwable e) {

                }

                @Override
                public void onFinish() {
                    // onFinish runs after success or failure, so the refresh spinner always stops
                    // and swiping always comes back.
                    listView.stopRefresh();
                    otherCityAdapter.setSwipeEnable(true);
                }
            });
        } else {
            // With no saved cities, no request is made, but the spinner and swipe state are still
            // reset; the adapter keeps whatever rows it already had.
            listView.stopRefresh();
            otherCityAdapter.setSwipeEnable(true);
        }
    }

    private void initEvent() {
        // Events are delivered on the main thread because the handler can touch the list view
        // directly.
        mSubscribe = RxBus.getInstance().register(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        // Other strings on the bus, such as "rxbus_login", are ignored here.
                        if ("rxbus_city".equals(text)) {
                            getOtherCity();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The subscription is disposed before the activity is torn down, so later bus events no
        // longer reach this destroyed screen.
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        super.onDestroy();
    }
}
