/*
 * Factory callback that builds the footer a refresh layout uses by default.
 */
package com.melremex.yanchengweather.widget.smartrefresh.api;

import android.content.Context;

/**

 Description  默认设置统一的Footer
 */
public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout);
}
