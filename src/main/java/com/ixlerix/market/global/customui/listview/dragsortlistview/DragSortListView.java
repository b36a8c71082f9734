package com.ixlerix.market.global.customui.listview.dragsortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView whose rows are removed by flinging them sideways: a horizontal fling that starts on a
 * row reports that row (counted without the header rows) to the RemoveListener.
 */
public class DragSortListView extends ListView {

	/** 移除监听 */
	public interface RemoveListener {
		void remove(int which);
	}

	private RemoveListener removeListener;

	private final GestureDetector flingDetector;

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
				return down != null && flingRow(down, up, velocityX, velocityY);
			}
		});
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// the sideways fling is the list's own: a pager around it must not take it as a page turn
		if (removeListener != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (removeListener != null && flingDetector.onTouchEvent(ev)) {
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private boolean flingRow(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
		float dx = Math.abs(up.getX() - down.getX());
		if (Math.abs(velocityX) <= Math.abs(velocityY) || dx < getWidth() / 4f) {
			return false;
		}
		int which = pointToPosition((int) down.getX(), (int) down.getY()) - getHeaderViewsCount();
		if (which < 0 || getAdapter() == null || which >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
			return false;
		}
		removeListener.remove(which);
		return true;
	}
}
