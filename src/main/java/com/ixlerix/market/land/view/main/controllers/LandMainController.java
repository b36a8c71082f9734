/*
 * Builds the landscape main screen: a ViewPager holding four list fragments, tab icons and labels
 * that switch pages, and a shared tip banner. Page indices come from the order in which init adds
 * the fragments, and onClick and update use the same numbers. Var.currView, set outside this
 * class, drives both the page choice in update and the tab colouring in applyTabStyles, which is
 * also reachable statically through updateTabStyles. The tip banner, its fade and the hide handler
 * are static, so setTip needs no instance but does need some instance's init to have filled them
 * first.
 */
package com.ixlerix.market.land.view.main.controllers;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.land.view.game.fragments.LandGameListFragment;
import com.ixlerix.market.land.view.localvideo.fragments.LandLocalVideoListFragment;
import com.ixlerix.market.land.view.movie.fragments.LandMovieListFragment;
import com.ixlerix.market.land.view.video.fragments.LandVideoListFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.HideTipTask;
import unnamed.LandMainPagerAdapter;
import unnamed.TabPageChangeListener;

public class LandMainController<T> extends BaseController<T> implements View.OnClickListener, Animation.AnimationListener{

	private ViewPager viewPager;

	private View gameTabIcon;
	private View videoTabIcon;
	private View localTabIcon;
	private View movieTabIcon;
	
	private View gameTabLabel;
	private View videoTabLabel;
	private View localTabLabel;
	private View movieTabLabel;
	
	/**
	 * The pages in pager order. getFragments hands out this live list.
	 */
	private List<Fragment> fragments;
	
	private LandGameListFragment gameFragment;
	private LandVideoListFragment videoFragment;
	private LandLocalVideoListFragment localVideoFragment;
	private LandMovieListFragment movieFragment;
	private FragmentPagerAdapter pagerAdapter;
	
	/**
	 * The last controller made by init(Context).
	 */
	private static LandMainController instance;
	/**
	 * Static, which lets the static setTip use them. They are null until an instance's init runs,
	 * and each later init replaces them.
	 */
	private static View tipView;
	private static TextView tipTextLeft;
	private static TextView tipTextRight;
	/**
	 * Fades the banner from full opacity to none over one second. Its listener is whichever
	 * controller last ran init.
	 */
	private static AlphaAnimation fadeOut;
	
	
	/**
	 * These expose the shared banner and its fade to helper classes. Both return null before the
	 * first init.
	 */
	public static View getTipView() {
		return tipView;
	}

	public static AlphaAnimation getFadeOut() {
		return fadeOut;
	}

	/**
	 * Returns the field itself, so changes made through the returned list change the pages this
	 * controller holds.
	 */
	public static List getFragments(LandMainController controller){
		return controller.fragments;
	}
	
	private LandMainController(Context context){
		super(context, R.layout.land_main);
	}
	
	/**
	 * Returns the shared instance, created again when a different context is passed. The context must be a
	 * FragmentActivity because init casts it to get the fragment manager.
	 */
	public static LandMainController init(Context context){
		if(instance==null || instance.context!=context){
			return instance=new LandMainController(context);
		} else {
			return instance;
		}
	}
	
