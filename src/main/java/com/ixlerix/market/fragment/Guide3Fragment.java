/*
 * Plays a staged entrance animation for one page of a guide each time the page is shown, and hides
 * that page's views again when it is left. onCreateView inflates the layout, caches eight views,
 * marks the fragment prepared and tries lazyLoad once. lazyLoad and dismiss override LazyFragment
 * hooks and both read the inherited isVisible flag. lazyLoad works only when the page is prepared
 * and visible, and dismiss works only when it is prepared and hidden. Because dismiss sets every
 * view to GONE, the next lazyLoad shows them again and replays all animations from the start.
 */
package com.ixlerix.market.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;

public class Guide3Fragment extends LazyFragment {

    private TextView tv_guide_3_title;
    private ImageView img_guide_3_center;
    private TextView tv_guide_3_subtitle;

    private ImageView img_guide_3_first;
    private ImageView img_guide_3_second;
    private ImageView img_guide_3_third;
    private ImageView img_guide_3_fourth;
    private ImageView img_guide_3_up;
    /**
     * Set true only after every view field has been looked up, so both hooks return early instead
     * of touching null fields before onCreateView has run.
     */
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_3, container, false);
        tv_guide_3_title = (TextView) view.findViewById(R.id.tv_guide_3_title);
        tv_guide_3_subtitle = (TextView) view.findViewById(R.id.tv_guide_3_subtitle);
        img_guide_3_center = (ImageView) view.findViewById(R.id.img_guide_3_center);
        img_guide_3_first = (ImageView) view.findViewById(R.id.img_guide_3_first);
        img_guide_3_second = (ImageView) view.findViewById(R.id.img_guide_3_second);
        img_guide_3_third = (ImageView) view.findViewById(R.id.img_guide_3_third);
        img_guide_3_fourth = (ImageView) view.findViewById(R.id.img_guide_3_fourth);
        img_guide_3_up = (ImageView) view.findViewById(R.id.img_guide_3_up);
        isPrepared = true;

        // Covers a page that is already visible when its view is created; if it is not yet
        // visible, the guard returns and nothing animates until lazyLoad is called again.
        lazyLoad();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // Each slide starts one full parent width to the right (RELATIVE_TO_PARENT 1.0) and ends
        // at the view's own position, with no vertical move. The 300 ms durations with offsets 0,
        // 300 and 500 give center 0–300 ms, title 300–600 ms and subtitle 500–800 ms, so title and
        // subtitle overlap by 100 ms.
        TranslateAnimation anim1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim1.setStartOffset(0);
        anim1.setDuration(300);
        TranslateAnimation anim2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim2.setStartOffset(300);
        anim2.setDuration(300);
        TranslateAnimation anim3 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim3.setStartOffset(500);
        anim3.setDuration(300);
        // Visibility is restored before the animations start, because dismiss leaves these views
        // GONE and a GONE view would not draw its animation.
        img_guide_3_center.setVisibility(View.VISIBLE);
        tv_guide_3_title.setVisibility(View.VISIBLE);
        tv_guide_3_subtitle.setVisibility(View.VISIBLE);
        img_guide_3_center.startAnimation(anim1);
        tv_guide_3_title.startAnimation(anim2);
        tv_guide_3_subtitle.startAnimation(anim3);

        // The motion and timing of the five images come from XML animation resources, so changing
        // their sequence means editing those files rather than this method.
        Animation guide3_up_anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_guide3_up);
        Animation guide3_1_anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_guide3_1);
        Animation guide3_2_anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_guide3_2);
        Animation guide3_3_anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_guide3_3);
        Animation guide3_4_anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_guide3_4);
        img_guide_3_first.setVisibility(View.VISIBLE);
        img_guide_3_second.setVisibility(View.VISIBLE);
        img_guide_3_third.setVisibility(View.VISIBLE);
        img_guide_3_fourth.setVisibility(View.VISIBLE);
        img_guide_3_up.setVisibility(View.VISIBLE);
        img_guide_3_up.startAnimation(guide3_up_anim);
        img_guide_3_first.startAnimation(guide3_1_anim);
        img_guide_3_second.startAnimation(guide3_2_anim);
        img_guide_3_third.startAnimation(guide3_3_anim);
        img_guide_3_fourth.startAnimation(guide3_4_anim);
    }

    @Override
    protected void dismiss() {
        // Inverse of the lazyLoad guard: it returns while the page is visible, so views are hidden
        // only after the page has left view.
        if (!isPrepared || isVisible) {
            return;
        }
        img_guide_3_center.setVisibility(View.GONE);
        tv_guide_3_title.setVisibility(View.GONE);
        tv_guide_3_subtitle.setVisibility(View.GONE);
        img_guide_3_first.setVisibility(View.GONE);
        img_guide_3_second.setVisibility(View.GONE);
        img_guide_3_third.setVisibility(View.GONE);
        img_guide_3_fourth.setVisibility(View.GONE);
        img_guide_3_up.setVisibility(View.GONE);
    }
}
