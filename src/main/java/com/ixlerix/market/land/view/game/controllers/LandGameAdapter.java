/*
 * Supplies list rows for a list of GameBean items; the row controller doesn't depend on the item,
 * so every row gets a fresh LandGameItemController built with the adapter's context.
 */
package com.ixlerix.market.land.view.game.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.GameBean;

import java.util.List;

public class LandGameAdapter extends BasicAdapter<GameBean> {

    public LandGameAdapter(Context context, List<GameBean> list) {
        super(context, list);
    }

    @Override
    public BaseController<GameBean> getItemController(GameBean item) {
        return new LandGameItemController(context);
    }

}
