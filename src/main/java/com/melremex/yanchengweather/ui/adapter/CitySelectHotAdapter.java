/*
 * Fills a grid with hot city cells that CitySelectAdapter supplies through the inherited setData,
 * and each cell shows a city name. Tapping a cell reads the stored cities from SPUtils. If no
 * stored city has the same areaid, it appends the city, saves the list and posts "rxbus_city" on
 * RxBus. It then closes the host, which must be a CitySelectActivity because of the cast.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;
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

import java.util.List;

public class CitySelectHotAdapter extends CommonRvAdapter<OtherCityData.CitycodeBean.CityBean> {
    public CitySelectHotAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_select_hot, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotItemViewHolder h = (HotItemViewHolder) holder;
        final OtherCityData.CitycodeBean.CityBean item = mList.get(position);
        h.tvCityName.setText(item.cityname);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The duplicate check compares areaid only. If the stored list is [A, B] and B is
                // tapped, nothing is saved or posted, and only the finish below runs.
                List<OtherCityData.CitycodeBean.CityBean> list = SPUtils.getCityFromSP(mContext);
                boolean isNew = true;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).areaid.equals(item.areaid)) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    list.add(item);
                    SPUtils.saveCityToSP(mContext, list);
                    // Only a newly added city triggers the event, so listeners are not told about
                    // taps on cities that were already saved.
                    RxBus.getInstance().post("rxbus_city");
                }
                ((CitySelectActivity) mContext).finish();
            }
        });
    }

    /**
     * Holds the single name view of item_city_select_hot.
     */
    public class HotItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCityName;

        public HotItemViewHolder(View itemView) {
            super(itemView);
            tvCityName = itemView.findViewById(R.id.tv_city_name);
        }
    }
}
