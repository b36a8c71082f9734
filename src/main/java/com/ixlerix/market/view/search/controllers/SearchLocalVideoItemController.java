/*
 * Fills one local video row with its screenshot bitmap, its name and a labelled duration and size,
 * and shows a fallback text when those two numbers can't be read.
 */
package com.ixlerix.market.view.search.controllers;

import android.content.Context;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.LocalVideoBean;
import com.ixlerix.market.global.util.XUtils;

public class SearchLocalVideoItemController extends BaseController<LocalVideoBean> {


        public SearchLocalVideoItemController(Context context) {
                super(context, R.layout.local_video_liveiem);
        }

        @Override
        public void init() {}

        @Override
        public void update(LocalVideoBean data) {
                view.getImageView(R.id.thumbnail).setImageBitmap(data.getScreenshot());
                view.setTextView(R.id.textview_title, data.getName());
                try {
                        // Duration and size are stored as strings and parsed as longs. Any
                        // exception, such as one from a non-numeric or null value, sends both
                        // labels to the fallback text, so a duration that was already set is
                        // overwritten when only the size fails.
                        view.setTextView(R.id.textview_duration, "时长：" + XUtils.toTime(Long.parseLong(data.getDuration())));
                        view.setTextView(R.id.textview_size, "大小：" + XUtils.longToSize(Long.parseLong(data.getSize())));
                } catch (Exception e) {
                        view.setTextView(R.id.textview_duration, "时长：" + "无法获取");
                        view.setTextView(R.id.textview_size, "大小：" + "无法获取");
                }
        }


}
