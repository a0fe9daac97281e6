/*
 * Fetches the document list for product code "XB" once, when the view is built, and shows it in a
 * vertical list; tapping an item opens its url in a web activity titled with the item's title. The
 * adapter wraps the same list object that the callback refills, so notifying the adapter after the
 * refill is what shows the new rows.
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

public class TenDayReportFragment extends BaseFragment {
    @Override
    public void initLayoutResID() {
        layoutId = R.layout.fragment_list_common;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView;
        final List<ProductDocRes.DataEntity> list;
        final CommonListAdapter adapter;
        final UIHelper uiHelper;
        HttpService httpService;

        recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This list instance is shared with the adapter, so it must be refilled in place rather
        // than replaced, or the adapter keeps showing the old one.
        list = new ArrayList<>();
        adapter = new CommonListAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, so the item is the DataEntity at that place
                // in the shared list.
                ProductDocRes.DataEntity dataEntity = (ProductDocRes.DataEntity) adapter.getItem(position);
                Goto.toWebActivity(getContext(), dataEntity.url, dataEntity.title);
            }
        });

        uiHelper = new UIHelper();
        httpService = HttpService.getInstance();
        httpService.request(httpService.getApi().getProductDoc("XB"), new CallBack<ProductDocRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(getContext());
            }

            @Override
            public void onSuccess(ProductDocRes result) {
                // Clearing first keeps only the latest response in the list, with no rows carried
                // over from an earlier load.
                list.clear();
                list.addAll(result.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // As the list is filled only on success, a failed load leaves it empty.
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
