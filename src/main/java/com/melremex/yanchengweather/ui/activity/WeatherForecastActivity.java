/*
 * Shows the forecast screen as six swipeable tabs, each backed by its own fragment class created
 * once in onCreate. The toolbar title comes from the "title" intent extra. Tab labels come from a
 * string array resource. The pager adapter pairs each label with the fragment at the same index,
 * so the order of the adds below must match the order of the labels in the array.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.ui.fragment.MonthReportFragment;
import com.melremex.yanchengweather.ui.fragment.RefineForecastFragment;
import com.melremex.yanchengweather.ui.fragment.ShortForecastFragment;
import com.melremex.yanchengweather.ui.fragment.ShortTimeFragment;
import com.melremex.yanchengweather.ui.fragment.TenDayReportFragment;
import com.melremex.yanchengweather.ui.fragment.WeekWeatherFragment;
import com.melremex.yanchengweather.ui.helper.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气预报
 */
public class WeatherForecastActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_forecast);

        String title = getIntent().getStringExtra("title");
        UIHelper.initShareToolBar(this, title);
        SlidingTabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);

        // getCount uses this array's length, so the array must not have more than six entries or
        // getItem reads past the fragment list. With fewer entries, the extra fragments are never
        // shown.
        final String[] tabs = getResources().getStringArray(R.array.tabs_weather_forecast);
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ShortForecastFragment());
        fragments.add(new ShortTimeFragment());
        fragments.add(new WeekWeatherFragment());
        fragments.add(new TenDayReportFragment());
        fragments.add(new MonthReportFragment());
        fragments.add(new RefineForecastFragment());
        // getItem returns the prebuilt instance for a position rather than creating a new one, so
        // each tab keeps the same fragment object.
        FragmentStatePagerAdapter fspa = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        };
        // The tab strip reads its titles from getPageTitle, so it is bound after the pager has its
        // adapter.
        viewPager.setAdapter(fspa);
        tabLayout.setViewPager(viewPager);
    }
}
