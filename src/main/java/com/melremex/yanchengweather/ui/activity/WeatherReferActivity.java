/*
 * Shows a titled screen with two swipeable tabs, each a CommonListFragment created for one product
 * code. The title comes from the "title" intent extra. The labels come from a string array
 * resource, and the pager adapter pairs each label with the fragment at the same index.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.ui.fragment.CommonListFragment;
import com.melremex.yanchengweather.ui.helper.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 气象参考
 */
public class WeatherReferActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_refer);

        String title = getIntent().getStringExtra("title");
        UIHelper.initShareToolBar(this, title);

        SlidingTabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);

        // getCount uses this array's length, so the array must hold at most two entries to match
        // the fragments below.
        final String[] tabs = getResources().getStringArray(R.array.tabs_weather_refer);
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(CommonListFragment.getInstant("YZTQZB"));
        fragments.add(CommonListFragment.getInstant("GYXTQ"));
        // Positions map directly onto the fragment list and the label array.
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
        viewPager.setAdapter(fspa);
        // Binding after setAdapter lets the tab strip read the titles from getPageTitle.
        tabLayout.setViewPager(viewPager);
    }

}
