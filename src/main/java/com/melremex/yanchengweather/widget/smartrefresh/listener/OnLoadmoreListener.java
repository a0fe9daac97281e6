/*
 * Single-method callback for loading more, handed the RefreshLayout it concerns.
 */
package com.melremex.yanchengweather.widget.smartrefresh.listener;

import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshLayout;

/**
 * 加载更多监听器
 */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
