/*
 * Lists the documents of one product, whose code arrives in the fragment arguments under "url".
 * initView reads the code, attaches an empty adapter, then requests the product documents through
 * HttpService. A progress indicator shows while the request runs. On success the list is refilled
 * and the adapter notified, and on failure a toast is shown. Tapping an item opens its url in the
 * web screen with its title.
 */
package com.melremex.yanchengweather.ui.fragment;

import android.os.Bundle;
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

public class CommonListFragment extends BaseFragment {

    private String mUrl;

    /**
     * Creates a list fragment for the given product code.
     */
    public static CommonListFragment getInstant(String url) {
        CommonListFragment fragment = new CommonListFragment();
        Bundle bundle = new Bundle();
        // The code is stored in the arguments so it is kept when the fragment is recreated;
        // initView reads it back under the same "url" key.
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initLayoutResID() {
        layoutId = R.layout.fragment_forecast_important;

    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        // Defaults to an empty string when no arguments were set; getString still yields null if
        // the bundle lacks the key.
        mUrl = "";
        if (arguments != null) {
            mUrl = arguments.getString("url");
        }

        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Starts empty; onSuccess refills this same instance that the adapter was constructed
        // with.
        List<ProductDocRes.DataEntity> list = new ArrayList<>();

        final CommonListAdapter adapter = new CommonListAdapter(getContext(), list);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductDocRes.DataEntity dataEntity = (ProductDocRes.DataEntity) adapter.getItem(position);

                Goto.toWebActivity(getContext(), dataEntity.url, dataEntity.title);

            }
        });


        final UIHelper uiHelper = new UIHelper();
        HttpService instance = HttpService.getInstance();

        instance.request(instance.getApi().getProductDoc(mUrl), new CallBack<ProductDocRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(getContext());
            }

            @Override
            public void onSuccess(ProductDocRes res) {
                // Clearing first keeps a repeated response from appending duplicates.
                list.clear();
                list.addAll(res.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e) {
                // Progress is hidden here as well as in onFinish.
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
