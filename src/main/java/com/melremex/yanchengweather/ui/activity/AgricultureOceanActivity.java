/*
 * Shows two swipeable pages, an AgricultureFragment and an OceanFragment, under sliding tabs. The
 * tab titles come from a string array and the toolbar title from the intent's "title" extra.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.ui.fragment.AgricultureFragment;
import com.melremex.yanchengweather.ui.fragment.OceanFragment;
import com.melremex.yanchengweather.ui.helper.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AgricultureOceanActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agriculture_ocean);
        //工具栏
        UIHelper.initShareToolBar(this, getIntent().getStringExtra("title"));

        SlidingTabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);

        // The page count comes from this array but the pages come from fragments, so it needs as
        // many entries as fragments holds; with three titles, position 2 would be past the end of
        // the two-item list.
        final String[] tabs = getResources().getStringArray(R.array.tabs_agriculture_ocean);
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AgricultureFragment());
        fragments.add(new OceanFragment());
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the same instance each time, so a page the adapter builds again reuses
                // its fragment object.
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });

        // Comes after setAdapter because the tab layout builds its tabs from the pager's adapter.
        tabLayout.setViewPager(viewPager);
    }
}
