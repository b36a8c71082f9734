/*
 * Runs one search screen whose category string ("Game", "Video", "Movie" or "LocalVideo") picks
 * the title, the single result fragment added to the display container, and how a submitted query
 * runs. Submitting stores the keyword in Var.SearchKeyWord. It then starts a NetXUtils network
 * search with this controller's handler or, for local videos, a LocalVideoSearchThread; the
 * private filter copies matching entries of Var.localVideoList into Var.searchLocalVideoList.
 * Static accessors let code outside the class reach the view, the context and that filter. Back
 * clears the shared result list for the category and finishes the activity.
 */
package com.ixlerix.market.view.search.controllers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.SearchView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BaseView;
import com.ixlerix.market.global.bean.LocalVideoBean;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.search.SearchActivity;
import com.ixlerix.market.view.search.fragments.SearchGameFragment;
import com.ixlerix.market.view.search.fragments.SearchLocalVideoFragment;
import com.ixlerix.market.view.search.fragments.SearchMovieFragment;
import com.ixlerix.market.view.search.fragments.SearchVideoFragment;

import java.util.ArrayList;

import unnamed.LocalVideoSearchThread;
import unnamed.SearchHandler;

public class SearchController<T> extends BaseController<T>
		implements View.OnClickListener,SearchView.OnQueryTextListener  {

	/**
	 * Passed to every NetXUtils search this controller starts; it is built with a reference to
	 * this controller.
	 */
	public Handler handler = new SearchHandler(this);
	private String type;
	SearchView searchView;

	/**
	 * At most one of these four fragments is created, the one matching type; the others stay null.
	 */
	public SearchGameFragment gameFragment;
	public SearchVideoFragment videoFragment;
	public SearchMovieFragment movieFragment;
	public SearchLocalVideoFragment localVideoFragment;

	FragmentTransaction fragmentTransaction;
	FragmentManager fragmentManager;

	// Accessors used by the handler and the local search thread
	public static BaseView viewOf(SearchController searchController) {
		return searchController.view;
	}

	public static Context contextOf(SearchController searchController) {
		return searchController.context;
	}

	/**
	 * type must be non-null because equals is called on it. An unknown value gets the generic
	 * title and adds no fragment. The context must be a SearchActivity for the fragment manager
	 * cast.
	 */
	public SearchController(Context context,String type) {
		super(context, R.layout.view_search);
		
		this.type = type;
		
		view.setTextView(R.id.title_textview, type.equals("Game")?"搜索游戏"
				:type.equals("Video")?"搜索视频"
				:type.equals("Movie")?"搜索影片"
				:type.equals("LocalVideo")?"搜索本地视频":"搜索");
		
		fragmentManager = ((SearchActivity)this.context).getSupportFragmentManager();
		// A single transaction is opened, and it is committed only in the branch that matches
		// type.
		fragmentTransaction = fragmentManager.beginTransaction();

		if (type.equals("Game")) {
			gameFragment = new SearchGameFragment();
			fragmentTransaction.add(R.id.fragment_display, gameFragment);
			fragmentTransaction.commit();

		} else if (type.equals("Video")) {
			videoFragment = new SearchVideoFragment();
			fragmentTransaction.add(R.id.fragment_display, videoFragment);
			fragmentTransaction.commit();
		} else if (type.equals("Movie")) {
			movieFragment = new SearchMovieFragment();
			fragmentTransaction.add(R.id.fragment_display, movieFragment);
			fragmentTransaction.commit();
		} else if (type.equals("LocalVideo")) {
			localVideoFragment = new SearchLocalVideoFragment();
			fragmentTransaction.add(R.id.fragment_display, localVideoFragment);
			fragmentTransaction.commit();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button: {
			// Clearing the shared list for this category keeps the previous results from carrying
			// over to the next search of that kind.
			if ("Game".equals(type)) {
				if (Var.searchGameList != null) {
					Var.searchGameList.clear();
					
				}
			} else if ("Video".equals(type)) {
				if (Var.searchVideoList != null) {
					Var.searchVideoList.clear();
				}
			} else if ("Movie".equals(type)) {
				if (Var.searchMovieList != null) {
					Var.searchMovieList.clear();
				}
			} else if ("LocalVideo".equals(type)) {
				if (Var.searchLocalVideoList != null) {
					Var.searchLocalVideoList.clear();
				}
			}
			((Activity) context).finish();
			break;
		}
		}
	}

	@Override
	public void init() {
		
		searchView = view.getSearchView(R.id.search_view);
		searchView.setOnQueryTextListener(this);
		
		view.getView(R.id.back_button).setOnClickListener(this);
	}

	@Override
	public void update(T t) {
	}

	/**
	 * Typing starts nothing; only submitting searches. Returning false leaves SearchView's default
	 * handling in place.
	 */
	@Override
	public boolean onQueryTextChange(String arg0) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String searchText) {
		
		// The keyword is stored before any search starts because game paging and refresh and the
		// local filter read it from Var rather than from a parameter.
		Var.SearchKeyWord = searchText;
		if (type.equals("Game")) {
			NetXUtils.searchGame(context, handler, searchText);
			// Only the game branch returns true, telling SearchView the query was handled. The
			// other categories return false and let SearchView run its default action.
			return true;
		} else if (type.equals("Video")) {
			NetXUtils.searchVideo(context, handler, searchText);
		} else if (type.equals("Movie")) {
			NetXUtils.searchMovie(context, handler, searchText);
		} else if (type.equals("LocalVideo")) {
			// The local search runs on its own thread instead of inside this callback.
			new LocalVideoSearchThread(this).start();
		}
		return false;
	}

	// Fills the local search results with the local videos whose names contain the keyword
	private void searchLocalVideos() {
		// The list is created on first use and cleared before refilling, so each submit replaces
		// the earlier results instead of adding to them.
		if (Var.searchLocalVideoList == null) {
			Var.searchLocalVideoList = new ArrayList<>();
		}
		Var.searchLocalVideoList.clear();
		for (LocalVideoBean bean : Var.localVideoList) {
			// Case-insensitive substring match: the keyword "Cat" matches a video named "My cat
			// clip". Var.localVideoList and Var.SearchKeyWord must be non-null.
			if (bean.getName().toLowerCase().indexOf(Var.SearchKeyWord.toLowerCase()) != -1) {
				Var.searchLocalVideoList.add(bean);
			}
		}
	}
	
	/**
	 * Static entry to the private filter for code that holds only a controller reference. The
	 * filter writes the shared Var list and does not touch any views.
	 */
	public static void searchLocalVideosOf(SearchController searchController){
		searchController.searchLocalVideos();
	}

}
