/*
 * Slides the first guide page's image, title and subtitle in from the right each time lazyLoad
 * runs while the fragment is prepared and visible. dismiss hides the three views again once the
 * fragment is not visible, so the next lazyLoad plays the entrance anew instead of showing them in
 * place.
 */
package com.ixlerix.market.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;

/**
 * GuideActivity的第一个界面
 */

public class Guide1Fragment extends LazyFragment {

    private TextView tv_guide_1_title;
    private TextView tv_guide_1_subtitle;
    private ImageView img_guide_1_center;

    /**
     * Set once the views are found, so lazyLoad and dismiss never touch null views.
     */
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_guide_1, container, false);
        tv_guide_1_title = (TextView) view.findViewById(R.id.tv_guide_1_title);
        tv_guide_1_subtitle = (TextView) view.findViewById(R.id.tv_guide_1_subtitle);
        img_guide_1_center = (ImageView) view.findViewById(R.id.img_guide_1_center);
        // Must precede lazyLoad, or the first entrance would be skipped even when this page is
        // already visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {

            // Each TranslateAnimation starts one parent width to the right (fromX 1.0,
            // RELATIVE_TO_PARENT), ends at the view's own position, and has no vertical movement.
            TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            // Staggered timing: the image moves from 0 to 400 ms, the title from 400 to 800 ms and
            // the subtitle from 600 to 1000 ms, so the subtitle begins while the title is still
            // sliding.
            translateAnimation1.setStartOffset(0);
            translateAnimation1.setDuration(400);
            TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation2.setStartOffset(400);
            translateAnimation2.setDuration(400);
            TranslateAnimation translateAnimation3 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation3.setStartOffset(600);
            translateAnimation3.setDuration(400);
            // Made visible before the animations start, because dismiss leaves these views GONE
            // and a GONE view is not drawn.
            img_guide_1_center.setVisibility(View.VISIBLE);
            tv_guide_1_title.setVisibility(View.VISIBLE);
            tv_guide_1_subtitle.setVisibility(View.VISIBLE);
            img_guide_1_center.startAnimation(translateAnimation1);
            tv_guide_1_title.startAnimation(translateAnimation2);
            tv_guide_1_subtitle.startAnimation(translateAnimation3);

        }

    }

    @Override
    protected void dismiss() {
        // Runs only when prepared and no longer visible. Hiding the views here makes the next
        // lazyLoad slide them in again.
        if (isPrepared && !isVisible) {
            img_guide_1_center.setVisibility(View.GONE);
            tv_guide_1_title.setVisibility(View.GONE);
            tv_guide_1_subtitle.setVisibility(View.GONE);
        }

    }
}
