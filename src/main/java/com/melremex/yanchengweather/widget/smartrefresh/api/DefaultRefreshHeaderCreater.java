/*
 * Factory callback that builds the header a refresh layout uses by default.
 */
package com.melremex.yanchengweather.widget.smartrefresh.api;

import android.content.Context;

/**

 Description  默认设置统一的Header
 */
public interface DefaultRefreshHeaderCreater {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout);

}
