/*
 * Holds an agriculture entry's display name and URL as a list item; getItemType always returns 0,
 * so every instance shares one adapter view type.
 */
package com.melremex.yanchengweather.data.info;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AgricultureInfo implements MultiItemEntity {
    public String  agricultureName;
    public String  url;

    public AgricultureInfo(String agricultureName,String url) {
        this.agricultureName = agricultureName;
        this.url = url;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
