/*
 * Shows a titled screen with three swipeable tabs, each holding a CommonListFragment created for
 * one product code. The title comes from the "title" intent extra and goes to the share toolbar.
 * Tab labels come from a string array resource. The pager adapter matches each label to the
 * fragment at the same index.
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
 * 气象评估
 */
public class WeatherEvaluateActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_evaluate);

        String title = getIntent().getStringExtra("title");
        UIHelper.initShareToolBar(this, title);
        SlidingTabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);

        // getCount uses this array's length, so the array must have at most three entries; a
        // longer one makes getItem index past the fragment list.
        final String[] tabs = getResources().getStringArray(R.array.tabs_weather_evaluate);
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(CommonListFragment.getInstant("GHYB"));
        fragments.add(CommonListFragment.getInstant("LDYB"));
        fragments.add(CommonListFragment.getInstant("QHPJ"));
        // Pages come from the list built above by position, so swiping back to a tab returns the
        // same fragment instance.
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
        // setViewPager takes the tab titles from the adapter's getPageTitle, so the adapter is set
        // before this call.
        tabLayout.setViewPager(viewPager);
    }

}
