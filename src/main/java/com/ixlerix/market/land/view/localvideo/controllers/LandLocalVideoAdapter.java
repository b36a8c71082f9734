/*
 * Supplies rows to the local-video list. Each call to getItemController builds a fresh two-cell
 * row controller, and the item argument plays no part in that choice.
 */
package com.ixlerix.market.land.view.localvideo.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.LocalVideoBean;

import java.util.List;

public class LandLocalVideoAdapter extends BasicAdapter<LocalVideoBean> {

    public LandLocalVideoAdapter(Context context, List<LocalVideoBean> list) {
        super(context, list);
    }

    @Override
    public BaseController<LocalVideoBean> getItemController(LocalVideoBean item) {
        return new LandLocalVideoItemController(context);
    }

}
