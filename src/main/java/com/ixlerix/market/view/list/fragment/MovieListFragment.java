/*
 * Hosts the cinema list. A MovieListController is created the first time the view is requested,
 * reused afterwards, and asked to refresh with update(null) each time the fragment resumes.
 */
package com.ixlerix.market.view.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.list.controllers.MovieListController;

/**
 * 界面：影院列表
 * 影院列表界面嵌套在Activity里的Fragment
 */
public class MovieListFragment extends BaseFragment {
	private MovieListController controller; //控制器
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if(controller==null){
			controller = new MovieListController(getActivity());
		}
		return controller.getView();
	}
	
	/**
	 * 界面数据及相关动作的同步或监听启动
	 */
	@Override
	public void onResume() {
		super.onResume();
		controller.update(null);
	}

}
