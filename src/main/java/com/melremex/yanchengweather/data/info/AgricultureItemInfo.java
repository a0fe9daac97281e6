/*
 * Carries one agriculture item's id, title, name, URL and time in public fields, extending
 * BaseResponseBody; getItemType returns 0, so all items share a single adapter view type.
 */
package com.melremex.yanchengweather.data.info;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

public class AgricultureItemInfo extends BaseResponseBody implements MultiItemEntity {
    public String       id;
    public String       title;
    public String       name;
    public String       url;
    public String       time;

    @Override
    public int getItemType() {
        return 0;
    }
}
