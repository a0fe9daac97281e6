/*
 * Shows two ocean pages, a forecast page and a common list for the code "YZHYZT", in a ViewPager
 * under a sliding tab strip whose titles come from the tabs_ocean string array. The pager adapter
 * serves each page and its title by the same position index.
 */
package com.melremex.yanchengweather.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OceanFragment extends BaseFragment {

    @Override
    public void initLayoutResID() {
        layoutId = R.layout.fragment_ocean;
    }

    @Override
    public void initView() {
        SlidingTabLayout tabLayout;
        ViewPager viewPager;

        tabLayout = inflate.findViewById(R.id.tabLayout);
        viewPager = inflate.findViewById(R.id.viewPager);
        // getCount returns tabs.length, so this array must hold no more entries than the fragments
        // list, or getItem would index past its end.
        final String[] tabs = getResources().getStringArray(R.array.tabs_ocean);
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OceanForecastFragment());
        fragments.add(CommonListFragment.getInstant("YZHYZT"));

        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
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
        });

        // Bound after setAdapter so the tab strip can read the page count and titles from the
        // adapter.
        tabLayout.setViewPager(viewPager);
    }
}
