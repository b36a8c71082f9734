/*
 * Builds one landscape list row that holds two LandGameItemGridController cells side by side.
 * init() creates the cells and inserts their views into this row's LinearLayout. update() passes
 * the row's GameBean to both cells.
 */
package com.ixlerix.market.land.view.game.controllers;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.GameBean;

public class LandGameItemController extends BaseController<GameBean> {

    LandGameItemGridController leftGridController;
    LandGameItemGridController rightGridController;

    public LandGameItemController(Context context) {
        super(context, R.layout.item_game_land);
    }

    @Override
    public void update(GameBean data) {
        // Both cells get the same bean, and each cell checks the bean's status and sets its own
        // button from it.
        leftGridController.update(data);
        rightGridController.update(data);
    }

    @Override
    public void init() {

        leftGridController = new LandGameItemGridController(context, this);
        rightGridController = new LandGameItemGridController(context, this);

        // Weight 1 on both cells splits the spare width equally between them. Adding at index 2
        // after index 0 only works if the inflated layout already holds at least one child, so the
        // left cell goes before that child and the right cell after it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        leftGridController.getView().setLayoutParams(layoutParams);
        rightGridController.getView().setLayoutParams(layoutParams);
        ((LinearLayout) getView()).addView(leftGridController.getView(), 0);
        ((LinearLayout) getView()).addView(rightGridController.getView(), 2);

    }
}
