/*
 * Supplies the main screen's ViewPager with one IndexFragment per HomeDataBean and rebuilds the
 * whole page set when the data changes. updateData makes fresh fragments from the new list and
 * passes them to setFragments, which removes the previous fragments from the FragmentManager
 * before notifying the pager. Returning POSITION_NONE and skipping destroyItem make the pager ask
 * getItem again for each page, so the replaced list is what gets shown.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.melremex.yanchengweather.data.HomeDataBean;
import com.melremex.yanchengweather.ui.fragment.IndexFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 主界面-ViewPager-Adapter
 */

public class IndexPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private FragmentManager mFragmentManager;
    /**
     * Holds the same list object the constructor received, so updateData clears and refills the
     * caller's list in place.
     */
    private List<HomeDataBean> mData;

    public IndexPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    public IndexPagerAdapter(List<HomeDataBean> data,FragmentManager fm) {
        super(fm);
        this.mData = data;
        mFragmentManager = fm;
        mFragments = new ArrayList<>();
        int count = data.size();
        for (int i = 0; i < count; i++) {
            mFragments.add(IndexFragment.getInstant(data.get(i)));
        }
        setFragments(mFragments);
    }

    public void updateData(List<HomeDataBean> list) {
        if (list != null) {
            mData.clear();
            mData.addAll(list);
            List<Fragment> fragments = new ArrayList<>();
            int count = mData.size();
            for (int i = 0; i < count; i++) {
                fragments.add(IndexFragment.getInstant(mData.get(i)));
            }
            setFragments(fragments);
        }
    }

    private void setFragments(List<Fragment> fragments) {
        // FragmentPagerAdapter reuses a fragment already in the manager under a tag built from the
        // item id, so the old fragments must leave first or they would be reattached instead of
        // the new ones. Executing pending transactions finishes the removal before the pager
        // queries again.
        if (this.mFragments != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f:this.mFragments){
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
        this.mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    public List<HomeDataBean> getData() {
        return mData;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone after notifyDataSetChanged, so all pages are rebuilt from the
        // current list.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fragments are not destroyed here; old ones are removed in setFragments
    }
}
