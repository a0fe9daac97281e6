/*
 * Lists strong-rainfall or strong-convection forecast entries for a 3- or 6-hour window in a
 * vertical list. The picker's index selects a request code from mTypeArray; getDataFromNet sends
 * it and, on a 200 result, hands the CP list from the response to the adapter. The list loads code
 * "03P" once the view is built, and each later pick updates the type label and reloads.
 */
package com.melremex.yanchengweather.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.ShortTimeRes;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.ui.adapter.ShortTimeAdapter;
import com.melremex.yanchengweather.ui.base.BaseFragment;
import com.melremex.yanchengweather.ui.helper.UIHelper;

import java.util.ArrayList;

public class ShortTimeFragment extends BaseFragment {
    /**
     * Request codes, index-aligned with the picker labels built in initView.
     */
    private String[] mTypeArray;
    private UIHelper uiHelper;
    private ShortTimeAdapter mAdapter;
    private TextView rainfallTv;

    @Override
    public void initLayoutResID() {
        layoutId = R.layout.fragment_short_time;
    }

    @Override
    public void initView() {
        uiHelper = new UIHelper();

        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        mAdapter = new ShortTimeAdapter(context);
        // Span count 1 with vertical orientation gives a plain single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);

        rainfallTv = inflate.findViewById(R.id.tv_rainfall_type);//降雨类型切换

        // Example: picking the third label, 6小时强降水, gives index 2 and so the code "06P".
        mTypeArray = new String[]{"03P", "03C", "06P", "06C"};
        final ArrayList<String> list = new ArrayList<>();
        list.add("3小时强降水");
        list.add("3小时强对流");
        list.add("6小时强降水");
        list.add("6小时强对流");

        final OptionsPickerView pvOptions = new OptionsPickerView<>(context);
        pvOptions.setPicker(list);
        pvOptions.setTitle("选择类型");
        pvOptions.setCyclic(false, true, true);
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String type = list.get(options1);
                rainfallTv.setText(type);
                // The picker index is passed straight through as the index into mTypeArray, so
                // both lists must stay the same length and order.
                getDataFromNet(options1);
            }
        });

        inflate.findViewById(R.id.tv_other_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvOptions.show();
            }
        });

        // Initial load at index 0, code "03P"; it does not change rainfallTv, so the layout's own
        // text labels this first load.
        getDataFromNet(0);
    }

    //获取数据
    private void getDataFromNet(int index) {
        String type = mTypeArray[index];
        HttpService httpService = HttpService.getInstance();
        httpService.request(httpService.getApi().getShortTime(type), new CallBack<ShortTimeRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(getContext());
            }

            @Override
            public void onSuccess(ShortTimeRes result) {
                if (result.result == 200) {
                    mAdapter.setData(result.data.data.CP);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(context, "加载失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                uiHelper.hideProgress();
            }
        });
    }
}
