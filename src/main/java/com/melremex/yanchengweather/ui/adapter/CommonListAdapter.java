/*
 * Binds product document entries to rows of item_common_list, and each row shows the entry's name
 * and time.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.ProductDocRes;

import java.util.List;

public class CommonListAdapter extends BaseMultiItemQuickAdapter<ProductDocRes.DataEntity, BaseViewHolder> {
    public CommonListAdapter(Context context, List<ProductDocRes.DataEntity> data) {
        super(data);
        // Type 0 is the only registered view type, so every entry must report type 0 to get this
        // layout.
        addItemType(0, R.layout.item_common_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDocRes.DataEntity item) {
        helper.setText(R.id.tv_content, item.name);
        helper.setText(R.id.tv_time, item.time);
    }
}
