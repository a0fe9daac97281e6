/*
 * Shows the saved regions in a three-column grid and keeps that grid current. initData loads the
 * regions through SPUtils, then subscribes to String events on RxBus and reloads whenever the
 * "rxbus_region" event arrives. The subscription is disposed in onDestroy.
 */
package com.melremex.yanchengweather.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.adapter.AddRegionRvAdapter;
import com.melremex.yanchengweather.ui.base.BaseFragment;
import com.melremex.yanchengweather.utils.DensityUtils;
import com.melremex.yanchengweather.utils.SPUtils;
import com.melremex.yanchengweather.widget.decoration.GridItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DrawerRightFragment extends BaseFragment {

    private AddRegionRvAdapter mAddRegionRvAdapter;
    private Disposable mSubscribe;

    @Override
    public void initLayoutResID() {
        layoutId = R.layout.fragment_end_main;
    }

    @Override
    public void initView() {
        RecyclerView rv = inflate.findViewById(R.id.recyclerview);
        rv.addItemDecoration(new GridItemDecoration(DensityUtils.dip2px(context,10)));
        rv.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        // The adapter is kept in a field because initData uses it, and BaseFragment runs initData
        // after initView.
        rv.setAdapter(mAddRegionRvAdapter = new AddRegionRvAdapter(context));
    }

    @Override
    public void initData() {
        mAddRegionRvAdapter.setData(SPUtils.getRegionFromSP(context));
        // observeOn moves delivery to the main thread, so setData touches the adapter on the UI
        // thread.
        mSubscribe = RxBus.getInstance().register(String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Any other String event on the bus is ignored.
                if ("rxbus_region".equals(s)) {
                    mAddRegionRvAdapter.setData(SPUtils.getRegionFromSP(context));
                }
            }
        });
    }

    @Override
    public void onDestroy() {

        // The subscription is null if initData never ran; disposing it stops reloads after the
        // fragment is destroyed.
        if (mSubscribe != null)
            mSubscribe.dispose();
        super.onDestroy();
    }

}
