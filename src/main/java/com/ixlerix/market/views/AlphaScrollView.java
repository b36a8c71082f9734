/*
 * Passes each change of a ScrollView's scroll offsets to a single listener, so a screen can change
 * other views with the vertical offset.
 */
package com.ixlerix.market.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll to a listener (used to fade a title bar in).
 */
public class AlphaScrollView extends ScrollView {

    private OnScrollChangedListener mOnScrollListener;

    public AlphaScrollView(Context context) {
        super(context);
    }

    public AlphaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        // Only one listener is held: setting another replaces it, and setting null stops the
        // reports.
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the view's own handling is done before the listener gets
        // t, the new top offset, and oldt, the previous one.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
