/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib): a small working
 * left sliding menu. attachToActivity(activity, SLIDING_WINDOW) moves the window's content above
 * the menu; showMenu() / showContent() slide the content right by the menu width (the view's
 * width minus the behind offset) and back, and the open and close listeners hear each change.
 * Touch: with TOUCHMODE_MARGIN a sideways drag that starts at the left edge opens the menu, with
 * TOUCHMODE_NONE only the calls do, with any other mode a drag anywhere; while the menu is open a
 * tap or a drag on the content closes it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** The menu lies left of the content. */
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_NONE = 2;
    /** The whole window content (with its title) slides. */
    public static final int SLIDING_WINDOW = 0;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private final int marginWidth;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private float fadeDegree;
    private boolean open;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;
    private float downX;
    private float downY;
    private float downOffset;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        marginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setMode(int mode) {
        // only the left menu exists
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    /** The library draws it at the content's edge only with a shadow width, which is never set. */
    public void setShadowDrawable(int resId) {
    }

    /** How much the menu is dimmed while it is covered: 0 not at all, 1 fully. */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        applyOffset(above.getTranslationX());
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The part of the content that stays visible when the menu is open. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        requestLayout();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // the content hides the menu only when it is opaque
        content.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        decor.removeView(content);
        above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showMenu() {
        setOpen(true);
    }

    public void showContent() {
        setOpen(false);
    }

    private int menuWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(0, Math.min(width, width - behindOffset));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = menuWidth();
        behind.getLayoutParams().width = width;
        behind.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        super.onLayout(changed, left, top, right, bottom);
        applyOffset(open ? width : 0);
    }

    private void setOpen(boolean show) {
        applyOffset(show ? menuWidth() : 0);
        if (show == open) return;
        open = show;
        if (show && openListener != null) openListener.onOpen();
        if (!show && closeListener != null) closeListener.onClose();
    }

    private void applyOffset(float offset) {
        above.setTranslationX(offset);
        int width = menuWidth();
        behind.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        behind.setAlpha(width == 0 ? 1 : 1 - fadeDegree * (1 - offset / width));
    }

    private boolean mayDrag(float x) {
        if (open) return x >= above.getTranslationX();
        if (touchModeAbove == TOUCHMODE_NONE) return false;
        return touchModeAbove != TOUCHMODE_MARGIN || x < marginWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downOffset = above.getTranslationX();
            dragging = false;
            // a touch on the uncovered content of an open menu is ours (it closes the menu)
            return open && mayDrag(downX);
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            if (mayDrag(downX) && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                dragging = true;
                return true;
            }
            return false;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            return open || mayDrag(ev.getX());
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
            if (dragging) {
                applyOffset(Math.max(0, Math.min(menuWidth(), downOffset + ev.getX() - downX)));
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                setOpen(above.getTranslationX() > menuWidth() / 2f);
            } else if (open) {
                showContent();
            }
            dragging = false;
            return true;
        default:
            return true;
        }
    }
}
