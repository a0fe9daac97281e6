/*
 * Fetches water level records from the server and shows them as a list with a count. onCreate sets
 * the title, makes the back button close the screen and hides the share button, then calls
 * initData to send one request through the shared HttpService. The callback shows a progress
 * indicator when the request starts and hides it in onFinish. On success it fills the count label
 * and binds a RecyclerView adapter over the returned list. On failure it shows a toast. The
 * UIHelper created in initData is the one object that both onStart and onFinish use.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.data.WaterLevelRes;
import com.melremex.yanchengweather.holder.ViewHolderImp;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.ui.helper.UIHelper;

import java.util.List;

public class WaterLevelActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_level);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("水情水位");

        AppCompatButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View btnShare = findViewById(R.id.btn_share);
        // INVISIBLE rather than GONE, so the button still takes up its space in the toolbar
        // layout.
        btnShare.setVisibility(View.INVISIBLE);

        initData();
    }

    /**
     * The views are looked up only inside onSuccess, so the list and count stay as the layout
     * defines them until a response arrives.
     */
    private void initData() {
        final UIHelper uiHelper = new UIHelper();
        HttpService httpService = HttpService.getInstance();
        httpService.request(httpService.getApi().getWaterLevel(), new CallBack<WaterLevelRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(getContext());
            }

            @Override
            public void onSuccess(WaterLevelRes res) {
                Log.e("TAG",res.message);
                RecyclerView rv = findViewById(R.id.recyclerView);
                rv.setLayoutManager(new LinearLayoutManager(getContext()));
                // The response list itself backs the adapter. An empty list shows 共0条 and no rows.
                final List<WaterLevelRes.DataBeanX> list = res.data;

                Log.e("TAG","size="+list.size());
                TextView tvSize = findViewById(R.id.tv_size);
                tvSize.setText("共"+list.size()+"条");

                // Each row copies eight string fields of one record into the TextViews of
                // item_water_level.
                BaseQuickAdapter adapter = new BaseQuickAdapter<WaterLevelRes.DataBeanX,ViewHolderImp>(R.layout.item_water_level,list) {
                    @Override
                    protected void convert(ViewHolderImp helper, WaterLevelRes.DataBeanX item) {
                        helper.setText(R.id.tv_river,item.river);
                        helper.setText(R.id.tv_station,item.station);
                        helper.setText(R.id.tv_live_level,item.liveLevel);
                        // substring(5,16) keeps the 11 characters at indexes 5 through 15, so
                        // datetime must be at least 16 characters long or substring throws.
                        helper.setText(R.id.tv_date_time,item.datetime.substring(5,16));
                        helper.setText(R.id.tv_compare8,item.compare08);
                        helper.setText(R.id.tv_warnLevel,item.warnLevel);
                        helper.setText(R.id.tv_history_level,item.hishoryHighLevel);
                        helper.setText(R.id.tv_avgFlowYesterday,item.avgFlowYesterday);
                    }
                };
                rv.setAdapter(adapter);
            }

            @Override
            public void onFailure(Throwable t) {
                // Only the toast appears here; the count label and list are not touched on
                // failure.
                Toast.makeText(getContext(), "加载失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                uiHelper.hideProgress();
            }
        });
    }
}
