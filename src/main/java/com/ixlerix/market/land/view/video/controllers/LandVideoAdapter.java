/*
 * Adapts a list of VideoBean items for a list view; getItemController ignores the bean it is given
 * and returns a new LandVideoItemController, built on the adapter's context, on each call.
 */
package com.ixlerix.market.land.view.video.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.VideoBean;

import java.util.List;

public class LandVideoAdapter extends BasicAdapter<VideoBean> {

    public LandVideoAdapter(Context context, List<VideoBean> list) {
        super(context, list);
    }

    @Override
    public BaseController<VideoBean> getItemController(VideoBean videoBean) {
        return new LandVideoItemController(context);
    }
}
