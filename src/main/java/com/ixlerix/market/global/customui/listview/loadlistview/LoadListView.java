/*
 * Adds pull-down-to-refresh to a ListView through a header view, and load-more-at-bottom through a
 * footer view. Construction inflates both views, using the landscape layouts when the device is
 * landscape, hides the header with negative top padding, and makes the list its own scroll
 * listener. onScroll records positions that onScrollStateChanged uses to fire the load listener.
 * Touch events drive a four-state refresh machine whose states updateHeaderState draws. Callers
 * must call loadComplete or refreshComplete when their work ends; until then no further load fires
 * and the header stays in its refreshing state.
 */
package com.ixlerix.market.global.customui.listview.loadlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlerix.market.R;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class LoadListView extends ListView implements OnScrollListener {

	/**
	 * Item count and the index just past the last visible row, both copied from onScroll; they are
	 * equal when the bottom row, normally the footer, is on screen.
	 */
	int totalItemCount;
	int lastVisibleItem;
	/**
	 * Set when a load starts and cleared only by loadComplete, so a second idle stop at the bottom
	 * does not call onLoad again.
	 */
	boolean isLoadingMore;
	
	private View footerView;
	private View headerView;
	/**
	 * This flag and hasRefreshListener become true once a listener is set and are never reset;
	 * they gate loading and all pull handling.
	 */
	private boolean hasLoadListener = false;
	private boolean hasRefreshListener = false;
	private ILoadListener loadListener;
	private IRefreshListener refreshListener;
	
	/**
	 * Measured header height, used both as the hiding padding (-headerHeight) and as the drag
	 * distance needed to arm a refresh.
	 */
	int headerHeight;
	int firstVisibleItem;
	int scrollState;
	/** 是否是下拉状态 */
	boolean isPulling;
	/**
	 * Y of the ACTION_DOWN that started the pull; every move is measured from it.
	 */
	float startY;
	/**
	 * Holds one of the four STATE_ constants below and starts at STATE_NORMAL because an int field
	 * defaults to 0.
	 */
	int refreshState;
	final int STATE_NORMAL = 0;
	final int STATE_PULL = 1;
	final int STATE_RELEASE = 2;
	final int STATE_REFRESHING = 3;
	/** The orientation that the header and footer were inflated for (their _v views are landscape's). */
	int orientation;
	
	public LoadListView(Context context) {
		super(context);
		initView(context);
	}
	
	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * 初始化控件视图
	 * @param context 上下文
	 */
	private void initView(Context context) {
		if (isInEditMode()) {
			return;
		}
		
		// Orientation is captured once here, and later methods read the stored field, so the _v
		// views are touched only when the landscape layouts were inflated.
		int currentorientation = orientation = getResources().getConfiguration().orientation;
		if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
			footerView = LayoutInflater.from(context).inflate(R.layout.load_footer_land, null);
			headerView = LayoutInflater.from(context).inflate(R.layout.load_header_land, null);
		} else {
			footerView = LayoutInflater.from(context).inflate(R.layout.load_footer, null);
			headerView = LayoutInflater.from(context).inflate(R.layout.load_header, null);
		}
		
		// The header shows the time of the last refresh, set here at creation and again in
		// refreshComplete, using the 12-hour hh pattern.
		String time = new SimpleDateFormat("hh:mm:ss").format(new Date(System.currentTimeMillis()));
		TextView timeText = (TextView) headerView.findViewById(R.id.time_text);
		timeText.setText(time);
		// The footer's loading indicator stays hidden until a load begins.
		footerView.findViewById(R.id.loading_calm).setVisibility(View.GONE);
		if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
			footerView.findViewById(R.id.loading_calm_v).setVisibility(View.GONE);
			TextView landtimeText = (TextView) headerView.findViewById(R.id.time_text_v);
			landtimeText.setText(time);
		}
		
		// The header has not been laid out yet, so it is measured by hand to learn its height; a
		// top padding of minus that height, e.g. -90 for a height of 90, pushes its content above
		// the list's top edge.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		setHeaderPadding(-headerHeight);
		
		// Both views become list rows, so the totalItemCount that onScroll reports counts them
		// too.
		addFooterView(footerView);
		addHeaderView(headerView);
		// The list listens to its own scrolling; another setOnScrollListener call would replace
		// this and stop load-more.
		setOnScrollListener(this);
	}
	
	/**
	 * 预先测量视图尺寸
	 * @param view 需要测量的视图
	 */
	private void measureView(View view) {
		// When the view has no layout params, as after inflating with a null parent, full width
		// and wrap-content height are assumed.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		// The width spec comes from lp.width with no parent size or padding; the height spec
		// depends on whether lp.height is a positive pixel size, and MATCH_PARENT and
		// WRAP_CONTENT, being negative, take the second branch.
		int width = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int height = lp.height;
		int heightSpec;
		if (height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(height, 1073741824);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, 0);
		}
		view.measure(width, heightSpec);
	}
	
	/**
	 * 设置头顶部填充高度
	 * @param top 顶部高度内边距
	 */
	private void setHeaderPadding(int top) {
		// Only the top padding changes: negative values hide the header, zero shows it fully,
		// positive values add space above it.
		headerView.setPadding(headerView.getPaddingLeft(), top,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerView.invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// Fires when scrolling stops with the last row on screen, e.g. first 5 plus 7 visible
		// equals a total of 12.
		if (totalItemCount == lastVisibleItem
				&& this.scrollState == SCROLL_STATE_IDLE) {
			// Skipped while a load is in flight or when no listener is set, so onLoad runs at most
			// once per loadComplete.
			if (isLoadingMore == false && hasLoadListener) {
				isLoadingMore = true;
				footerView.findViewById(R.id.loading_calm).setVisibility(View.VISIBLE);
				int currentorientation = orientation;
				if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
					footerView.findViewById(R.id.loading_calm_v).setVisibility(View.VISIBLE);
				}
				loadListener.onLoad();
			}

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	public void setOnLoadListener(ILoadListener iLoadListener) {
		this.loadListener = iLoadListener;
		hasLoadListener = true;
	}
	
	public void setOnRefreshListener(IRefreshListener iRefreshListener) {
		this.refreshListener = iRefreshListener;
		hasRefreshListener = true;
	}

	public void loadComplete() {
		// Re-arms load-more; the next idle stop at the bottom will call onLoad again.
		isLoadingMore = false;
		footerView.findViewById(R.id.loading_calm).setVisibility(View.GONE);
		int currentorientation = orientation;
		if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
			footerView.findViewById(R.id.loading_calm_v).setVisibility(View.GONE);
		}
	}
	
	public void refreshComplete() {
		// Going back to STATE_NORMAL makes updateHeaderState hide the header again with negative
		// padding.
		refreshState = STATE_NORMAL;
		isPulling = false;
		updateHeaderState();
		String time = new SimpleDateFormat("hh:mm:ss").format(new Date(System
				.currentTimeMillis()));
		TextView timeText = (TextView) headerView.findViewById(R.id.time_text);
		timeText.setText(time);
		int currentorientation = orientation;
		if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
			TextView landtimeText = (TextView) headerView.findViewById(R.id.time_text_v);
			landtimeText.setText(time);
		}
		// Scrolls back to the first row, which is the header.
		setSelection(0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (hasRefreshListener) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull only begins when the header is the first visible row, that is, when the
				// list is at its top.
				if (firstVisibleItem == 0) {
					isPulling = true;
					startY = ev.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing past the threshold starts the refresh and calls onRefresh; releasing
				// earlier collapses the header; other states ignore the release.
				if (refreshState == STATE_RELEASE) {
					refreshState = STATE_REFRESHING;
					updateHeaderState();
					refreshListener.onRefresh();
				} else if (refreshState == STATE_PULL) {
					refreshState = STATE_NORMAL;
					isPulling = false;
					updateHeaderState();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				onPullMove(ev);
				break;
			default:
				break;
			}
		}
		// The event always reaches ListView as well, so normal scrolling continues during a pull.
		return super.onTouchEvent(ev);
	}
	
	/**
	 * 下拉手势
	 * @param ev 触摸事件
	 */
	private void onPullMove(MotionEvent ev) {
		if (isPulling) {
			float nowY = ev.getY();
			float deltaY = nowY - startY;
			// The offset becomes the header's top padding: it starts at -headerHeight, grows with
			// the drag and is capped at a third of the height. With a height of 90, deltaY 30
			// gives -60, and deltaY 150 gives 60, capped to 30.
			float offset = deltaY - headerHeight;
			if (offset > headerHeight / 3) {
				offset = headerHeight / 3;
			}
			switch (refreshState) {
			case STATE_NORMAL:
				// Any downward movement enters STATE_PULL; padding is applied only from the next
				// move on.
				if (deltaY > 0) {
					refreshState = STATE_PULL;
					updateHeaderState();
				}
				break;
			case STATE_PULL:
				setHeaderPadding((int) offset);
				// Arms the refresh once the drag exceeds headerHeight minus 10 pixels, 80 for a
				// height of 90, while the list is in touch scroll.
				if (deltaY > headerHeight - 10 && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					refreshState = STATE_RELEASE;
					updateHeaderState();
				}
				break;
			case STATE_RELEASE:
				setHeaderPadding((int) offset);
				// Dragging back below that same distance disarms it.
				if (deltaY < headerHeight - 10) {
					refreshState = STATE_PULL;
					updateHeaderState();
				} else if (deltaY <= 0) {
					refreshState = STATE_NORMAL;
					isPulling = false;
					updateHeaderState();
				}
				break;
			case STATE_REFRESHING:
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 根据当前的顶部刷新状态设置刷新头部的显示
	 */
	private void updateHeaderState() {
		TextView tipText = (TextView) headerView.findViewById(R.id.tip_text);
		ImageView headArrow = (ImageView) headerView.findViewById(R.id.head_arrow);
		ProgressBar headProgress = (ProgressBar) headerView.findViewById(R.id.header_loading);
		TextView landTipText = (TextView) headerView.findViewById(R.id.tip_text_v);
		ImageView landHeadArrow = (ImageView) headerView.findViewById(R.id.head_arrow_v);
		ProgressBar landHeadProgress = (ProgressBar) headerView.findViewById(R.id.header_loading_v);
		// anim1 turns the arrow from 0 to 180 degrees for the release state and anim2 turns it
		// back for the pull state; fillAfter keeps the end angle after the 100 ms run.
		RotateAnimation anim1 = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim1.setDuration(100);
		anim1.setFillAfter(true);
		RotateAnimation anim2 = new RotateAnimation(180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim2.setDuration(100);
		anim2.setFillAfter(true);
		switch (refreshState) {
		case STATE_NORMAL:
			// Hides the header again; this state only clears the arrow animation and leaves the
			// texts as they were.
			setHeaderPadding(-headerHeight);
			headArrow.clearAnimation();
			int currentorientation = orientation;
			if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
				landHeadArrow.clearAnimation();
			}
			break;
		case STATE_PULL:
			headArrow.setVisibility(View.VISIBLE);
			headProgress.setVisibility(View.GONE);
			tipText.setText("下拉可以刷新");
			headArrow.clearAnimation();
			headArrow.setAnimation(anim2);
			int currentorientation1 = orientation;
			if (currentorientation1 == Configuration.ORIENTATION_LANDSCAPE) {
				landHeadArrow.setVisibility(View.VISIBLE);
				landHeadProgress.setVisibility(View.GONE);
				landTipText.setText("下拉可以刷新");
				landHeadArrow.clearAnimation();
				landHeadArrow.setAnimation(anim2);
			}
			break;
		case STATE_RELEASE:
			headArrow.setVisibility(View.VISIBLE);
			headProgress.setVisibility(View.GONE);
			tipText.setText("松开可以刷新");
			headArrow.clearAnimation();
			headArrow.setAnimation(anim1);
			int currentorientation2 = orientation;
			if (currentorientation2 == Configuration.ORIENTATION_LANDSCAPE) {
				landHeadArrow.setVisibility(View.VISIBLE);
				landHeadProgress.setVisibility(View.GONE);
				landTipText.setText("松开可以刷新");
				landHeadArrow.clearAnimation();
				landHeadArrow.setAnimation(anim1);
			}
			break;
		case STATE_REFRESHING:
			// While refreshing, the header sits fully visible at zero padding, with the progress
			// bar in place of the arrow.
			setHeaderPadding(0);
			headArrow.setVisibility(View.GONE);
			headProgress.setVisibility(View.VISIBLE);
			tipText.setText("正在刷新...");
			headArrow.setAnimation(anim2);
			headArrow.clearAnimation();
			int currentorientation3 = orientation;
			if (currentorientation3 == Configuration.ORIENTATION_LANDSCAPE) {
				landHeadArrow.setVisibility(View.GONE);
				landHeadProgress.setVisibility(View.VISIBLE);
				landTipText.setText("正在刷新...");
				landHeadArrow.setAnimation(anim2);
				landHeadArrow.clearAnimation();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加载更多接口
	 */
	public interface ILoadListener {
		public void onLoad();
	}

	/**
	 * 刷新接口
	 */
	public interface IRefreshListener {
		public void onRefresh();
	}
}