	@Override
	public void init() {
		// The animation is rebuilt on every init so that onAnimationEnd reaches the newest
		// instance.
		fadeOut= new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(1000L);	
		fadeOut.setAnimationListener(this);
		tipView=view.getView(R.id.tip);
		tipTextLeft=view.getTextView(R.id.tip_text);
		tipTextRight=view.getTextView(R.id.tip_text2);
		
		// A tab's icon and its label share this listener, and onClick maps both ids of a tab to
		// one page.
		gameTabIcon=view.getView(R.id.main_menu_tab2_img);
		gameTabIcon.setOnClickListener(this);
		videoTabIcon=view.getView(R.id.main_menu_tab3_img);
		videoTabIcon.setOnClickListener(this);
		localTabIcon=view.getView(R.id.main_menu_tab4_img);
		localTabIcon.setOnClickListener(this);
		// The video tab's icon and label are forced visible whatever the layout sets.
		videoTabIcon.setVisibility(View.VISIBLE);
		movieTabIcon=view.getView(R.id.main_menu_tab5_img);
		movieTabIcon.setOnClickListener(this);

		gameTabLabel=view.getView(R.id.main_menu_tab2_text);
		gameTabLabel.setOnClickListener(this);
		videoTabLabel=view.getView(R.id.main_menu_tab3_text);
		videoTabLabel.setOnClickListener(this);
		localTabLabel=view.getView(R.id.main_menu_tab4_text);
		localTabLabel.setOnClickListener(this);
		videoTabLabel.setVisibility(View.VISIBLE);
		movieTabLabel=view.getView(R.id.main_menu_tab5_text);
		movieTabLabel.setOnClickListener(this);

		viewPager=view.getViewPager(R.id.mainPackList);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		
		// The add order fixes the page indices: 0 game, 1 movie, 2 video, 3 local video. onClick
		// and update hard-code these same numbers, so any reordering here must be matched in both.
		fragments=new ArrayList<Fragment>();
		pagerAdapter=new LandMainPagerAdapter(this, ((FragmentActivity)context).getSupportFragmentManager());
		gameFragment = new LandGameListFragment();
		movieFragment = new LandMovieListFragment();
		localVideoFragment = new LandLocalVideoListFragment();
		videoFragment = new LandVideoListFragment();
		
		fragments.add(gameFragment);
		fragments.add(movieFragment);
		fragments.add(videoFragment);
		fragments.add(localVideoFragment);
		
		// The list is complete before setAdapter, because ViewPager asks its adapter for pages as
		// soon as the adapter is attached.
		viewPager.setAdapter(pagerAdapter);
		
		setCurrentItem(0);
	}
	
	/**
	 * ViewPager clamps an index outside 0 to 3 to the nearest page, so 5 shows page 3 and -1 shows
	 * page 0.
	 */
	public void setCurrentItem(int index){
		viewPager.setCurrentItem(index);
	}
	
	@Override
	public void onClick(View v) {
		// Tab ids are numbered 2 to 5 in the layout, not by page: tab2 is page 0, tab5 page 1,
		// tab3 page 2 and tab4 page 3. An id matching no case does nothing.
		switch(v.getId()){
		case R.id.main_menu_tab2_img:
		case R.id.main_menu_tab2_text:
			setCurrentItem(0);
			break;
		case R.id.main_menu_tab5_img:
		case R.id.main_menu_tab5_text:
			setCurrentItem(1);
			break;
		case R.id.main_menu_tab3_img:
		case R.id.main_menu_tab3_text:
			setCurrentItem(2);
			break;
		case R.id.main_menu_tab4_img:
		case R.id.main_menu_tab4_text:
			setCurrentItem(3);
			break;
		}
	}
	
	/**
	 * A static bridge to the private styler for code outside the controller.
	 */
	public static void updateTabStyles(LandMainController landMainController) {
		landMainController.applyTabStyles();
	}

