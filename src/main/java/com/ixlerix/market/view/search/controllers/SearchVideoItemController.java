/*
 * Binds a VideoBean to one row. update stores the bean in the video field, then sets the title,
 * the labelled duration and the intro, and starts loading the icon. The duration is shown as the
 * stored string, without the parsing the local video row does. init registers only the thumbnail
 * click, whose handler takes the image URL from the tapped view's tag.
 */
package com.ixlerix.market.view.search.controllers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.VideoBean;
import com.ixlerix.market.global.net.image.IxleRixImageLoader;
import com.ixlerix.market.view.bigimage.BigImageActivity;

/**
 * One video row showing title, a labelled duration, intro and icon; tapping the thumbnail opens
 * BigImageActivity.
 */
public class SearchVideoItemController extends BaseController<VideoBean> implements View.OnClickListener {

        private VideoBean video;

        public SearchVideoItemController(Context context) {
                super(context, R.layout.video_item);
        }

        @Override
        public void update(VideoBean data) {

                video = data;
                view.setTextView(R.id.textview_title, video.getName());
                // The stored duration string is appended to the label as it is, without any
                // conversion.
                view.setTextView(R.id.textview_duration, "时长：" + video.getDuration());
                view.setTextView(R.id.searchVideo_item_intro, video.getIntro());
                // The icon URL, the thumbnail view and two drawable resources go to the
                // IxleRixImageLoader singleton.
                IxleRixImageLoader.getInstance().setNetImage(video.getIcon(), view.getImageView(R.id.thumbnail), R.drawable.bg_64_2, R.drawable.bg_64);

        }

        @Override
        public void init() {
                view.getImageView(R.id.thumbnail).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
                Intent intent = new Intent();
                // The url extra is the tapped view's tag cast to String; a tag of another type
                // throws ClassCastException, and no tag gives a null extra.
                intent.putExtra("url", (String) v.getTag());
                intent.setClass(context, BigImageActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP lets a BigImageActivity already on top take this intent
                // instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
        }

}
