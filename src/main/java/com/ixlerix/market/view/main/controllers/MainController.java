/*
 * Builds the main screen: a four-page ViewPager with tab buttons, a search button, and a left
 * sliding menu whose content comes from OthersController. The shared Var.currView value drives
 * both the pager page and the tab styling. Opening the menu switches Var.currView to OTHER, and
 * tempView keeps the page view so closing can restore it. init() must run before update(), onClick
 * or the menu callbacks, since it creates the pager, fragments, menu and othersController they all
 * use. It also loads the cached game, movie and video lists from storage when the shared Var
 * fields are still null.
 */
package com.ixlerix.market.view.main.controllers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.ixlerix.market.R;
import com.ixlerix.market.global.Config;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.constant.Const.VIEW_STATE;
import com.ixlerix.market.global.util.PhoneInfo;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.main.MainActivity;
import com.ixlerix.market.view.main.fragments.GameFragment;
import com.ixlerix.market.view.main.fragments.LocalVideoFragment;
import com.ixlerix.market.view.main.fragments.MovieFragment;
import com.ixlerix.market.view.main.fragments.VideoFragment;
import com.ixlerix.market.view.search.SearchActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnCloseListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainPageChangeListener;
import unnamed.MainPagerAdapter;

/**
 * Serves as the click listener for the tabs and buttons, and as the open and close listener of the
 * sliding menu.
 */
