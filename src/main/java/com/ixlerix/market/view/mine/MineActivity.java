/*
 * Hosts the downloaded-content screen. A swipeable pager runs through MinePagerAdapter over a
 * fragment list that initViews fills with one installed-games page. Two tab buttons switch the
 * pager page and swap their backgrounds, and an empty-state hint appears when the global
 * installed-games list has no entries. On resume the screen records itself as current in the
 * shared Var state and reports to analytics.
 */
package com.ixlerix.market.view.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.constant.Const.ACTIVITY_STATE;
import com.ixlerix.market.global.customui.viewpager.CustomViewPager;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.mine.fragments.GameInstalledListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.MinePagerAdapter;

/**
 * 已下载Activity
 *
 */
public class MineActivity extends BaseActivity implements View.OnClickListener{

    private CustomViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    TextView emptyTextView;
    TextView emptyHintView;

    private Button firstTabButton;
    private Button secondTabButton;

    private GameInstalledListFragment gameInstalledFragment;

    /**
     * Static accessor for the fragment list; it is null until initViews has run inside onCreate.
     */
    @SuppressWarnings("rawtypes")
    public static List getFragments(MineActivity activity) {
	return activity.fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_mine);
	// This must follow setContentView, because initViews looks up views in the inflated layout.
	initViews();
    }

    private void initViews() {
	
	//顶部
	findViewById(R.id.layout_tip).setVisibility(View.GONE);

	//顶部TAB
	firstTabButton = (Button) findViewById(R.id.btn_first);
	firstTabButton.setOnClickListener(this);
	secondTabButton = (Button) findViewById(R.id.btn_second);

	//布局
	viewPager = (CustomViewPager) findViewById(R.id.pager);
	viewPager.setScrollble(true);
	fragments = new ArrayList<Fragment>();
	pagerAdapter = new MinePagerAdapter(this,getSupportFragmentManager());

	gameInstalledFragment = new GameInstalledListFragment();
	fragments.add(gameInstalledFragment);

	viewPager.setAdapter(pagerAdapter);
	
	setCurrentItem(0);

	// 没有已安装游戏时显示空提示
	if (Var.gameInstalledList == null || Var.gameInstalledList.size() < 1) {
	    // The check runs once at creation: a null or empty list shows the hint, and nothing here
	    // hides it again if games appear later.
	    emptyTextView = (TextView) findViewById(R.id.tip_empty_textview);
	    emptyHintView = (TextView) findViewById(R.id.tip_empty_hint);
	    emptyTextView.setText("暂时没有资源");
	    emptyTextView.setVisibility(View.VISIBLE);
	    emptyHintView.setVisibility(View.VISIBLE);
	} 
    }

    /**
     * TAB切换视图
     * @param pos
     */
    public void setCurrentItem(int pos) {
	viewPager.setCurrentItem(pos);
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Shared global marker of the screen in front; it is set on every resume, so returning from
	// another screen restores it.
	Var.currActivity=ACTIVITY_STATE.MINE;
	MobclickAgent.onResume(this);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onPause()
     */
    @Override
    protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
	// Tab buttons map to pager positions 0 and 1. Each branch sets both buttons' backgrounds, so
	// the pair always changes together.
	switch (v.getId()) {
	case R.id.btn_first:
	    firstTabButton.setBackgroundResource(R.drawable.gitf_selector);
	    secondTabButton.setBackgroundResource(R.drawable.mine_selector);
	    setCurrentItem(0);
	    break;
	case R.id.btn_second:
	    firstTabButton.setBackgroundResource(R.drawable.gift_selector);
	    secondTabButton.setBackgroundResource(R.drawable.minefocus);
	    setCurrentItem(1);
	    break;
	}
    }
}
