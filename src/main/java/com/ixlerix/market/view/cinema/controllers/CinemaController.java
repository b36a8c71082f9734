/*
 * Asks NetXUtils for the cinema film list, and NetXUtils answers with a Handler message. The reply
 * refills the one list the adapter was built over, so the ListView stays bound to the same object.
 */
package com.ixlerix.market.view.cinema.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.MovieBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.view.list.controllers.MovieListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院: the films showing (movie.php?action=getcommon), in the rows of the movie list; update
 * asks for them again.
 */
public class CinemaController<T> extends BaseController<T> implements Handler.Callback {

	private List<MovieBean> movies;
	private MovieListAdapter adapter;
	private Handler handler;

	public CinemaController(Context context) {
		super(context, R.layout.cinema);
	}

	@Override
	public void init() {
		movies = new ArrayList<MovieBean>();
		adapter = new MovieListAdapter(context, movies);
		view.getListView(R.id.cinema_list).setAdapter(adapter);
		// handleMessage runs on the Looper of the thread that calls init, so the list and the
		// toast are touched on that thread.
		handler = new Handler(this);
		update(null);
	}

	@Override
	public void update(T data) {
		NetXUtils.getCinemaList(context, handler);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		// arg2 carries the request state. On success obj is the film list; otherwise obj is shown
		// as the error text.
		if (msg.arg2 == Const.REQUEST_STATE_SUCCEED) {
			// The list is cleared and refilled in place, not replaced, because the adapter holds
			// this same list instance.
			movies.clear();
			movies.addAll((List<MovieBean>) msg.obj);
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