public class MainController<T> extends BaseController<T> implements OnClickListener,
		OnCloseListener, OnOpenListener {
	/**
	 * Kept until init(Context) is called with a different context, which replaces it.
	 */
	private static MainController instance;

	/**
	 * Pager pages in index order: game 0, movie 1, video 2, local video 3. onClick and update rely
	 * on these same indices.
	 */
	private List<Fragment> fragments;
	private FragmentPagerAdapter pagerAdapter;

	private GameFragment gameFragment;
	private VideoFragment videoFragment;
	private LocalVideoFragment localVideoFragment;
	private MovieFragment movieFragment;

	private OthersController othersController;

	private View gameTab, videoTab, localVideoTab, movieTab;
	private ViewPager viewPager;
	private View menuButton;
	private View searchButton;

	public SlidingMenu menu;

	/**
	 * Holds the page view saved when the menu opens, so onClose can put Var.currView back. It
	 * starts as GAME.
	 */
	public VIEW_STATE tempView = VIEW_STATE.GAME;

	// Static access for helper classes outside this package
	public static List fragmentsOf(MainController controller) {
		// Null until init() runs.
		return controller.fragments;
	}

	private MainController(Context context) {
		super(context, R.layout.mainview);
	}

	public static MainController init(Context context) {
		if (instance == null || instance.context != context) {
			instance = new MainController(context);
		}
		return instance;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void init() {
		gameTab = view.getView(R.id.main_view_gameTabLayout);
		gameTab.setOnClickListener(this);
		videoTab = view.getView(R.id.main_view_videoTabLayout);
		videoTab.setOnClickListener(this);
		localVideoTab = view.getView(R.id.main_view_localVideoTabLayout);
		localVideoTab.setOnClickListener(this);
		videoTab.setVisibility(View.VISIBLE);
		movieTab = view.getView(R.id.main_view_movieTabLayout);
		movieTab.setOnClickListener(this);

		menuButton = view.getView(R.id.main_view_menuButton);
		menuButton.setOnClickListener(this);

		searchButton = view.getView(R.id.main_view_searchButton);
		searchButton.setOnClickListener(this);

		viewPager = view.getViewPager(R.id.main_view_viewPager);
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));

		// The adapter receives this controller rather than the list. The four fragments are added
		// to the list before setAdapter below.
		fragments = new ArrayList<>();
		pagerAdapter = new MainPagerAdapter(this,
				((FragmentActivity) context).getSupportFragmentManager());

		// 游戏片库
		gameFragment = new GameFragment();
		// 视频专区
		videoFragment = new VideoFragment();
		// 本地视频
		localVideoFragment = new LocalVideoFragment();
		// 电影片库
		movieFragment = new MovieFragment();

		// Insertion order sets the page indices. Changing it means changing the index numbers in
		// onClick and update too.
		fragments.add(gameFragment);
		fragments.add(movieFragment);
		fragments.add(videoFragment);
		fragments.add(localVideoFragment);

		viewPager.setAdapter(pagerAdapter);

		// Must follow setAdapter, since the pager has no pages to select before it.
		setCurrentItem(0);

		/**
		 * 添加左侧菜单
		 */
		menu = new SlidingMenu(context);
		// TOUCHMODE_MARGIN lets the menu be dragged open only from the screen edge.
		// updateTabStyles switches this to NONE while the menu view is current.
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowDrawable(R.drawable.shadow_left);
		menu.setFadeDegree(.35f);
		menu.attachToActivity((MainActivity) context,
				SlidingMenu.SLIDING_WINDOW);
		othersController = OthersController.init(context);
		menu.setMenu(othersController.getView());

		// The menu view has not been laid out yet, so it is measured by hand; without this,
		// getMeasuredWidth would give 0 and the offset would equal the full screen width. The
		// offset is screen width minus menu width. For example, a 1080 px screen and a 720 px menu
		// leave 360 px of the page showing, so the menu opens exactly to its own width.
		measureBehind(othersController.getView());
		menu.setBehindOffset(PhoneInfo.getScreen(context).x
				- othersController.getView().getMeasuredWidth());

		menu.setOnOpenListener(this);
		menu.setOnCloseListener(this);

		// Each cached list is read only if it is not already in memory, so lists already held in
		// Var survive a second init().
		if (Var.gameList == null)
			Var.gameList = XUtils.fileFromSDCard(context, Config.CACHE
					+ "gamelist");
		if (Var.movieList == null)
			Var.movieList = XUtils.fileFromSDCard(context, Config.CACHE
					+ "movielist");
		if (Var.videoList == null)
			Var.videoList = XUtils.fileFromSDCard(context, Config.CACHE
					+ "videolist");
	}

	/**
	 * Measures the menu view without a parent. The parent spec 0 is UNSPECIFIED with size 0, so a
	 * fixed pixel width becomes an exact width, while MATCH_PARENT or WRAP_CONTENT let the view
	 * choose its own. Missing layout params count as MATCH_PARENT by WRAP_CONTENT.
	 */
	private void measureBehind(View mBehindContent) {
		ViewGroup.LayoutParams layoutParams = mBehindContent.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0,
				layoutParams.width);
		int heightSpec;
		// A positive fixed height is enforced exactly. MATCH_PARENT (-1), WRAP_CONTENT (-2) and
		// zero fall to UNSPECIFIED, so the content picks its own height.
		if (layoutParams.height > 0) {
			heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height,
					View.MeasureSpec.EXACTLY);
		} else {
			heightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		mBehindContent.measure(widthSpec, heightSpec);
	}

	public void setCurrentItem(int position) {
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_view_gameTabLayout:
			setCurrentItem(0);
			break;
		case R.id.main_view_movieTabLayout:
			setCurrentItem(1);
			break;
		case R.id.main_view_videoTabLayout:
			setCurrentItem(2);
			break;
		case R.id.main_view_localVideoTabLayout:
			setCurrentItem(3);
			break;
		case R.id.main_view_menuButton:
			menu.showMenu();
			break;
		// The search type follows the current page. When Var.currView is OTHER (menu open) or any
		// other value, the inner break leaves the switch and no search is started.
		case R.id.main_view_searchButton:
			Intent intent = new Intent();
			if (Var.currView == VIEW_STATE.GAME) {
				intent.putExtra("type", "Game");
			} else if (Var.currView == VIEW_STATE.VIDEO) {
				intent.putExtra("type", "Video");
			} else if (Var.currView == VIEW_STATE.MOVIE) {
				intent.putExtra("type", "Movie");
			} else if (Var.currView == VIEW_STATE.LOCALVIDEO) {
				intent.putExtra("type", "LocalVideo");
			} else {
				break;
			}
			// SINGLE_TOP reuses a SearchActivity already at the top of the stack instead of
			// stacking another one.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(context, SearchActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Restyles the tab bar for Var.currView. Each page case gives one text view the checked style
	 * and turns one indicator on, leaving the rest normal and off. OTHER checks no text, turns on
	 * the game indicator and swaps the icon drawable. The view chosen for each case is set inside
	 * that case, so editing one tab means checking all five cases.
	 */
	public void updateTabStyles() {
		switch (Var.currView) {
		case GAME:
			view.getImageView(R.id.main_view_gameIconImageView).setImageResource(
					R.drawable.wodia);
			view.getTextView(R.id.main_view_gameTextView).setTextAppearance(context,
					R.style.checked_text_style);
			view.getTextView(R.id.main_view_userTextView).setTextAppearance(context,
					R.style.normal_text_style);
			view.getTextView(R.id.main_view_videoTextView)
					.setTextAppearance(context, R.style.normal_text_style);
			view.getTextView(R.id.main_view_localVideoTextView).setTextAppearance(
					context, R.style.normal_text_style);

			view.getView(R.id.main_view_gameIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_userIndicatorView).setBackgroundResource(
					R.color.tab_indicator_on);
			view.getView(R.id.main_view_movieIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_videoIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_localVideoIndicatorView)
					.setBackgroundResource(R.color.tab_indicator_off);
			break;
		case VIDEO:
			view.getImageView(R.id.main_view_gameIconImageView).setImageResource(
					R.drawable.wodia);
			view.getTextView(R.id.main_view_gameTextView).setTextAppearance(context,
					R.style.normal_text_style);
			view.getTextView(R.id.main_view_userTextView).setTextAppearance(context,
					R.style.checked_text_style);
			view.getTextView(R.id.main_view_videoTextView)
					.setTextAppearance(context, R.style.normal_text_style);
			view.getTextView(R.id.main_view_localVideoTextView).setTextAppearance(
					context, R.style.normal_text_style);

			view.getView(R.id.main_view_gameIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_userIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_movieIndicatorView).setBackgroundResource(
					R.color.tab_indicator_on);
			view.getView(R.id.main_view_videoIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_localVideoIndicatorView)
					.setBackgroundResource(R.color.tab_indicator_off);
			break;
		case LOCALVIDEO:
			view.getImageView(R.id.main_view_gameIconImageView).setImageResource(
					R.drawable.wodia);
			view.getTextView(R.id.main_view_gameTextView).setTextAppearance(context,
					R.style.normal_text_style);
			view.getTextView(R.id.main_view_userTextView).setTextAppearance(context,
					R.style.normal_text_style);
			view.getTextView(R.id.main_view_videoTextView)
					.setTextAppearance(context, R.style.normal_text_style);
			view.getTextView(R.id.main_view_localVideoTextView).setTextAppearance(
					context, R.style.checked_text_style);

			view.getView(R.id.main_view_gameIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_userIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_movieIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_videoIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_localVideoIndicatorView)
					.setBackgroundResource(R.color.tab_indicator_on);
			break;
		case MOVIE:
			view.getImageView(R.id.main_view_gameIconImageView).setImageResource(
					R.drawable.wodia);
			view.getTextView(R.id.main_view_gameTextView).setTextAppearance(context,
					R.style.normal_text_style);
			view.getTextView(R.id.main_view_userTextView).setTextAppearance(context,
					R.style.normal_text_style);
			view.getTextView(R.id.main_view_videoTextView)
					.setTextAppearance(context, R.style.checked_text_style);
			view.getTextView(R.id.main_view_localVideoTextView).setTextAppearance(
					context, R.style.normal_text_style);

			view.getView(R.id.main_view_gameIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_userIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_movieIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_videoIndicatorView).setBackgroundResource(
					R.color.tab_indicator_on);
			view.getView(R.id.main_view_localVideoIndicatorView)
					.setBackgroundResource(R.color.tab_indicator_off);
			break;
		case OTHER:
			view.getImageView(R.id.main_view_gameIconImageView).setImageResource(
					R.drawable.wodeia);
			view.getTextView(R.id.main_view_gameTextView).setTextAppearance(context,
					R.style.normal_text_style);
			view.getTextView(R.id.main_view_userTextView).setTextAppearance(context,
					R.style.normal_text_style);
			view.getTextView(R.id.main_view_videoTextView)
					.setTextAppearance(context, R.style.normal_text_style);
			view.getTextView(R.id.main_view_localVideoTextView).setTextAppearance(
					context, R.style.normal_text_style);

			view.getView(R.id.main_view_gameIndicatorView).setBackgroundResource(
					R.color.tab_indicator_on);
			view.getView(R.id.main_view_userIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_movieIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_videoIndicatorView).setBackgroundResource(
					R.color.tab_indicator_off);
			view.getView(R.id.main_view_localVideoIndicatorView)
					.setBackgroundResource(R.color.tab_indicator_off);
			break;

		default:
			break;
		}

		// Edge dragging of the menu stays on for the four page views and is turned off while the
		// menu view OTHER is current.
		if (Var.currView == VIEW_STATE.GAME || Var.currView == VIEW_STATE.MOVIE
				|| Var.currView == VIEW_STATE.VIDEO
				|| Var.currView == VIEW_STATE.LOCALVIDEO)
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		else
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}

	@Override
	public void onClose() {
		// Restores the page view saved by onOpen before restyling, then pauses the menu
		// controller, which unregisters its receiver. This must follow an onOpen, so that the
		// receiver was registered.
		Var.currView = tempView;
		updateTabStyles();
		othersController.onPause();
	}

	@Override
	public void onOpen() {
		// Saves the page view first, since the next line overwrites Var.currView with OTHER.
		// Resuming the menu controller registers its receiver and refreshes its user icon.
		tempView = Var.currView;
		Var.currView = VIEW_STATE.OTHER;
		updateTabStyles();
		othersController.onResume();
	}

	/**
	 * Repeats the measure-then-offset step from init(), so the offset tracks the menu's current
	 * measured width.
	 */
	private void updateMenuOffset() {
		measureBehind(othersController.getView());
		menu.setBehindOffset(PhoneInfo.getScreen(context).x
				- othersController.getView().getMeasuredWidth());
	}

	@Override
	public void update(T data) {
		// The data argument is ignored: the page shown and refreshed comes only from Var.currView.
		// OTHER selects no page but still restyles the tabs and notifies the adapter.
		updateMenuOffset();
		switch (Var.currView) {
		case GAME:
			setCurrentItem(0);
			gameFragment.update();
			break;
		case MOVIE:
			setCurrentItem(1);
			movieFragment.update();
			break;
		case VIDEO:
			setCurrentItem(2);
			videoFragment.update();
			break;
		case LOCALVIDEO:
			setCurrentItem(3);
			localVideoFragment.update();
			break;
		default:
			break;
		}
		updateTabStyles();
		// Runs last, so the adapter is notified after the page switch and fragment refresh above.
		pagerAdapter.notifyDataSetChanged();
	}
}
