/*
 * Wraps one inflated layout for a BaseController and tags the root view with that controller;
 * BasicAdapter.getView reads the tag back from recycled rows. Lookups of child views by id go
 * through a SparseArray cache, so each findViewById runs once per found id. Lookups by name first
 * resolve the id through reflection on R.id. The typed getters only cast the cached result.
 */
package com.ixlerix.market.global.base;

import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixlerix.market.R;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;

import java.lang.reflect.Field;

public class BaseView {
	View rootView = null;
	SparseArray<View> cachedViews;

	BaseView(BaseController baseController, int layoutId) {
		// Inflated with no parent, so the root's layout params are not resolved against any
		// container here.
		rootView = View.inflate(baseController.context, layoutId, null);

		rootView.setTag(baseController);

		// 设置viewcache
		cachedViews = new SparseArray<View>();
	}

	/**
	 * 清理
	 */
	void clearViews() {
		// Only drops the cache; rootView stays, and later lookups fall back to findViewById and
		// refill the cache.
		cachedViews.clear();
	}

	View getRootView() {
		return this.rootView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		View v = cachedViews.get(id);

		if (v == null) {
			v = rootView.findViewById(id);
			// Misses are not cached, so a missing id is searched again on every call and yields
			// null.
			if (v != null) {
				cachedViews.put(id, v);
			} else {
				return null;
			}
		}

		return (T) v;
	}

	/**
	 * 根据id名称获取控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(String id) {
		View v = null;
		try {
			// An unknown name throws NoSuchFieldException, which is printed and turns into a null
			// result.
			Field field = R.id.class.getField(id);
			// R.id fields are static, so the object passed to getInt is ignored.
			v = getView(field.getInt(field));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (T) v;
	}

	/**
	 * 设置TextView的文本
	 */
	public BaseView setTextView(int id, String value) {
		((TextView) getView(id)).setText(value);
		// Returns this for chaining; the id must name a TextView in the layout, or the cast or
		// setText throws.
		return this;
	}

	public Button getButton(int id) {
		// Each typed getter throws ClassCastException when the id names a different widget type,
		// and returns null when the id is absent.
		return (Button) getView(id);
	}

	public ImageView getImageView(int id) {
		return (ImageView) getView(id);
	}

	public TextView getTextView(int id) {
		return (TextView) getView(id);
	}

	public RatingBar getRatingBar(int id) {
		return (RatingBar) getView(id);
	}

	public ViewPager getViewPager(int id) {
		return (ViewPager) getView(id);
	}

	public ViewFlipper getViewFlipper(int id) {
		return (ViewFlipper) getView(id);
	}

	public ListView getListView(int id) {
		return (ListView) getView(id);
	}

	public CheckBox getCheckBox(int id) {
		return (CheckBox) getView(id);
	}

	public SearchView getSearchView(int id) {
		return (SearchView) getView(id);
	}

	public EditText getEditText(int id) {
		return (EditText) getView(id);
	}

	public WebView getWebView(int id) {
		return (WebView) getView(id);
	}

	public ImageButton getImageButton(int id) {
		return (ImageButton) getView(id);
	}

	public ProgressBar getProgressBar(int id) {
		return (ProgressBar) getView(id);
	}

	public GridLayout getGridLayout(int id) {
		return (GridLayout) getView(id);
	}

	public LinearLayout getLinearLayout(int id) {
		return (LinearLayout) getView(id);
	}

	public LoadListView getLoadListView(int id) {
		return (LoadListView) getView(id);
	}

	public RadioGroup getRadioGroup(int id) {
		return (RadioGroup) getView(id);
	}

}
