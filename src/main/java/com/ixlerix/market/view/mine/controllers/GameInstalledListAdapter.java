/*
 * List adapter over GameBean entries that gives every row a new GameInstalledListItemController.
 */
package com.ixlerix.market.view.mine.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.GameBean;

import java.util.List;

/**
 * 已下载游戏适配器
 *
 */
public class GameInstalledListAdapter extends BasicAdapter<GameBean> {
    private GameInstalledListItemController itemController;


    public GameInstalledListAdapter(Context context, List<GameBean> entities) {
	super(context, entities);
    }

    /**
     * A fresh controller is created on each call; the entity argument is not used here.
     */
    @Override
    public BaseController<GameBean> getItemController(GameBean entity) {
	return new GameInstalledListItemController(context);
    }
}
