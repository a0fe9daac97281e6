/*
 * Lists product documents of one type and opens a tapped one in the PDF viewer. The intent gives
 * the toolbar title in "title" and the document type in "url". The adapter is built on the same
 * list the request callback fills, so the list starts empty and is shown at once. It is refilled
 * in place when the response arrives.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.data.ProductDocRes;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.ui.adapter.CommonListAdapter;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.Goto;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 农业气象产品文档用
 */

public class AgricultureListActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agriculture_list);
        //工具栏
        UIHelper.initShareToolBar(this, getIntent().getStringExtra("title"));
        // The "url" extra is the argument to getProductDoc; without that extra the value is null.
        String type = getIntent().getStringExtra("url");

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Shared with the adapter below; the success callback changes this list instead of
        // creating a new one.
        final List<ProductDocRes.DataEntity> entities = new ArrayList<>();
        final CommonListAdapter adapter = new CommonListAdapter(getContext(), entities);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's items are the ProductDocRes.DataEntity objects from entities; each
                // one's url and title go to the PDF screen.
                ProductDocRes.DataEntity item = (ProductDocRes.DataEntity) adapter.getItem(position);
                Goto.toPDFActivity(getContext(), item.url, item.title);
            }
        });

        final UIHelper uiHelper = new UIHelper();
        HttpService service = HttpService.getInstance();
        service.request(service.getApi().getProductDoc(type), new CallBack<ProductDocRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(getContext());
            }

            @Override
            public void onSuccess(ProductDocRes productDocRes) {
                // Clearing first means a new response replaces the rows instead of appending;
                // notifyDataSetChanged then redraws, since the adapter was built on this list.
                entities.clear();
                entities.addAll(productDocRes.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Hides the dialog before the error toast is shown.
                uiHelper.hideProgress();
                Toast.makeText(getContext(), "加载失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                uiHelper.hideProgress();
            }
        });

    }
}
