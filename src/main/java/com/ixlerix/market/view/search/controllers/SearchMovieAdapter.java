/*
 * Adapter for movie search results that gives each row its own new SearchMovieItemController.
 */
package com.ixlerix.market.view.search.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.MovieBean;

import java.util.List;

public class SearchMovieAdapter extends BasicAdapter<MovieBean> {


        private SearchMovieItemController itemController;

        public SearchMovieAdapter(Context context, List<MovieBean> datas) {
                super(context, datas);
        }

        public SearchMovieAdapter(Context context) {
                // Passes on a null list, so the rows have to come later through setData.
                this(context, null);
        }

        @SuppressWarnings("rawtypes")
        @Override
        public BaseController getItemController(MovieBean data) {
                // The bean is not looked at here; every call builds a fresh row controller
                // whatever the data is.
                return new SearchMovieItemController(context);
        }

}
