/*
 * Lays out one list row as two grid cells inside the row layout's LinearLayout root, and passes
 * each update on to both cells.
 */
package com.ixlerix.market.land.view.localvideo.controllers;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.LocalVideoBean;

public class LandLocalVideoItemController extends BaseController<LocalVideoBean>{
	
	LandLocalVideoItemGridController leftGrid;
	LandLocalVideoItemGridController rightGrid;

	
	public LandLocalVideoItemController(Context context) {
		super(context, R.layout.land_localvideo_item);
	}

	@Override
	public void init() {
		leftGrid=new LandLocalVideoItemGridController(context);
		rightGrid=new LandLocalVideoItemGridController(context);
		
		// Both cells share one weight-1 params object, so the row's leftover width is split evenly
		// between them, and each cell fills the row's height.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		
		// The right cell goes in at index 2, so the inflated root must already hold at least one
		// child. After the left cell is added at 0 the count must reach 2, or addView throws
		// IndexOutOfBoundsException, and the right cell then lands after that first existing
		// child.
		leftGrid.getView().setLayoutParams(params);
		rightGrid.getView().setLayoutParams(params);
		
		((LinearLayout)getView()).addView(leftGrid.getView(),0);
		((LinearLayout)getView()).addView(rightGrid.getView(),2);
	}

	@Override
	public void update(LocalVideoBean obj) {
		// The same bean is handed to each of the two cells.
		leftGrid.update(obj);
		rightGrid.update(obj);
	}

	

}
