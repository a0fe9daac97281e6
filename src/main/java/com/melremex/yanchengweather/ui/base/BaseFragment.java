/*
 * Template for the app's fragments. onCreateView asks the subclass for a layout id and inflates it
 * into the inflate field. onActivityCreated then runs initView before initData, so views found in
 * initView are ready when initData uses them.
 */
package com.melremex.yanchengweather.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    public static int layoutId;
    public ViewGroup inflate;
    protected View statusBarView;
    public Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // layoutId is static and must be set by this call before the inflate below reads it.
        initLayoutResID();
        inflate = (ViewGroup) inflater.inflate(layoutId, container, false);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }


    public abstract void initLayoutResID();

    public abstract void initView();

    public void initData() {

    }
}
