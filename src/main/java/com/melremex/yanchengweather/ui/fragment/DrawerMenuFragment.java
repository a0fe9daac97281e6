/*
 * Fragment with empty hooks; it sets no layout id and builds no views itself.
 */
package com.melremex.yanchengweather.ui.fragment;

import com.melremex.yanchengweather.ui.base.BaseFragment;

public class DrawerMenuFragment extends BaseFragment {

    @Override
    public void initLayoutResID() {

    }

    @Override
    public void initView() {

    }
}
