/*
 * Follows the same flow as the generic product list, but with the product code fixed to ZYTQBG. An
 * empty adapter is attached, the documents are requested through HttpService while a progress
 * indicator is shown, and the response replaces the list contents. Tapping a row opens the entry's
 * url in the web screen, titled with the entry's title.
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

public class ImportantWeatherForecastFragment extends BaseFragment {
    @Override
    public void initLayoutResID() {
        layoutId = R.layout.fragment_forecast_important;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // onSuccess fills this list in place; it is the same instance the adapter was constructed
        // with.
        List<ProductDocRes.DataEntity> list = new ArrayList<>();

        final CommonListAdapter adapter = new CommonListAdapter(getContext(), list);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The raw adapter type returns Object, so the cast assumes every item is a
                // DataEntity.
                ProductDocRes.DataEntity dataEntity = (ProductDocRes.DataEntity) adapter.getItem(position);

                Goto.toWebActivity(getContext(), dataEntity.url, dataEntity.title);

            }
        });


        final UIHelper uiHelper = new UIHelper();
        HttpService instance = HttpService.getInstance();

        // The request starts as soon as the views exist, so each run of initView sends a fresh
        // request.
        instance.request(instance.getApi().getProductDoc("ZYTQBG"), new CallBack<ProductDocRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(getContext());
            }

            @Override
            public void onSuccess(ProductDocRes res) {
                // Clear then addAll, so a repeated success replaces the entries rather than
                // appending to them.
                list.clear();
                list.addAll(res.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e) {
                uiHelper.hideProgress();
                // Uses the context field set in onCreateView; the toast tells the user to check
                // the network connection.
                Toast.makeText(context, "加载失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                uiHelper.hideProgress();
            }
        });
    }
}
