/*
 * Shows the download list screen: a pager that holds one game-list fragment, plus an empty-state
 * message when the shared game download list has nothing in it. onCreate inflates the layout and
 * then calls initViews to build the pager, so every view field stays null until onCreate has run.
 * Tab clicks change the two tab buttons' backgrounds and move the pager. onResume and onPause
 * record this screen in Var and pair the analytics agent's resume and pause calls.
 */
package com.ixlerix.market.view.downloadlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.customui.viewpager.CustomViewPager;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.downloadlist.fragments.GameDownloadListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadListPagerAdapter;

public class DownloadListActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 游戏tab按钮
	 */
	private Button gameTabButton;
	/**
	 * 视频tab按钮
	 */
	private Button videoTabButton;
	/**
	 * viewpager
	 */
	private CustomViewPager viewPager;
	private FragmentPagerAdapter pagerAdapter;
	/**
	 * viewpager管理的fragment
	 */
	private List<Fragment> fragments;

	/**
	 * 游戏fragment
	 */
	private GameDownloadListFragment gameFragment;

	/**
	 * 暂时没有内容
	 */
	private TextView emptyMessage;

	/**
	 * 暂时没有内容
	 */
	private TextView emptySubMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_downloadlist);
		initViews();
	}

	private void initViews() {
		// The view with id download_tab_layout is hidden at start, and nothing in this class makes
		// it visible again.
		findViewById(R.id.download_tab_layout).setVisibility(View.GONE);
		gameTabButton = (Button) findViewById(R.id.download_btn_game);
		gameTabButton.setOnClickListener(this);
		videoTabButton = (Button) findViewById(R.id.download_btn_video);
		viewPager = (CustomViewPager) findViewById(R.id.download_viewpager);
		viewPager.setScrollble(true);
		fragments = new ArrayList<Fragment>();
		// The adapter receives this activity rather than the list; it is built before the fragment
		// is added, but setAdapter runs after the add, so the list already holds the game fragment
		// when the pager is attached.
		pagerAdapter = new DownloadListPagerAdapter(this,
				getSupportFragmentManager());
		gameFragment = new GameDownloadListFragment();
		fragments.add(gameFragment);
		viewPager.setAdapter(pagerAdapter);
		setCurrentItem(0);

		// The check runs once, at creation: a null or empty Var.gameDownloadList shows both
		// empty-state views, and later changes to the list do not show or hide them from this
		// class.
		if (Var.gameDownloadList == null || Var.gameDownloadList.size() < 1) {
			emptyMessage = (TextView) findViewById(R.id.download_empty);
			emptySubMessage = (TextView) findViewById(R.id.download_empty_sub);
			emptyMessage.setText("暂时没有下载内容");
			emptyMessage.setVisibility(View.VISIBLE);
			emptySubMessage.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Returns the activity's own list, not a copy, so callers see the live fragments; it is null
	 * until initViews has run.
	 */
	public static List getFragments(DownloadListActivity activity) {
		return activity.fragments;
	}

	public void setCurrentItem(int index) {
		viewPager.setCurrentItem(index);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, not only at creation, so coming back to this screen marks it as
		// current again.
		Var.currActivity = Const.ACTIVITY_STATE.DOWNLOADINFO;
		// Must stay paired with the onPause call below, so that each resume has a matching pause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_btn_game:
			gameTabButton.setBackgroundResource(R.drawable.tab_selected_left);
			videoTabButton.setBackgroundResource(R.drawable.tab_unselected_video);
			// Index 0 is the game fragment, the first entry added to the list in initViews.
			setCurrentItem(0);
			break;
		case R.id.download_btn_video:
			gameTabButton.setBackgroundResource(R.drawable.tab_no_selected);
			videoTabButton.setBackgroundResource(R.drawable.tab_selected_right);
			setCurrentItem(1);
			break;

		default:
			break;
		}
	}

}
