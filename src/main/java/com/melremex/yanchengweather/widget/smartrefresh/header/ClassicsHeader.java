/*
 * A header view with one centred TextView whose text follows the layout's refresh states and the
 * finish result. The layout calls onStateChanged on each change and onFinish when refreshing ends,
 * and waits the returned milliseconds before it closes. By default it moves with the content
 * (Translate); setSpinnerStyle changes how the layout places and moves it. The pull, release, init
 * and start callbacks do nothing here.
 */
package com.melremex.yanchengweather.widget.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshHeader;
import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshKernel;
import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshLayout;
import com.melremex.yanchengweather.widget.smartrefresh.constant.RefreshState;
import com.melremex.yanchengweather.widget.smartrefresh.constant.SpinnerStyle;

/**
 * 经典下拉头部：一行提示文字
 */
public class ClassicsHeader extends RelativeLayout implements RefreshHeader {
    private TextView mTitleText;
    /**
     * Read by the layout in onLayout and in each move, so it should be set before the header is
     * laid out.
     */
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleText = new TextView(context);
        mTitleText.setText("下拉刷新");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lp);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        this.mSpinnerStyle = style;
        return this;
    }

    /**
     * 文字颜色
     */
    public ClassicsHeader setAccentColor(int accentColor) {
        mTitleText.setTextColor(accentColor);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... primaryColors) {
        // The first colour is the background and the second the text; more are ignored, and an
        // empty array changes nothing.
        if (primaryColors.length > 0) {
            setBackgroundColor(primaryColors[0]);
        }
        if (primaryColors.length > 1) {
            setAccentColor(primaryColors[1]);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Unlike the footer, there is no all-done case, so a finish is always shown for the full
        // delay.
        mTitleText.setText(success ? "刷新完成" : "刷新失败");
        // The finished text stays this long before the header closes.
        return 500;
    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // RefreshFinish has no branch, so the finished text stays until Closer moves the state
        // back to None.
        if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
            mTitleText.setText("下拉刷新");
        } else if (newState == RefreshState.ReleaseToRefresh) {
            mTitleText.setText("释放立即刷新");
        } else if (newState == RefreshState.Refreshing) {
            mTitleText.setText("正在刷新...");
        }
    }
}