	/**
	 * Each case writes all sixteen views: four icon texts, four icon underlines, four label texts
	 * and four label underlines. In the first four cases one tab's four views get red_large_bold
	 * or line, and the other twelve get black_large_bold or line2. Writing every view each time
	 * means no earlier highlight survives a change. OTHER paints all four tabs black with line2,
	 * and a value with no case leaves the previous styles in place.
	 */
	private void applyTabStyles() {
		switch(Var.currView){
		case GAME:
				view.getTextView(R.id.tab_game_icon).setTextAppearance(context, R.style.red_large_bold);
				view.getTextView(R.id.tab_localvideo_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_video_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_movie_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getView(R.id.tab_game_underline_icon).setBackgroundResource(R.drawable.line);
				view.getView(R.id.tab_localvideo_line_icon).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_video_line_icon).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_movie_line_icon).setBackgroundResource(R.drawable.line2);
				view.getTextView(R.id.tab_game_icon_label).setTextAppearance(context, R.style.red_large_bold);
				view.getTextView(R.id.tab_localvideo_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_video_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_movie_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getView(R.id.tab_game_underline_label).setBackgroundResource(R.drawable.line);
				view.getView(R.id.tab_localvideo_line_label).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_video_line_label).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_movie_line_label).setBackgroundResource(R.drawable.line2);
				break;
		case VIDEO:
				view.getTextView(R.id.tab_game_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_localvideo_icon).setTextAppearance(context, R.style.red_large_bold);
				view.getTextView(R.id.tab_video_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_movie_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getView(R.id.tab_game_underline_icon).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_localvideo_line_icon).setBackgroundResource(R.drawable.line);
				view.getView(R.id.tab_video_line_icon).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_movie_line_icon).setBackgroundResource(R.drawable.line2);
				view.getTextView(R.id.tab_game_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_localvideo_icon_label).setTextAppearance(context, R.style.red_large_bold);
				view.getTextView(R.id.tab_video_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_movie_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getView(R.id.tab_game_underline_label).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_localvideo_line_label).setBackgroundResource(R.drawable.line);
				view.getView(R.id.tab_video_line_label).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_movie_line_label).setBackgroundResource(R.drawable.line2);
				break;
		case LOCALVIDEO:
				view.getTextView(R.id.tab_game_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_localvideo_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_video_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_movie_icon).setTextAppearance(context, R.style.red_large_bold);
				view.getView(R.id.tab_game_underline_icon).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_localvideo_line_icon).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_video_line_icon).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_movie_line_icon).setBackgroundResource(R.drawable.line);
				view.getTextView(R.id.tab_game_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_localvideo_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_video_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_movie_icon_label).setTextAppearance(context, R.style.red_large_bold);
				view.getView(R.id.tab_game_underline_label).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_localvideo_line_label).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_video_line_label).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_movie_line_label).setBackgroundResource(R.drawable.line);
				break;
		case MOVIE:
				view.getTextView(R.id.tab_game_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_localvideo_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_video_icon).setTextAppearance(context, R.style.red_large_bold);
				view.getTextView(R.id.tab_movie_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getView(R.id.tab_game_underline_icon).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_localvideo_line_icon).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_video_line_icon).setBackgroundResource(R.drawable.line);
				view.getView(R.id.tab_movie_line_icon).setBackgroundResource(R.drawable.line2);
				view.getTextView(R.id.tab_game_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_localvideo_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_video_icon_label).setTextAppearance(context, R.style.red_large_bold);
				view.getTextView(R.id.tab_movie_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getView(R.id.tab_game_underline_label).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_localvideo_line_label).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_video_line_label).setBackgroundResource(R.drawable.line);
				view.getView(R.id.tab_movie_line_label).setBackgroundResource(R.drawable.line2);
				break;
		case OTHER:
				view.getTextView(R.id.tab_game_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_localvideo_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_video_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_movie_icon).setTextAppearance(context, R.style.black_large_bold);
				view.getView(R.id.tab_game_underline_icon).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_localvideo_line_icon).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_video_line_icon).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_movie_line_icon).setBackgroundResource(R.drawable.line2);
				view.getTextView(R.id.tab_game_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_localvideo_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_video_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getTextView(R.id.tab_movie_icon_label).setTextAppearance(context, R.style.black_large_bold);
				view.getView(R.id.tab_game_underline_label).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_localvideo_line_label).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_video_line_label).setBackgroundResource(R.drawable.line2);
				view.getView(R.id.tab_movie_line_label).setBackgroundResource(R.drawable.line2);
				break;	
		}
	}

	/**
	 * Selects the page for Var.currView and refreshes that fragment, while OTHER selects nothing.
	 * The tabs are styled here too: a page already selected (the game page the screen opens on)
	 * fires no page change. notifyDataSetChanged runs in every case.
	 */
	@Override
	public void update(T obj) {
		// Each case's index and fragment must match the add order in init. For example, MOVIE
		// selects page 1 and refreshes movieFragment, the second fragment added.
		switch(Var.currView){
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
		}
		applyTabStyles();
		pagerAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Puts the text on both tip labels and restarts the two-second hide timer. Calls at 0 and 1500
	 * ms leave one pending hideTipRunnable, which runs at 3500 ms. Resetting fadeOut and clearing
	 * the banner's animation first makes a tip that arrives mid-fade draw at full opacity. A prior
	 * init is required, because every field used here except handler and hideTipRunnable is filled
	 * there.
	 */
	public static void setTip(String text){
		tipTextLeft.setText(text);
		tipTextRight.setText(text);
		fadeOut.reset();
		tipView.clearAnimation();
		handler.removeCallbacks(hideTipRunnable);
		handler.postDelayed(hideTipRunnable, 2000);
		tipView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hides the banner once the fade ends and drops any hideTipRunnable still queued.
		tipView.setVisibility(View.GONE);
		handler.removeCallbacks(hideTipRunnable);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	/**
	 * Created when the class is initialised, so this Handler binds to that thread's Looper. The
	 * class must first be loaded on a thread that has a Looper, such as the main thread, and
	 * hideTipRunnable runs on that thread.
	 */
	static Handler handler=new Handler();
	static Runnable hideTipRunnable=new HideTipTask();
	
	
}
