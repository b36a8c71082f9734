package com.ixlerix.market.view.main.controllers;

import android.content.Context;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.view.list.fragment.GameListFragment;
import com.ixlerix.market.view.main.MainActivity;

/**
 * Singleton for the game page. init(Context) returns the same instance while the context is the
 * same, and creates a new one when it is given a different context.
 */
public class GameController<T> extends BaseController<T> {

	private static GameController instance;
	private GameListFragment listFragment;

	private GameController(Context context) {
		super(context, R.layout.gamefragment);
	}

	public static GameController init(Context context) {
		if (instance == null || instance.context != context) {
			instance = new GameController(context);
		}
		return instance;
	}

	@Override
	public void init() {
		// The context must be a MainActivity or this cast throws. The fragment is found by id in
		// that activity's fragment manager.
		listFragment = (GameListFragment) ((MainActivity) context)
				.getSupportFragmentManager().findFragmentById(
						R.id.main_game_list_fragment);
	}

	@Override
	public void update(T data) {
	}

}
