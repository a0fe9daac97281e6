/*
 * Shows a city picker. An optional header row holds a four-column grid of hot cities, and it is
 * followed by one row per city, with a letter heading on the first city of each letter group.
 * Whether mHotList is empty decides if the header exists, and the header shifts every city row
 * down by one. getItemViewType, getItemCount, onBindViewHolder and getPositionForSection all apply
 * that same offset. Tapping a city adds it to the cities stored through SPUtils if its areaid is
 * not already there, posts "rxbus_city" on RxBus, and finishes the host CitySelectActivity.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.info.OtherCityData;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.activity.CitySelectActivity;
import com.melremex.yanchengweather.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class CitySelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<OtherCityData.CitycodeBean.CityBean> mCityList;
    private List<OtherCityData.CitycodeBean.CityBean> mHotList;

    public CitySelectAdapter(Context context) {
        mContext = context;
        mCityList = new ArrayList<>();
        mHotList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is returned only for position 0 while hot cities exist, so this branch
        // builds the header at most once per list.
        if (viewType == 0) {
            return new HotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_hot, null));
        } else {
            return new CityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_select, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotViewHolder) {
            HotViewHolder h = (HotViewHolder) holder;
            h.setData();
        } else {
            CityViewHolder h = (CityViewHolder) holder;
            // With the header present, city i sits at adapter position i+1, so position 1 binds
            // mCityList.get(0).
            if (mHotList.size() > 0) {
                h.setData(mCityList.get(position - 1));
            } else {
                h.setData(mCityList.get(position));
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // An empty hot list gives no header, and position 0 is then an ordinary city row.
        if (mHotList.size() > 0 && position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 20 cities and 3 hot cities give 21 rows. With no hot cities there are 20
        // rows.
        if (mHotList.size() > 0) {
            return mCityList.size() + 1;
        }
        return mCityList.size();
    }

    /**
     * Both lists are copied into the adapter's own lists, so later adds or removes on the caller's
     * lists do not change the rows until setData is called again.
     */
    public void setData(List<OtherCityData.CitycodeBean.CityBean> cityList, List<OtherCityData.CitycodeBean.CityBean> hotList) {
        mCityList.clear();
        mCityList.addAll(cityList);
        mHotList.clear();
        mHotList.addAll(hotList);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, not a copy, so changes made to it show up on the next
     * rebind.
     */
    public List<OtherCityData.CitycodeBean.CityBean> getData() {
        return mCityList;
    }

    /**
     * 根据字母返回所在位置
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mCityList.size(); i++) {
            String sortStr = mCityList.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return mHotList.size() > 0 ? i + 1 : i;
            }
        }
        return -1;
    }

    /**
     * 热门城市
     */
    public class HotViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rvHot;

        public HotViewHolder(View itemView) {
            super(itemView);
            rvHot = itemView.findViewById(R.id.rv_hot);
        }

        /**
         * Each bind of the header builds a new grid adapter and layout manager and gives it the
         * current mHotList.
         */
        public void setData() {
            //进行热门城市设置
            CitySelectHotAdapter adapter = new CitySelectHotAdapter(mContext);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4, LinearLayoutManager.VERTICAL, false);
            rvHot.setLayoutManager(layoutManager);
            rvHot.setAdapter(adapter);
            adapter.setData(mHotList);
        }
    }

    /**
     * 城市
     */
    public class CityViewHolder extends RecyclerView.ViewHolder {
        TextView tvLetter;
        TextView tvName;

        public CityViewHolder(View view) {
            super(view);
            tvLetter = view.findViewById(R.id.tv_letter);
            tvName = view.findViewById(R.id.tv_name);
        }

        public void setData(final OtherCityData.CitycodeBean.CityBean cityBean) {

            // The heading appears only on the row whose adapter position equals the first position
            // found for this letter, so later cities of the same group hide it.
            int section = cityBean.sortLetters.charAt(0);
            if (getAdapterPosition() == getPositionForSection(section)) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(cityBean.sortLetters);
            } else {
                tvLetter.setVisibility(View.GONE);
            }
            tvName.setText(cityBean.cityname);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored list is read again on every tap, and a city whose areaid is
                    // already there is neither added nor announced. The picker finishes in both
                    // cases, which needs mContext to be a CitySelectActivity.
                    List<OtherCityData.CitycodeBean.CityBean> list = SPUtils.getCityFromSP(mContext);
                    boolean isNew = true;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).areaid.equals(cityBean.areaid)) {
                            isNew = false;
                            break;
                        }
                    }
                    if (isNew) {
                        list.add(cityBean);
                        SPUtils.saveCityToSP(mContext, list);
                        RxBus.getInstance().post("rxbus_city");
                    }
                    ((CitySelectActivity) mContext).finish();
                }
            });
        }
    }


}
