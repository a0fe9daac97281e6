/*
 * Backs a ListView of saved towns, where each row shows the first forecast entry and has a
 * swipe-out delete button. Rows use the convertView and ViewHolder pattern, and each bind records
 * the row's SwipeMenuLayout in mMap under its position so closeAllSwipe and setSwipeEnable can act
 * on every row seen so far. Tapping a row opens the detail screen with that entry. Tapping delete
 * drops the town from the cities saved through SPUtils and from the shown list.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.OtherCityRes;
import com.melremex.yanchengweather.data.info.OtherCityData;
import com.melremex.yanchengweather.ui.activity.OtherCityDetailActivity;
import com.melremex.yanchengweather.utils.AssetsUtils;
import com.melremex.yanchengweather.utils.SPUtils;
import com.melremex.yanchengweather.utils.WeatherUtils;
import com.melremex.yanchengweather.view.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description: 主界面 - 城镇列表 -Adapter
 */

public class OtherCityAdapter extends BaseAdapter {

    private Context mContext;
    private List<OtherCityRes.DataEntity.DatalistEntity> mList;
    /**
     * Maps a list position to the swipe layout last bound at it. setData clears it together with
     * the list.
     */
    private Map<Integer, SwipeMenuLayout> mMap;

    public OtherCityAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mMap = new HashMap<>();
    }

    /**
     * A null list leaves the current rows unchanged.
     */
    public void setData(List<OtherCityRes.DataEntity.DatalistEntity> list) {
        if (list != null) {
            mMap.clear();
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_other_city, parent, false);
            viewHolder.swipe = convertView.findViewById(R.id.swipe);
            viewHolder.swipeContent = convertView.findViewById(R.id.swipe_content);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.ivWeather = convertView.findViewById(R.id.iv_weather);
            viewHolder.tvWeather = convertView.findViewById(R.id.tv_weather);
            viewHolder.tvMax = convertView.findViewById(R.id.tv_max);
            viewHolder.tvMin = convertView.findViewById(R.id.tv_min);
            viewHolder.tvDelete = convertView.findViewById(R.id.tv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final OtherCityRes.DataEntity.DatalistEntity data = mList.get(position);
        viewHolder.tvName.setText(data.c.c3);

        // Only the first entry of f1 is shown. Its fa code picks both the day icon, loaded from
        // assets under the name "d" plus the code, and the weather text.
        String imageName = "d" + data.f.f1.get(0).fa;
        Glide.with(mContext).load(AssetsUtils.getDayImageFile(mContext, imageName)).into(viewHolder.ivWeather);
        viewHolder.tvWeather.setText(WeatherUtils.getWeatherByCode(data.f.f1.get(0).fa));
        viewHolder.tvMax.setText(data.f.f1.get(0).fc + "℃");
        viewHolder.tvMin.setText(data.f.f1.get(0).fd + "℃");

        viewHolder.swipeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole entry goes into the intent as the other_detail extra, which requires
                // its type to be Serializable or Parcelable.
                Intent intent = new Intent(mContext, OtherCityDetailActivity.class);
                intent.putExtra("other_detail", data);
                mContext.startActivity(intent);
            }
        });

        // Copied to a final local so the delete listener can close this row's swipe menu.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalViewHolder.swipe.quickClose();
                // Keeps every saved city whose areaid differs from this row's c.c1 and writes the
                // shorter list back, so the town is gone from storage as well as from the screen.
                List<OtherCityData.CitycodeBean.CityBean> cityFromSP = SPUtils.getCityFromSP(mContext);
                List<OtherCityData.CitycodeBean.CityBean> list = new ArrayList<>();
                for (int i = 0; i < cityFromSP.size(); i++) {
                    if (!cityFromSP.get(i).areaid.equals(data.c.c1)) {
                        list.add(cityFromSP.get(i));
                    }
                }
                SPUtils.saveCityToSP(mContext, list);

                // position is the one captured when this row was bound. The row is removed by that
                // index from both the map and the list before the redraw.
                mMap.remove(position);
                mList.remove(position);
                notifyDataSetChanged();
            }
        });

        // Swiping is turned back on at every bind, since a reused view may have been disabled
        // through setSwipeEnable.
        viewHolder.swipe.setSwipeEnable(true);
        mMap.put(position, viewHolder.swipe);
        return convertView;
    }

    class ViewHolder{
        public SwipeMenuLayout swipe;
        public LinearLayout swipeContent;
        public TextView tvName;
        public ImageView ivWeather;
        public TextView tvWeather;
        public TextView tvMax;
        public TextView tvMin;
        public TextView tvDelete;
    }

    /**
     * Animates every recorded swipe layout closed.
     */
    public void closeAllSwipe() {
        Collection<SwipeMenuLayout> values = mMap.values();
        Iterator<SwipeMenuLayout> iterator = values.iterator();
        while (iterator.hasNext()) {
            SwipeMenuLayout item = iterator.next();
            item.smoothClose();
        }
    }

    /**
     * Applies the flag to every recorded swipe layout. Rows bound later get swiping enabled again
     * by getView.
     */
    public void setSwipeEnable(boolean enable){
        Collection<SwipeMenuLayout> values = mMap.values();
        Iterator<SwipeMenuLayout> iterator = values.iterator();
        while (iterator.hasNext()) {
            SwipeMenuLayout item = iterator.next();
            item.setSwipeEnable(enable);
        }
    }

    /**
     * Returns the live list, so changes made by the caller show after the next notify.
     */
    public List<OtherCityRes.DataEntity.DatalistEntity> getData() {
        return mList;
    }

}
