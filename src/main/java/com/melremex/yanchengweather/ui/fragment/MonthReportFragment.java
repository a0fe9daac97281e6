/*
 * Lists the documents of product type "YB" in a vertical RecyclerView; tapping one opens its url
 * in the web screen with its title as the heading. The adapter wraps a list owned here, so a
 * successful response replaces that list's contents and notifies the adapter. A progress dialog
 * covers the request, and a toast reports a failed load.
 */
package com.melremex.yanchengweather.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.ProductDocRes;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.ui.adapter.CommonListAdapter;
import com.melremex.yanchengweather.ui.base.BaseFragment;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.Goto;

import java.util.ArrayList;
import java.util.List;

public class MonthReportFragment extends BaseFragment {

    @Override
    public void initLayoutResID() {
        layoutId = R.layout.fragment_list_common;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Final so that the adapter and the onSuccess callback share this one list, which
        // onSuccess empties and refills.
        final List<ProductDocRes.DataEntity> data = new ArrayList<>();
        final CommonListAdapter mAdapter = new CommonListAdapter(getContext(), data);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reading the item from the adapter keeps the position in step with the list last
                // loaded.
                ProductDocRes.DataEntity pojo = (ProductDocRes.DataEntity) adapter.getItem(position);
                Goto.toWebActivity(getContext(), pojo.url, pojo.title);
            }
        });

        final UIHelper uiHelper = new UIHelper();
        HttpService httpService = HttpService.getInstance();
        // The request is sent once per initView, after the adapter is attached, so the list starts
        // empty.
        httpService.request(httpService.getApi().getProductDoc("YB"), new CallBack<ProductDocRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(getContext());
            }

            @Override
            public void onSuccess(ProductDocRes res) {
                data.clear();
                data.addAll(res.data);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e) {
                uiHelper.hideProgress();
                Toast.makeText(context, "加载失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                uiHelper.hideProgress();
            }
        });
    }
}
