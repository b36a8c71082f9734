/*
 * ViewPager that asks its parent to stop intercepting touches once a drag has moved farther
 * horizontally than vertically from its down point; whether it intercepts the event itself is
 * still left to the ViewPager default.
 */
package com.ixlerix.market.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);

    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Screen position of the last ACTION_DOWN; each move is measured from it, not from the
     * previous move.
     */
    int rawX = 0 ;
    int rawY = 0 ;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                rawX = (int) ev.getRawX() ;
                rawY = (int) ev.getRawY() ;
                break;
            case MotionEvent.ACTION_MOVE:
                int lastX = (int)ev.getRawX() ;
                int lastY = (int)ev.getRawY() ;

                int offsetX = lastX - rawX ;
                int offsetY = lastY - rawY ;

                // 横向滑动时不让父控件拦截事件
                if (Math.abs(offsetX) > Math.abs(offsetY)) {
                    Log.e("MyViewPager------","99999999999");
                    // Example: moving 30 px right and 10 px down gives 30 > 10, so the parent is
                    // blocked for the rest of the gesture; equal offsets do not block.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }


}
