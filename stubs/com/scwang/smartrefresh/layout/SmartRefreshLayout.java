// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (not served in this package; the served 2.x
// com.scwang.smart.refresh is built on AndroidX, which this support-library build does not carry). A FrameLayout
// around one scrolling content view: pulling the content down past its top starts a refresh, pulling it up past its
// end starts a load-more, each reported to its listener until the caller finishes it. Both the 1.0 ("Loadmore") and
// the 1.1 ("LoadMore") method names are here, as the code calls them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** How far, in dp, the content must be pulled before release starts a refresh or a load-more. */
    private static final int TRIGGER_DISTANCE_DP = 60;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    /** Null until set: load-more is then on exactly when a load-more listener is set. */
    private Boolean mEnableLoadMore;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;

    private final int mTouchSlop;
    private final float mTriggerDistance;
    private float mDownY;
    /** +1 while pulling down to refresh, -1 while pulling up to load more, 0 otherwise. */
    private int mPullDirection;
    private final Runnable mFinishLoadMore = () -> mLoading = false;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener == null ? null : listener::onLoadmore;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadmore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * With true, pulling up at the end of the content no longer loads more.
     */
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        removeCallbacks(mFinishLoadMore);
        if (delayed <= 0) {
            mLoading = false;
        } else {
            postDelayed(mFinishLoadMore, delayed);
        }
        return this;
    }

    public RefreshLayout finishLoadmore() {
        return finishLoadMore();
    }

    private boolean canRefresh() {
        return mEnableRefresh && mRefreshListener != null && !mRefreshing && !mLoading;
    }

    private boolean canLoadMore() {
        boolean enabled = mEnableLoadMore != null ? mEnableLoadMore : mLoadMoreListener != null;
        return enabled && mLoadMoreListener != null && !mNoMoreData && !mRefreshing && !mLoading;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop toward an edge the content cannot scroll past.
     */
    private void updatePullDirection(float dy) {
        if (mPullDirection != 0) {
            return;
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (dy > mTouchSlop && canRefresh() && (content == null || !content.canScrollVertically(-1))) {
            mPullDirection = 1;
        } else if (dy < -mTouchSlop && canLoadMore() && (content == null || !content.canScrollVertically(1))) {
            mPullDirection = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                updatePullDirection(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                updatePullDirection(dy);
                if (content != null && mPullDirection != 0 && dy * mPullDirection > 0) {
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && mPullDirection > 0 && dy >= mTriggerDistance && canRefresh()) {
                    mRefreshing = true;
                    mRefreshListener.onRefresh(this);
                } else if (released && mPullDirection < 0 && -dy >= mTriggerDistance && canLoadMore()) {
                    mLoading = true;
                    mLoadMoreListener.onLoadMore(this);
                }
                mPullDirection = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
