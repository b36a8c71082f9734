package com.ixlerix.market.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures to the full height of its rows, so it can sit inside a scrolling
 * parent (a ScrollView or a RecyclerView row) and never scrolls by itself.
 */
public class GridViewFroMe extends GridView {

    public GridViewFroMe(Context context) {
        super(context);
    }

    public GridViewFroMe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewFroMe(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
