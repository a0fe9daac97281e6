/*
 * Lays out one content view with a header above it and a footer below it, and turns vertical drags
 * at the content's scroll ends into an offset that pulls the header or footer into view.
 * dispatchTouchEvent decides when a drag belongs to the layout, and moveSpinner applies the offset
 * and sets the pull states. After a release, overSpinner and a ValueAnimator settle the offset
 * into Refreshing, Loading or back to None. autoRefresh and autoLoadmore take the same path
 * without a finger, and finishRefresh or finishLoadmore let the header or footer show its result
 * before Closer animates back. Touch handling, animators and callbacks all share mState and
 * mSpinner.
 */
package com.melremex.yanchengweather.widget.smartrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.melremex.yanchengweather.widget.smartrefresh.api.DefaultRefreshFooterCreater;
import com.melremex.yanchengweather.widget.smartrefresh.api.DefaultRefreshHeaderCreater;
import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshFooter;
import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshHeader;
import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshKernel;
import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshLayout;
import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshScrollBoundary;
import com.melremex.yanchengweather.widget.smartrefresh.constant.RefreshState;
import com.melremex.yanchengweather.widget.smartrefresh.constant.SpinnerStyle;
import com.melremex.yanchengweather.widget.smartrefresh.footer.ClassicsFooter;
import com.melremex.yanchengweather.widget.smartrefresh.header.ClassicsHeader;
import com.melremex.yanchengweather.widget.smartrefresh.listener.OnLoadmoreListener;

