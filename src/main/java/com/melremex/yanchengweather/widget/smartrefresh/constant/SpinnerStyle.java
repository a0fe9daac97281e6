package com.melremex.yanchengweather.widget.smartrefresh.constant;

/**
 * 刷新视图的移动方式
 */
public enum SpinnerStyle {
    /**
     * 随内容一起移动
     */
    Translate,
    /**
     * 固定在内容后面，内容移开时露出
     */
    FixedBehind
}
