/*
 * Fills one video cell. update keeps the VideoBean and writes its name, a duration line made of a
 * fixed prefix plus getDuration(), and its intro, then loads the icon from the network with two
 * placeholder drawables. onClick starts BigImageActivity and passes the clicked view's tag as the
 * "url" extra.
 */
package com.ixlerix.market.land.view.video.controllers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.VideoBean;
import com.ixlerix.market.global.net.image.IxleRixImageLoader;
import com.ixlerix.market.view.bigimage.BigImageActivity;

public class LandVideoItemGridController extends BaseController<VideoBean> implements View.OnClickListener{

    private BaseController<VideoBean> parentController;
    private VideoBean video;

    public LandVideoItemGridController(Context context, BaseController<VideoBean> parent) {
        super(context, R.layout.view_video_item);
        parentController = parent;
    }

    @Override
    public void init() {

    }

    @Override
    public void update(VideoBean data) {
        // data must not be null, because its getters are called without any check.
        video = data;
        view.setTextView(R.id.gameitem_name, video.getName());
        // Java string concatenation turns a null duration into the text "null" after the prefix.
        view.setTextView(R.id.video_item_time, "\u65f6\u957f\uff1a" + video.getDuration());
        view.setTextView(R.id.video_item_intro, video.getIntro());
        IxleRixImageLoader.getInstance().setNetImage(video.getIcon(), view.getImageView(R.id.gameitem_imageview), R.drawable.bg_64_2, R.drawable.bg_64);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The clicked view's tag must be a String or null, or this cast throws ClassCastException.
        intent.putExtra("url", (String) v.getTag());
        intent.setClass(context, BigImageActivity.class);

        // 该Activity已在栈顶时，不重复启动
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivity(intent);
    }
}