/**
 * 下拉刷新、上拉加载布局：一个内容视图，加上 Header 与 Footer。
 * mSpinner 是内容的偏移，正数为下拉（露出 Header），负数为上拉（露出 Footer）。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * Factories shared by every instance and read only in setUpParts; when one is null a
     * ClassicsHeader or ClassicsFooter is created instead, so a creater must be set before a
     * layout sets up its parts.
     */
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    /**
     * The running settle animator, or null. It is package-visible so the auto listeners can clear
     * it when they end.
     */
    ValueAnimator reboundAnimator;
    /**
     * Chooses the target in overSpinner, and a drag can only be claimed while this is None.
     */
    RefreshState mState = RefreshState.None;

    /**
     * The last offset given to moveSpinner; newAnimator also starts each animation from here.
     */
    private int mSpinner;
    /**
     * Heights in pixels from the constructor: 60dp for header and footer and twice that as the
     * drag limit, e.g. density 2 gives 120, 120 and 240.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mMaxDragHeight;
    private int mTouchSlop;
    /**
     * Reset when a drag is claimed and when it returns to the start, so the offset counts from the
     * claim point and not from the down point.
     */
    private float mTouchY;
    /**
     * Offset at claim time, so a drag that grabs a half-finished animation carries on from where
     * it stopped.
     */
    private int mTouchSpinner;
    private boolean mIsBeingDragged;
    /**
     * Fixed at claim time: passing back through zero ends the drag instead of switching to the
     * other side.
     */
    private boolean mPullingDown;
    private boolean mEnableRefresh = true;
    /**
     * Loading is off until setEnableLoadmore(true); drags up and the release auto-load both check
     * it.
     */
    private boolean mEnableLoadmore = false;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mRefreshContent;
    /**
     * Decides whether the content is at its top or end; see ContentScrollBoundary.
     */
    private RefreshScrollBoundary mScrollBoundary = new ContentScrollBoundary();
    /**
     * Called only from overSpinner's ReleaseToLoad branch, which a finger release or autoLoadmore
     * reaches.
     */
    private OnLoadmoreListener mLoadmoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels, truncated: at density 2.75 this is 165.
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mFooterHeight = mHeaderHeight;
        mMaxDragHeight = mHeaderHeight * 2;
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpParts();
    }

    /**
     * Takes a header, footer and content from the children and creates the missing header and
     * footer. Runs once, as soon as the XML children are in, so both are there right after
     * setContentView.
     */
    private void setUpParts() {
        // A header is set on the first run in every case, because one is created when none is
        // found.
        if (mRefreshHeader != null) {
            return;
        }
        // Each child is sorted by type. Only the first child that is neither header nor footer
        // becomes the content; later ones are neither measured nor laid out here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
        if (mRefreshHeader == null) {
            mRefreshHeader = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            // Index 0 puts the created header before the content in drawing order.
            addView(mRefreshHeader.getView(), 0);
        }
        if (mRefreshFooter == null) {
            mRefreshFooter = sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            // Index 0 draws it under the content, which a FixedBehind style needs.
            addView(mRefreshFooter.getView(), 0);
        }
        // One kernel is shared by header and footer, giving them a way back to this layout.
        RefreshKernel kernel = new Kernel();
        // The header learns its own height and the drag limit before any callback about pulling.
        mRefreshHeader.onInitialized(kernel, mHeaderHeight, mMaxDragHeight);
        mRefreshFooter.onInitialized(kernel, mFooterHeight, mMaxDragHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // The layout takes the content's size, limited by the specs. With no content,
        // resolveSize(0, …) gives 0 for AT_MOST and UNSPECIFIED and the spec size for EXACTLY.
        if (mRefreshContent != null) {
            measureChild(mRefreshContent, widthMeasureSpec, heightMeasureSpec);
            width = mRefreshContent.getMeasuredWidth();
            height = mRefreshContent.getMeasuredHeight();
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // setUpParts sets the header and footer together, so one check covers both.
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().measure(exactWidth, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
            mRefreshFooter.getView().measure(exactWidth, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mRefreshContent != null) {
            // The content sits at the origin without padding; all movement comes from
            // setTranslationY in moveSpinner.
            mRefreshContent.layout(0, 0, mRefreshContent.getMeasuredWidth(), mRefreshContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            // Translate: just above the top edge, brought in by its translation. FixedBehind: in
            // place under the content.
            int headerTop = mRefreshHeader.getSpinnerStyle() == SpinnerStyle.Translate ? -mHeaderHeight : 0;
            mRefreshHeader.getView().layout(0, headerTop, width, headerTop + mHeaderHeight);
            // A Translate footer starts just below the bottom edge and is brought in by a negative
            // translation; a FixedBehind footer fills the bottom band behind the content.
            int footerTop = mRefreshFooter.getSpinnerStyle() == SpinnerStyle.Translate ? height : height - mFooterHeight;
            mRefreshFooter.getView().layout(0, footerTop, width, footerTop + mFooterHeight);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Before any content is found, events pass straight to the children.
        if (mRefreshContent == null) {
            return super.dispatchTouchEvent(e);
        }
        float y = e.getY();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchY = y;
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dy = y - mTouchY;
            // Claimed only in None, once the move passes the touch slop, and only in an allowed
            // direction: down needs refresh enabled and the content at its top, up needs load
            // enabled and the content at its end.
            if (!mIsBeingDragged && mState == RefreshState.None && Math.abs(dy) > mTouchSlop
                    && (dy > 0 ? mEnableRefresh && mScrollBoundary.canPullDown(mRefreshContent)
                    : mEnableLoadmore && mScrollBoundary.canPullUp(mRefreshContent))) {
                // The drag is ours from here: the content gets a cancel and no more moves.
                mIsBeingDragged = true;
                mPullingDown = dy > 0;
                mTouchY = y;
                mTouchSpinner = mSpinner;
                // Stopping the animator first freezes mSpinner at the value mTouchSpinner just
                // saved.
                stopAnimator();
                dispatchToContent(e, MotionEvent.ACTION_CANCEL);
                return true;
            }
            if (mIsBeingDragged) {
                // Half the finger's way, at most mMaxDragHeight.
                int spinner = mTouchSpinner + (int) ((y - mTouchY) / 2);
                // Example with a limit of 240: a finger 300px below the claim point from offset 0
                // gives 150; at 600px it gives 300, clamped to 240.
                spinner = Math.max(-mMaxDragHeight, Math.min(mMaxDragHeight, spinner));
                // Pulling down and coming back to zero or past it, or the same for pulling up,
                // ends the drag.
                if (mPullingDown ? spinner <= 0 : spinner >= 0) {
                    // Back at the start: the content scrolls again, from a fresh down event.
                    mIsBeingDragged = false;
                    moveSpinner(0, false);
                    notifyStateChanged(RefreshState.None);
                    // A new claim must again move past the slop from this point.
                    mTouchY = y;
                    dispatchToContent(e, MotionEvent.ACTION_DOWN);
                } else {
                    // A finger move (isAnimator false), so moveSpinner also sets the pull and
                    // release states.
                    moveSpinner(spinner, false);
                }
                // While dragging, the content receives no move events.
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Releasing a claimed drag: overSpinner picks the target from the state the last move
            // left.
            if (mIsBeingDragged) {
                mIsBeingDragged = false;
                overSpinner();
                return true;
            }
            // Let go with the content scrolled to its end: roll the footer in and load.
            if (action == MotionEvent.ACTION_UP && mEnableLoadmore && mState == RefreshState.None
                    && mRefreshContent.canScrollVertically(-1) && mScrollBoundary.canPullUp(mRefreshContent)) {
                // The content still gets the up event first, and then the footer rolls in.
                // canScrollVertically(-1) means the content has scrolled away from its top, so
                // content that fits without scrolling never auto-loads here.
                boolean handled = super.dispatchTouchEvent(e);
                autoLoadmore();
                return handled;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    private void dispatchToContent(MotionEvent e, int action) {
        // A copy, so the caller's event keeps its own action; it is recycled once sent.
        MotionEvent event = MotionEvent.obtain(e);
        event.setAction(action);
        // super.dispatchTouchEvent sends the copy to the children without running this override's
        // drag logic again.
        super.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Moves the content (and a Translate header or footer) to spinner. A finger drag also switches
     * between the pull and release states at the header's or footer's height.
     */
    private void moveSpinner(int spinner, boolean isAnimator) {
        mSpinner = spinner;
        if (mRefreshContent != null) {
            mRefreshContent.setTranslationY(spinner);
        }
        // At 0 both branches run, so the header and the footer each get a callback.
        if (spinner >= 0) {
            if (mRefreshHeader.getSpinnerStyle() == SpinnerStyle.Translate) {
                mRefreshHeader.getView().setTranslationY(spinner);
            }
            if (isAnimator) {
                // Fraction of the header height, e.g. offset 90 with a height of 120 gives 0.75;
                // it passes 1 beyond the height.
                mRefreshHeader.onReleasing(spinner * 1f / mHeaderHeight, spinner, mHeaderHeight, mMaxDragHeight);
            } else {
                mRefreshHeader.onPullingDown(spinner * 1f / mHeaderHeight, spinner, mHeaderHeight, mMaxDragHeight);
            }
        }
        if (spinner <= 0) {
            if (mRefreshFooter.getSpinnerStyle() == SpinnerStyle.Translate) {
                mRefreshFooter.getView().setTranslationY(spinner);
            }
            if (isAnimator) {
                // The footer gets the offset as a positive distance, e.g. spinner -60 gives 60.
                mRefreshFooter.onPullReleasing(-spinner * 1f / mFooterHeight, -spinner, mFooterHeight, mMaxDragHeight);
            } else {
                mRefreshFooter.onPullingUp(-spinner * 1f / mFooterHeight, -spinner, mFooterHeight, mMaxDragHeight);
            }
        }
        // Only finger moves change state; animated moves leave that to overSpinner and the
        // listeners. With heights of 120, 130 gives ReleaseToRefresh, 60 gives PullDownToRefresh,
        // -120 gives ReleaseToLoad, -30 gives PullUpToLoad, and 0 leaves the state alone.
        if (!isAnimator) {
            if (spinner >= mHeaderHeight) {
                setStateReleaseToRefresh();
            } else if (spinner > 0) {
                setStatePullDownToRefresh();
            } else if (spinner <= -mFooterHeight) {
                setStateReleaseToLoad();
            } else if (spinner < 0) {
                setStatePullUpToLoad();
            }
        }
    }

    /**
     * Settles the spinner after a release: a released pull starts refreshing or loading, a
     * running one stays open, anything else closes.
     */
    void overSpinner() {
        // The new state is sent before the animation starts, so the header shows Refreshing while
        // it opens to its full height.
        if (mState == RefreshState.ReleaseToRefresh) {
            notifyStateChanged(RefreshState.Refreshing);
            animSpinner(mHeaderHeight);
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, mMaxDragHeight);
        } else if (mState == RefreshState.ReleaseToLoad) {
            notifyStateChanged(RefreshState.Loading);
            animSpinner(-mFooterHeight);
            mRefreshFooter.onStartAnimator(this, mFooterHeight, mMaxDragHeight);
            // The load callback comes after the footer has started opening.
            if (mLoadmoreListener != null) {
                mLoadmoreListener.onLoadmore(this);
            }
        } else if (mState == RefreshState.Refreshing) {
            // A refresh or load already running is moved back to the full header or footer height.
            animSpinner(mHeaderHeight);
        } else if (mState == RefreshState.Loading) {
            animSpinner(-mFooterHeight);
        } else {
            // Every other state, including the pull states and both Finish states, closes to 0.
            notifyStateChanged(RefreshState.None);
            animSpinner(0);
        }
    }

    /**
     * The four setters are package-visible so the static listener classes can use them.
     */
    void setStatePullDownToRefresh() {
        notifyStateChanged(RefreshState.PullDownToRefresh);
    }

    void setStateReleaseToRefresh() {
        notifyStateChanged(RefreshState.ReleaseToRefresh);
    }

    void setStatePullUpToLoad() {
        notifyStateChanged(RefreshState.PullUpToLoad);
    }

    void setStateReleaseToLoad() {
        notifyStateChanged(RefreshState.ReleaseToLoad);
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState oldState = mState;
        // Setting the current state again is ignored; otherwise the header is told before the
        // footer.
        if (oldState != state) {
            mState = state;
            mRefreshHeader.onStateChanged(this, oldState, state);
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
    }

    /**
     * Stops the running animator without calling its end listener.
     */
    private void stopAnimator() {
        if (reboundAnimator != null) {
            // Listeners go before cancel because cancel ends the animation, and an auto listener's
            // onAnimationEnd would call overSpinner.
            reboundAnimator.removeAllListeners();
            reboundAnimator.cancel();
            reboundAnimator = null;
        }
    }

    private ValueAnimator newAnimator(int endSpinner) {
        stopAnimator();
        // Starts from the current offset and takes 250ms whatever the distance; each frame goes
        // through moveSpinner as an animated move.
        reboundAnimator = ValueAnimator.ofInt(mSpinner, endSpinner);
        reboundAnimator.setDuration(250);
        reboundAnimator.addUpdateListener(new SpinnerUpdater());
        return reboundAnimator;
    }

    private void animSpinner(int endSpinner) {
        newAnimator(endSpinner).start();
    }

    @Override
    public boolean autoRefresh() {
        // Returns false and does nothing while any state other than None is active, or when
        // refresh is disabled.
        if (mState != RefreshState.None || !mEnableRefresh || mRefreshHeader == null) {
            return false;
        }
        // Animates from the current offset to the header height. The listener sets
        // PullDownToRefresh at the start and ReleaseToRefresh at the end, and overSpinner then
        // enters Refreshing.
        ValueAnimator animator = newAnimator(mHeaderHeight);
        animator.addListener(new AutoRefreshListener(this));
        animator.start();
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (mState != RefreshState.None || !mEnableLoadmore || mRefreshFooter == null) {
            return false;
        }
        // The same path toward the negative footer height, ending in Loading and the load
        // listener.
        ValueAnimator animator = newAnimator(-mFooterHeight);
        animator.addListener(new AutoLoadmoreListener(this));
        animator.start();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Outside Refreshing this does nothing. The header's onFinish returns how long to wait
        // before Closer runs; ClassicsHeader returns 500.
        if (mState == RefreshState.Refreshing) {
            notifyStateChanged(RefreshState.RefreshFinish);
            postDelayed(new Closer(), mRefreshHeader.onFinish(this, true));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        // Outside Loading this does nothing. The footer's onFinish gives the delay, which is 0 in
        // ClassicsFooter after setLoadmoreFinished(true).
        if (mState == RefreshState.Loading) {
            notifyStateChanged(RefreshState.LoadFinish);
            postDelayed(new Closer(), mRefreshFooter.onFinish(this, true));
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        // Read only when a drag is claimed and in autoRefresh, so a refresh already running is not
        // stopped.
        this.mEnableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        this.mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.mLoadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    static class AutoRefreshListener extends AnimatorListenerAdapter {
        final SmartRefreshLayout layout;

        AutoRefreshListener(SmartRefreshLayout smartRefreshLayout) {
            this.layout = smartRefreshLayout;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            this.layout.setStatePullDownToRefresh();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            this.layout.reboundAnimator = null;
            // Animated moves never change state, so the state is still PullDownToRefresh here;
            // raising it sends overSpinner into its Refreshing branch.
            if (this.layout.mState != RefreshState.ReleaseToRefresh) {
                this.layout.setStateReleaseToRefresh();
            }
            this.layout.overSpinner();
        }
    }

    static class AutoLoadmoreListener extends AnimatorListenerAdapter {
        final SmartRefreshLayout layout;

        AutoLoadmoreListener(SmartRefreshLayout smartRefreshLayout) {
            this.layout = smartRefreshLayout;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            this.layout.setStatePullUpToLoad();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            this.layout.reboundAnimator = null;
            // As in AutoRefreshListener: ReleaseToLoad makes overSpinner start loading and call
            // the listener.
            if (this.layout.mState != RefreshState.ReleaseToLoad) {
                this.layout.setStateReleaseToLoad();
            }
            this.layout.overSpinner();
        }
    }

    class SpinnerUpdater implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // ofInt gives Integer values.
            moveSpinner((Integer) animation.getAnimatedValue(), true);
        }
    }

    /**
     * Closes the header or footer once its finished text has been shown.
     */
    class Closer implements Runnable {
        @Override
        public void run() {
            // None is set before closing, because the animated moves that follow leave the state
            // alone.
            notifyStateChanged(RefreshState.None);
            animSpinner(0);
        }
    }

    class Kernel implements RefreshKernel {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    }

    /**
     * The content may be pulled down at its top and up at its end.
     */
    static class ContentScrollBoundary implements RefreshScrollBoundary {
        @Override
        public boolean canPullDown(View content) {
            // canScrollVertically(-1) is false once the content is at its top; canPullUp below
            // uses 1 for the end.
            return !content.canScrollVertically(-1);
        }

        @Override
        public boolean canPullUp(View content) {
            return !content.canScrollVertically(1);
        }
    }
}
