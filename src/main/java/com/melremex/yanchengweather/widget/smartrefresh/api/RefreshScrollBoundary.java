/*
 * Reports whether a given content view can still be pulled down or up.
 */
package com.melremex.yanchengweather.widget.smartrefresh.api;

import android.view.View;

/**
 * Description  检测第一个或最后一个视图
 */
public interface RefreshScrollBoundary {

    boolean canPullDown(View content);

    boolean canPullUp(View content);

}
