/*
 * Adapter for video search results that gives each row its own new SearchVideoItemController.
 */
package com.ixlerix.market.view.search.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.VideoBean;

import java.util.List;

public class SearchVideoAdapter extends BasicAdapter<VideoBean> {


        private SearchVideoItemController itemController;

        public SearchVideoAdapter(Context context, List<VideoBean> datas) {
                super(context, datas);
        }

        public SearchVideoAdapter(Context context) {
                // Starts with a null list, so the rows must be supplied later through setData.
                this(context, null);
        }

        @Override
        public BaseController<VideoBean> getItemController(VideoBean data) {
                // The bean is ignored; a new row controller is made on every call.
                return new SearchVideoItemController(context);
        }

}
