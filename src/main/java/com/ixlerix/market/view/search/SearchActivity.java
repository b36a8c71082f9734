/*
 * Hosts a search screen: builds a SearchController for the category named by the "type" intent
 * extra and uses its view as content. Resume marks SEARCH as the current activity state, and
 * resume and pause are reported to MobclickAgent.
 */
package com.ixlerix.market.view.search;

import android.os.Bundle;

import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.constant.Const.ACTIVITY_STATE;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.search.controllers.SearchController;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// The controller casts its context to SearchActivity to get the fragment manager, so this
		// activity must be the one passed.
		SearchController searchController=new SearchController(
				this, getIntent().getStringExtra("type"));
		setContentView(searchController.getView());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Var.currActivity=ACTIVITY_STATE.SEARCH;
		MobclickAgent.onResume(this);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}
}
