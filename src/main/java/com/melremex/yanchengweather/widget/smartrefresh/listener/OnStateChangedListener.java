/*
 * Single-method callback handed a RefreshLayout together with its previous and new RefreshState,
 * so a listener can react to the transition.
 */
package com.melremex.yanchengweather.widget.smartrefresh.listener;

import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshLayout;
import com.melremex.yanchengweather.widget.smartrefresh.constant.RefreshState;

/**
 * 刷新状态改变监听器
 */
public interface OnStateChangedListener {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
