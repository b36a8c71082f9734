package com.ixlerix.market.shswiperefresh.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-down-to-refresh and pull-up-to-load-more container for a single scrolling child
 * (RecyclerView, ScrollView ...), declared as its only child in the layout.
 * <p>
 * A vertical drag is taken over when the child cannot scroll further in that direction; the child
 * then moves with the finger (at half speed) and a header or footer comes into view. While
 * pulling, the listener gets the pull percent (1 = trigger distance reached) and one of the
 * state constants; releasing past the trigger point calls onRefresh or onLoading and keeps the
 * header or footer shown until finishRefresh or finishLoadmore.
 */
public class SHSwipeRefreshLayout extends FrameLayout {

    /** Pulled, but not yet far enough to trigger. */
    public static final int NOT_OVER_TRIGGER_POINT = 1;
    /** Pulled past the trigger point; releasing starts the refresh or load. */
    public static final int OVER_TRIGGER_POINT = 2;
    /** Released past the trigger point; the refresh or load has started. */
    public static final int START = 3;

    private static final int NONE = 0;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;

    private final int mTouchSlop;
    private final int mTriggerDistance;

    private View mTarget;
    private LinearLayout mHeader;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    private LinearLayout mFooter;
    private TextView mFooterText;
    private ProgressBar mFooterProgress;

    private SHSOnRefreshListener mListener;
    private boolean mRefreshEnable = true;

    /** What the current gesture or the running operation is about. */
    private int mMode = NONE;
    private boolean mDragging;
    private boolean mBusy;
    private float mInitialY;
    private float mOffset;
    private ValueAnimator mAnimator;

    public SHSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTarget = getChildAt(0);
        mHeader = makeBar(Gravity.TOP);
        mHeaderProgress = (ProgressBar) mHeader.getChildAt(0);
        mHeaderText = (TextView) mHeader.getChildAt(1);
        mFooter = makeBar(Gravity.BOTTOM);
        mFooterProgress = (ProgressBar) mFooter.getChildAt(0);
        mFooterText = (TextView) mFooter.getChildAt(1);
        applyOffset(0);
    }

    private LinearLayout makeBar(int gravity) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        bar.addView(progress);
        TextView text = new TextView(getContext());
        text.setTextColor(Color.GRAY);
        text.setTextSize(14);
        text.setPadding(mTriggerDistance / 6, 0, 0, 0);
        bar.addView(text);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerDistance, gravity));
        return bar;
    }

    public void setOnRefreshListener(SHSOnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
    }

    /** Ends a refresh: the header slides away. */
    public void finishRefresh() {
        if (mMode == REFRESH && mBusy) {
            finish();
        }
    }

    /** Ends a load-more: the footer slides away. */
    public void finishLoadmore() {
        if (mMode == LOADMORE && mBusy) {
            finish();
        }
    }

    private void finish() {
        mBusy = false;
        animateTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTarget == null || mBusy || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTarget == null || mBusy || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfNeeded(ev.getY());
                }
                if (mDragging) {
                    float offset = (ev.getY() - mInitialY) / 2;
                    offset = mMode == REFRESH ? Math.max(offset, 0) : Math.min(offset, 0);
                    applyOffset(offset);
                    reportPull(Math.abs(offset) >= mTriggerDistance ? OVER_TRIGGER_POINT : NOT_OVER_TRIGGER_POINT);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return true;
    }

    /** Starts a pull once the finger has moved past the slop towards an edge the child has reached. */
    private void startDragIfNeeded(float y) {
        float dy = y - mInitialY;
        if (dy > mTouchSlop && mRefreshEnable && !mTarget.canScrollVertically(-1)) {
            mMode = REFRESH;
        } else if (dy < -mTouchSlop && !mTarget.canScrollVertically(1)) {
            mMode = LOADMORE;
        } else {
            return;
        }
        mDragging = true;
        // Measure the pull from where it was taken over, so the child does not jump by the slop.
        mInitialY = y;
    }

    private void release() {
        if (Math.abs(mOffset) >= mTriggerDistance) {
            mBusy = true;
            animateTo(mMode == REFRESH ? mTriggerDistance : -mTriggerDistance);
            reportPull(START);
            if (mListener != null) {
                if (mMode == REFRESH) {
                    mListener.onRefresh();
                } else {
                    mListener.onLoading();
                }
            }
        } else {
            animateTo(0);
        }
    }

    private void reportPull(int state) {
        float percent = Math.abs(mOffset) / mTriggerDistance;
        boolean refresh = mMode == REFRESH;
        TextView text = refresh ? mHeaderText : mFooterText;
        (refresh ? mHeaderProgress : mFooterProgress).setVisibility(state == START ? VISIBLE : GONE);
        if (state == START) {
            text.setText(refresh ? "正在刷新..." : "正在加载...");
        } else if (state == OVER_TRIGGER_POINT) {
            text.setText(refresh ? "释放立即刷新" : "释放加载更多");
        } else {
            text.setText(refresh ? "下拉刷新" : "上拉加载更多");
        }
        if (mListener != null) {
            if (refresh) {
                mListener.onRefreshPulStateChange(percent, state);
            } else {
                mListener.onLoadmorePullStateChange(percent, state);
            }
        }
    }

    private void animateTo(float offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, offset);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** Moves the child by offset (positive: pulled down) and the header or footer along with it. */
    private void applyOffset(float offset) {
        mOffset = offset;
        if (mTarget != null) {
            mTarget.setTranslationY(offset);
        }
        mHeader.setTranslationY(Math.max(offset, 0) - mTriggerDistance);
        mFooter.setTranslationY(Math.min(offset, 0) + mTriggerDistance);
    }

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }
}
