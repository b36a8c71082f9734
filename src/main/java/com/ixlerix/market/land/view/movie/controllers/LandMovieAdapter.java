/*
 * Adapts a list of MovieBean items for a list view; getItemController ignores the bean it is given
 * and returns a new LandMovieItemController, built on the adapter's context, on each call.
 */
package com.ixlerix.market.land.view.movie.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.MovieBean;

import java.util.List;

public class LandMovieAdapter extends BasicAdapter<MovieBean> {

    public LandMovieAdapter(Context context, List<MovieBean> list) {
        super(context, list);
    }

    @Override
    public BaseController<MovieBean> getItemController(MovieBean movieBean) {
        return new LandMovieItemController(context);
    }
}
