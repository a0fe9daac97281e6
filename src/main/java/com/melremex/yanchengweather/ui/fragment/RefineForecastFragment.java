/*
 * Lets the user pick a forecast type and a station, then fetches the refined forecast for that
 * pair and shows it in a horizontal single-row grid. Area and station names are loaded once from
 * the refineForecast.json asset, and a station name picked in the wheel is turned back into a
 * station number by searching that same data. Each selection updates the region label and starts a
 * new request. The first request, sent from initData, uses the hourly type and the first station
 * of the first area.
 */
package com.melremex.yanchengweather.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.RefineForecastLocalData;
import com.melremex.yanchengweather.data.RefineForecastRes;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.ui.adapter.RefineForecastAdapter;
import com.melremex.yanchengweather.ui.base.BaseFragment;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.AssetsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefineForecastFragment extends BaseFragment {

    /**
     * Display labels for the picker's first column; mTypeValueList holds the request codes at the
     * same indexes.
     */
    private ArrayList<String> mTypeKeyList;//类型键列表
    private ArrayList<String> mTypeValueList;//类型值列表
    private ArrayList<ArrayList<String>> mAreaList;//地区数据列表
    private ArrayList<ArrayList<ArrayList<String>>> mStationList;//站点数据列表
    /**
     * Parsed asset data, kept so getStationNo can map a station name back to its number after the
     * picker lists are built.
     */
    private List<RefineForecastLocalData.DataBeanX> mLocalData;
    private UIHelper uiHelper;
    private RefineForecastAdapter mAdapter;

    @Override
    public void initLayoutResID() {
        layoutId = R.layout.fragment_refine_forecast;
    }

    @Override
    public void initView() {
        uiHelper = new UIHelper();
    }

    @Override
    public void initData() {
        uiHelper = new UIHelper();

        // Must run before the picker setup and the initial request below, which read the lists it
        // fills.
        initLocalData();
        final TextView currentRegionTv = inflate.findViewById(R.id.tv_current_region);

        final OptionsPickerView pvOptions = new OptionsPickerView<>(context);
        // Linked picker: column one is the type, column two an area, column three that area's
        // stations. The outer lists hold the same areas and stations once for every type.
        pvOptions.setPicker(mTypeKeyList, mAreaList, mStationList, true);
        pvOptions.setTitle("选择站点");
        pvOptions.setCyclic(false, false, false);
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Area and station are read from index 0 whatever type is picked, as initLocalData
                // fills every entry of the outer lists alike.
                String name = mTypeKeyList.get(options1) + "-" + mAreaList.get(0).get(option2) + "-" +
                        mStationList.get(0).get(option2).get(options3);
                currentRegionTv.setText(name);
                String type = mTypeValueList.get(options1);
                // The number is looked up again by name, so station names must be unique across
                // areas for the picked station to be the one requested.
                String stationNo = getStationNo(mStationList.get(0).get(option2).get(options3));
                getDataFromNet(type, stationNo);
            }
        });

        inflate.findViewById(R.id.tv_other_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvOptions.show();
            }
        });

        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        // Span count 1 with horizontal orientation lays the items out in one row that scrolls
        // sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
        mAdapter = new RefineForecastAdapter(context);
        recyclerView.setAdapter(mAdapter);

        // The starting label uses type index 1, the hourly label, with the first area and its
        // first station; the request below sends the matching code "shortTime". This needs at
        // least one area holding at least one station.
        currentRegionTv.setText(mTypeKeyList.get(1) + "-" + mAreaList.get(0).get(0) + "-" + mStationList.get(0).get(0).get(0));
        getDataFromNet(mTypeValueList.get(1), getStationNo(mStationList.get(0).get(0).get(0)));
    }

    /**
     * Walks the areas in file order: each area's name goes into areaNames and its station names
     * into a list at the same index in stationList. Both lists are then added once per type, so
     * with three types mAreaList holds the same areaNames object three times. Example: picking (2,
     * 0, 1) labels the view "逐3小时预报-" plus the first area's name and its second station, and
     * requests type "longTerm".
     */
    private void initLocalData() {
        mTypeKeyList = new ArrayList<>();
        mTypeKeyList.add("逐10分钟预报");
        mTypeKeyList.add("逐小时预报");
        mTypeKeyList.add("逐3小时预报");
        mTypeValueList = new ArrayList<>();
        mTypeValueList.add("shortTerm");
        mTypeValueList.add("shortTime");
        mTypeValueList.add("longTerm");
        String json = AssetsUtils.getJson("refineForecast.json", context);
        Gson gson = new Gson();
        RefineForecastLocalData refineForecastLocalData = gson.fromJson(json, RefineForecastLocalData.class);
        this.mLocalData = refineForecastLocalData.data;

        mAreaList = new ArrayList<>();
        mStationList = new ArrayList<>();
        ArrayList<String> areaNames = new ArrayList<>();
        ArrayList<ArrayList<String>> stationList = new ArrayList<>();
        for (int i = 0; i < mLocalData.size(); i++) {
            ArrayList<String> stationArray = new ArrayList<>();
            for (int j = 0; j < mLocalData.get(i).data.size(); j++) {
                String stationName = mLocalData.get(i).data.get(j).station_name;
                stationArray.add(stationName);
            }
            areaNames.add(mLocalData.get(i).country_name);
            stationList.add(stationArray);
        }
        for (int i = 0; i < mTypeKeyList.size(); i++) {
            mAreaList.add(areaNames);
            mStationList.add(stationList);
        }
    }

    //获取数据
    private void getDataFromNet(String type, String stationNo) {
        HttpService httpService = HttpService.getInstance();
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("stationNo", stationNo);

        httpService.request(httpService.getApi().getRefineForecast(map), new CallBack<RefineForecastRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(getContext());
            }

            @Override
            public void onSuccess(RefineForecastRes result) {
                if (result.result == 200) {
                    mAdapter.setData(result.data);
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

    /**
     * 根据站名获取站号
     *
     * @param stationName 站名
     * @return 站号
     */
    private String getStationNo(String stationName) {
        // Scans every station of every area without stopping early, so if a name occurs twice the
        // last match's obtid wins; a name with no match returns the empty string.
        String stationNo = "";
        for (int i = 0; i < mLocalData.size(); i++) {
            List<RefineForecastLocalData.DataBeanX.DataBean> dataList = mLocalData.get(i).data;
            for (int j = 0; j < dataList.size(); j++) {
                if (dataList.get(j).station_name.equals(stationName))
                    stationNo = dataList.get(j).obtid;
            }
        }
        return stationNo;
    }
}
