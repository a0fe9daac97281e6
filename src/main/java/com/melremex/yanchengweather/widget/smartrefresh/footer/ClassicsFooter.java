/*
 * A footer view with one centred TextView whose text follows the layout's load states and the
 * finish result. The layout calls onStateChanged on each state change and onFinish when loading
 * ends, and uses onFinish's return value as the delay before closing. Once
 * setLoadmoreFinished(true) is called, state changes leave the text alone and onFinish returns 0,
 * so the footer closes at once. The pull, release, init and start callbacks do nothing here.
 */
package com.melremex.yanchengweather.widget.smartrefresh.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshFooter;
import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshKernel;
import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshLayout;
import com.melremex.yanchengweather.widget.smartrefresh.constant.RefreshState;
import com.melremex.yanchengweather.widget.smartrefresh.constant.SpinnerStyle;

/**
 * 经典上拉底部：一行提示文字
 */
public class ClassicsFooter extends RelativeLayout implements RefreshFooter {
    private TextView mTitleText;
    /**
     * The layout reads this in onLayout and on every move, so it should be set before the footer
     * is laid out.
     */
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * While true, the all-loaded text stays no matter which state the layout passes through.
     */
    private boolean mLoadmoreFinished;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleText = new TextView(context);
        mTitleText.setText("上拉加载更多");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lp);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        this.mSpinnerStyle = style;
        return this;
    }

    /**
     * 文字颜色
     */
    public ClassicsFooter setAccentColor(int accentColor) {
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
    public void onStartAnimator(RefreshLayout refreshLayout, int footerHeight, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // A delay of 0 lets the layout close at once, keeping the all-loaded text.
        if (mLoadmoreFinished) {
            return 0;
        }
        mTitleText.setText(success ? "加载完成" : "加载失败");
        // The finished text stays this long before the footer closes.
        return 500;
    }

    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        mTitleText.setText(finished ? "全部加载完成" : "上拉加载更多");
        // Always returns true, and the text changes at once, even in the middle of a load.
        return true;
    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mLoadmoreFinished) {
            return;
        }
        // LoadFinish has no branch, so the finished text from onFinish stays until Closer sets
        // None.
        if (newState == RefreshState.None || newState == RefreshState.PullUpToLoad) {
            mTitleText.setText("上拉加载更多");
        } else if (newState == RefreshState.ReleaseToLoad) {
            mTitleText.setText("释放立即加载");
        } else if (newState == RefreshState.Loading) {
            mTitleText.setText("正在加载...");
        }
    }
}
