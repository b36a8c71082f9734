/*
 * Builds one movie row out of two LandMovieItemGridController cells that sit side by side in the
 * row's LinearLayout. init creates both cells, gives them equal weight and inserts them into the
 * inflated row view. update passes the same MovieBean to both cells, so it needs init to have run
 * first, or both cell fields are still null.
 */
package com.ixlerix.market.land.view.movie.controllers;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.MovieBean;

public class LandMovieItemController extends BaseController<MovieBean> {
    LandMovieItemGridController leftGridController;
    LandMovieItemGridController rightGridController;

    public LandMovieItemController(Context context) {
        super(context, R.layout.land_movie_item);
    }

    @Override
    public void init() {
        leftGridController = new LandMovieItemGridController(context, this);
        rightGridController = new LandMovieItemGridController(context, this);

        // WRAP_CONTENT width with weight 1.0 on both cells makes them split the row's spare width
        // equally; the one params object is reused for both views.
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        leftGridController.getView().setLayoutParams(linearLayout);
        rightGridController.getView().setLayoutParams(linearLayout);

        ((LinearLayout) getView()).addView(leftGridController.getView(), 0);
        ((LinearLayout) getView()).addView(rightGridController.getView(), 2);
    }

    @Override
    public void update(MovieBean data) {
        leftGridController.update(data);
        rightGridController.update(data);
    }


}
