package com.melremex.yanchengweather.widget.smartrefresh.api;

import android.view.View;

import com.melremex.yanchengweather.widget.smartrefresh.constant.SpinnerStyle;
import com.melremex.yanchengweather.widget.smartrefresh.listener.OnStateChangedListener;

/**
 * 刷新Header与Footer的公共接口
 */
public interface RefreshInternal extends OnStateChangedListener {

    /**
     * 获取此视图实例作为 {@code 刷新视图}
     */
    View getView();

    SpinnerStyle getSpinnerStyle();

    /**
     * 设置主色
     *
     * @param primaryColors RefreshLayout 的主色
     */
    void setPrimaryColors(int... primaryColors);

    /**
     * Hands the view the kernel along with its own height and the maximum drag height before any
     * drag begins.
     */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * 开始执行
     *
     * @param refreshLayout RefreshLayout实例
     * @param headerHeight  刷新视图高度
     * @param maxDragHeight 偏移的最大高度
     */
    void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int maxDragHeight);

    /**
     * 结束执行
     * @param refreshLayout  RefreshLayout实例
     * @param success true 意味刷新或加载成功
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
