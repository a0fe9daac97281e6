/*
 * Pull-to-refresh ListView: onTouchEvent turns vertical drags at the list's top into header
 * height, divided by 1.8, and on a release past mReadyHeight sets mPullRefreshing and calls
 * IXListViewListener.onRefresh. While refreshing, the header animates to mReadyHeight and stays
 * there with its busy text until stopRefresh clears the flag and resetHeaderHeight animates it
 * closed. Every height write goes through setHeaderHeight, which clamps at zero and switches the
 * hint text unless a refresh is running. An optional footer text added by setPullLoadEnable calls
 * onLoadMore when clicked, and user-started scrolls are forwarded to IXListViewScrollListener.
 */
package com.melremex.yanchengweather.widget.xlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：列表在顶部时下拉，拉过 mReadyHeight 松手即刷新，
 * 头部一直显示"正在刷新"直到 stopRefresh()。
 */
public class XListView extends ListView {

    /**
     * 下拉的距离按此比例变成头部高度
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Raw screen y of the previous touch event; -1 means no gesture is being tracked, and
     * up/cancel reset it so the next gesture re-anchors.
     */
    private float mLastY = -1;
    /**
     * 头部文字；高度随下拉变化。它包在一个 LinearLayout 里，因为 ListView 量头部时不限高度，
     * 只有外层的 LinearLayout 才会把高度 0 当真。
     */
    private TextView mHeaderText;
    private TextView mFooterText;
    /**
     * 60dp in pixels, e.g. 180 at density 3: a release with the header taller than this starts a
     * refresh, the header rests at this height while refreshing, and a quarter of it pads the
     * header and footer.
     */
    private int mReadyHeight;
    /**
     * Kept so a running height animation can be cancelled by a new reset or a new drag; otherwise
     * its frames would fight the finger.
     */
    private ValueAnimator mResetAnimator;

    private boolean mEnablePullRefresh = true;
    /**
     * True from a release past the threshold until stopRefresh; while true, drags are ignored and
     * setHeaderHeight leaves the busy text alone.
     */
    private boolean mPullRefreshing = false;
    /**
     * Tracks whether the footer is currently added, so setPullLoadEnable adds or removes it only
     * on a real change.
     */
    private boolean mEnablePullLoad = false;

    private IXListViewListener mListViewListener;
    private IXListViewScrollListener mScrollListener;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mReadyHeight = (int) (60 * getResources().getDisplayMetrics().density);

        LinearLayout headerView = new LinearLayout(context);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mHeaderText.setPadding(0, 0, 0, mReadyHeight / 4);
        mHeaderText.setTextColor(Color.GRAY);
        mHeaderText.setText("下拉刷新");
        // Height 0 makes the header start closed.
        headerView.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView);

        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setPadding(0, mReadyHeight / 4, 0, mReadyHeight / 4);
        mFooterText.setTextColor(Color.GRAY);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListViewListener != null) {
                    mListViewListener.onLoadMore();
                }
            }
        });

        // ListView holds one scroll listener, so a caller's later setOnScrollListener would
        // replace this one and end the forwarding.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a scroll the user starts counts, not the list laying itself out again.
                if (scrollState != SCROLL_STATE_IDLE && mScrollListener != null) {
                    mScrollListener.onScroll();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Collapses at once, without animation.
            setHeaderHeight(0);
        }
    }

    /**
     * 上拉加载：打开时列表底部显示 hint，点它即加载更多
     */
    public void setPullLoadEnable(boolean enable, String hint) {
        // The hint is updated even when the enabled state does not change.
        mFooterText.setText(hint);
        if (enable && !mEnablePullLoad) {
            // Added as non-selectable; clicks reach it only through its own OnClickListener.
            addFooterView(mFooterText, null, false);
        } else if (!enable && mEnablePullLoad) {
            removeFooterView(mFooterText);
        }
        mEnablePullLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setIxListViewScrollListener(IXListViewScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        // Without a running refresh this does nothing, so it cannot collapse a header the user is
        // dragging.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    private int getHeaderHeight() {
        return mHeaderText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // The cast holds because initWithContext placed the text inside a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderText.setLayoutParams(lp);
        if (!mPullRefreshing) {
            // Strictly greater: with mReadyHeight 180, height 181 shows the release text, 180
            // still the pull text.
            mHeaderText.setText(lp.height > mReadyHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    /**
     * Animates the header to its resting height: mReadyHeight while refreshing, else closed.
     */
    private void resetHeaderHeight() {
        if (mResetAnimator != null) {
            mResetAnimator.cancel();
        }
        // The target follows the flag at call time: right after a refresh starts it settles at
        // mReadyHeight; from stopRefresh, after the flag is cleared, it goes to 0.
        mResetAnimator = ValueAnimator.ofInt(getHeaderHeight(), mPullRefreshing ? mReadyHeight : 0);
        mResetAnimator.setDuration(250);
        mResetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setHeaderHeight, so the hint text follows the shrinking
                // header.
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mResetAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The down event may have gone to a row, so the first event seen here starts the track.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // E.g. a 36 px move down grows the header by 20 px (36 / 1.8); the int cast
                // truncates.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // An open header also shrinks on upward moves, while a closed one only grows on
                // downward moves, so ordinary scrolling up is left alone.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    if (mResetAnimator != null) {
                        mResetAnimator.cancel();
                    }
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    // Keeps the list at its top while the header grows or shrinks.
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // Same strict threshold as the hint text in setHeaderHeight.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && getHeaderHeight() > mReadyHeight) {
                    mPullRefreshing = true;
                    // Set here because setHeaderHeight stops touching the text once
                    // mPullRefreshing is true.
                    mHeaderText.setText("正在刷新...");
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                }
                // Any open header animates: to mReadyHeight if a refresh just started, otherwise
                // closed.
                if (getHeaderHeight() > 0) {
                    resetHeaderHeight();
                }
                break;
        }
        // The event always reaches ListView too, so scrolling and clicks keep working while the
        // header resizes.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface IXListViewScrollListener {
        void onScroll();
    }
}
