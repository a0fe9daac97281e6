/*
 * Binds AgricultureInfo items to rows of item_agriculture, and each row shows only the item's
 * agricultureName.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.info.AgricultureInfo;

import java.util.List;

public class AgricultureAdapter extends BaseMultiItemQuickAdapter<AgricultureInfo, BaseViewHolder> {

    public AgricultureAdapter(Context context, List<AgricultureInfo> data) {
        super(data);
        // Only view type 0 is registered, so each item must report type 0 to get a layout.
        addItemType(0, R.layout.item_agriculture);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgricultureInfo item) {
        helper.setText(R.id.tv_content, item.agricultureName);
    }
}
