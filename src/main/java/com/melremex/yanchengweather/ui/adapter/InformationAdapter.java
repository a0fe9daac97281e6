/*
 * Lists cities with one switch each and keeps three things in step when a switch flips: the item's
 * check flag, the shared UserInfo.pushTagList, and the push tags registered through PushUtils.
 * Binding sets the switch from the stored flag, so a row shows the saved choice when it scrolls
 * back into view.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.info.InformationInfo;
import com.melremex.yanchengweather.data.info.UserInfo;
import com.melremex.yanchengweather.utils.PushUtils;

/**
 * Description: 消息通知管理 - Adapter
 */

public class InformationAdapter extends CommonRvAdapter<InformationInfo> {

    public InformationAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfomationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_information, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfomationViewHolder viewHolder = (InfomationViewHolder) holder;
        final InformationInfo info = mList.get(position);
        viewHolder.tvCityName.setText(info.cityName);
        // The recycled row's old listener is removed before setChecked, so it never fires for the
        // new item; the new one is set after.
        viewHolder.scStatus.setOnCheckedChangeListener(null);
        viewHolder.scStatus.setChecked(info.check);
        // Turning on adds the city name to the tag list and the push tags, and turning off removes
        // it from both. The check flag is updated either way, so later rebinds match the switch.
        viewHolder.scStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UserInfo.pushTagList.add(info.cityName);
                    info.check = true;
                    PushUtils.addTag(mContext, info.cityName);
                } else {
                    UserInfo.pushTagList.remove(info.cityName);
                    info.check = false;
                    PushUtils.deleteTag(mContext, info.cityName);
                }
            }
        });
    }

    /**
     * Holds one row's city name text and on/off switch, looked up once when the row view is
     * created.
     */
    class InfomationViewHolder extends ViewHolder {

        public TextView tvCityName;
        public SwitchCompat scStatus;

        public InfomationViewHolder(View itemView) {
            super(itemView);
            tvCityName = itemView.findViewById(R.id.tv_city_name);
            scStatus = itemView.findViewById(R.id.sc_status);
        }
    }

}
