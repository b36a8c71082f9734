/*
 * setImages builds every page view up front, and the pager adapter only attaches and detaches
 * them. A page change updates the indicator through showPage. When a scroll settles on an end
 * copy, the pager jumps silently to the matching real page. Autoplay is a runnable that posts
 * itself again: it starts on attach, after setImages and on touch up, and it stops on touch down
 * and on detach.
 */
package com.ixlerix.market.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlerix.market.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-scrolling image banner with an indicator bar at the bottom.
 * <p>
 * Styles: 0 no indicator, 1 dots, 2 number ("2/5"), 3 number and title, 4 dots and title.
 * Indicator gravity: 5 left, 6 centre, 7 right.
 * <p>
 * The pager holds the images with one extra page at each end (last image first, first image
 * last) so it can loop; pager positions 1..n are the images. The click listener receives this
 * 1-based position. The images are loaded by the caller through OnLoadImageListener.
 * The title view carries the id R.id.bannerTitle so a layout that contains the banner can reach it.
 */
public class Banner extends FrameLayout {

    /**
     * Any other style value hides the dots, the number and the title, but the bar itself stays
     * visible.
     */
    private static final int NOT_INDICATOR = 0;
    private static final int CIRCLE_INDICATOR = 1;
    private static final int NUM_INDICATOR = 2;
    private static final int NUM_INDICATOR_TITLE = 3;
    private static final int CIRCLE_INDICATOR_TITLE = 4;
    private static final int LEFT = 5;
    private static final int CENTER = 6;
    private static final int RIGHT = 7;

    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    /**
     * Milliseconds between automatic page moves, and also the first delay after each start.
     */
    private int delayTime = 3000;

    private final ViewPager viewPager;
    private final LinearLayout bottomBar;
    private final TextView bannerTitle;
    private final LinearLayout indicator;
    private final TextView numIndicator;

    /**
     * imageViews holds one view per pager page (count + 2 when count > 1); dots holds one view per
     * image.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private String[] titles;
    private int count;
    private OnBannerClickListener onBannerClickListener;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Moving to getCurrentItem() + 1 can land on the end copy, which the idle handler then
            // swaps for page 1. The run posts itself again until removeCallbacks is called.
            if (count > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = dp(8);
        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setPadding(pad, pad / 2, pad, pad / 2);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        bannerTitle = new TextView(context);
        bannerTitle.setId(R.id.bannerTitle);
        bannerTitle.setTextColor(Color.WHITE);
        bannerTitle.setTextSize(14);
        bannerTitle.setSingleLine(true);
        bottomBar.addView(bannerTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setTextSize(14);
        bottomBar.addView(numIndicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.addView(indicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This also fires for the end copies, so the indicator already shows the right
                // image before the silent jump.
                showPage(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jump from an end copy to the real page once the scroll has settled.
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        // false means no animation, so the swap from copy to real page is not
                        // seen: with 3 images, page 0 becomes page 3 and page 4 becomes page 1.
                        viewPager.setCurrentItem(count, false);
                    } else if (current == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
        // Runs with count 0, which hides the bar until images arrive.
        applyStyle();
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        applyStyle();
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        applyStyle();
    }

    public void setBannerTitle(String[] titles) {
        // Only showPage writes the title text, so titles set after setImages stay blank until the
        // next page change.
        this.titles = titles;
        applyStyle();
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    /** Shows one page per entry; each entry is handed with its ImageView to the listener. */
    public void setImages(List<?> imagesUrl, OnLoadImageListener imageListener) {
        // Stops the old autoplay first, so no pending run moves the pager while the views and the
        // adapter are replaced.
        stopAutoPlay();
        imageViews.clear();
        dots.clear();
        indicator.removeAllViews();
        count = imagesUrl == null ? 0 : imagesUrl.size();
        // 3 entries give 5 pages; a single entry gives 1 page, with no copies and no looping; null
        // or an empty list gives 0 pages.
        int pages = count > 1 ? count + 2 : count;
        for (int i = 0; i < pages; i++) {
            int real = count > 1 ? toRealPosition(i) : i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Both end copies report the same number as the real page they mirror: with 3 images,
            // pager 0 reports 3 and pager 4 reports 1.
            final int clickPosition = real + 1;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickListener != null) {
                        onBannerClickListener.OnBannerClick(v, clickPosition);
                    }
                }
            });
            if (imageListener != null) {
                // The loader runs once per page, so with 3 images, images 0 and 2 are each loaded
                // twice.
                imageListener.OnLoadImage(imageView, imagesUrl.get(real));
            }
            imageViews.add(imageView);
        }
        int size = dp(7);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
            dots.add(dot);
        }
        viewPager.setAdapter(new BannerPagerAdapter());
        if (count > 1) {
            // Starts on page 1, the first real image, so going back one page reaches the copy of
            // the last image.
            viewPager.setCurrentItem(1, false);
        }
        // With a single image the pager selects no page, so the indicator and the title are drawn
        // here for image 0 in every case.
        showPage(0);
        applyStyle();
        startAutoPlay();
    }

    private void applyStyle() {
        // The title shows only for the two title styles with a non-empty array, and the dark
        // backdrop comes only with the title.
        boolean showTitle = (bannerStyle == NUM_INDICATOR_TITLE || bannerStyle == CIRCLE_INDICATOR_TITLE)
                && titles != null && titles.length > 0;
        boolean showDots = bannerStyle == CIRCLE_INDICATOR || bannerStyle == CIRCLE_INDICATOR_TITLE;
        boolean showNum = bannerStyle == NUM_INDICATOR || bannerStyle == NUM_INDICATOR_TITLE;
        bottomBar.setVisibility(bannerStyle == NOT_INDICATOR || count == 0 ? GONE : VISIBLE);
        bottomBar.setBackgroundColor(showTitle ? 0x44000000 : Color.TRANSPARENT);
        bannerTitle.setVisibility(showTitle ? VISIBLE : GONE);
        // Dots stay hidden with a single image, but the number indicator still shows "1/1".
        indicator.setVisibility(showDots && count > 1 ? VISIBLE : GONE);
        numIndicator.setVisibility(showNum ? VISIBLE : GONE);
        // Gravity is set only when there is no title, because the weighted title fills the bar and
        // places the indicators at its right end. Any other gravity value falls back to centre.
        if (!showTitle) {
            if (indicatorGravity == LEFT) {
                bottomBar.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (indicatorGravity == RIGHT) {
                bottomBar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else {
                bottomBar.setGravity(Gravity.CENTER);
            }
        }
    }

    /** Updates title, dots and number for the image at the given 0-based index. */
    private void showPage(int real) {
        if (count == 0) {
            return;
        }
        // Each dot gets a new oval: white at the current index, translucent white elsewhere.
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == real ? Color.WHITE : 0x88FFFFFF);
            dots.get(i).setBackgroundDrawable(circle);
        }
        numIndicator.setText((real + 1) + "/" + count);
        // When titles is shorter than the image list, later images keep the last text that was
        // written.
        if (titles != null && real < titles.length) {
            bannerTitle.setText(titles[real]);
        }
    }

    /** Maps a pager position (with the end copies) to the 0-based image index. */
    private int toRealPosition(int position) {
        if (count <= 1) {
            return 0;
        }
        // Adding count before the modulo keeps the result non-negative. With 3 images, (0 − 1 + 3)
        // % 3 = 2, so pager 0 is image 2, pagers 1–3 are images 0–2, and pager 4 is (4 − 1 + 3) %
        // 3 = 0.
        return (position - 1 + count) % count;
    }

    private void startAutoPlay() {
        // Removing the runnable first means that repeated starts from attach, touch up and
        // setImages never leave two loops posted.
        removeCallbacks(autoPlay);
        if (count > 1) {
            postDelayed(autoPlay, delayTime);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(autoPlay);
    }

    private int dp(int value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 7 dp at density 1.5 is 10.5
        // + 0.5, which gives 11 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No automatic paging while the user holds the banner.
        int action = ev.getAction();
        // getAction is compared whole, so a second finger's down or up matches neither branch.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        // The event still reaches the pager and the images, so swipes and clicks work while
        // autoplay is paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Autoplay resumes when the view is attached again; stopping it on detach keeps the
        // runnable from staying posted for a view that is off screen.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page views are built in setImages and reused, so an ImageView can be added again
            // after destroyItem removed it.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnLoadImageListener {
        /**
         * url is the list entry passed to setImages, exactly as it was, and need not be a String.
         */
        void OnLoadImage(ImageView view, Object url);
    }

    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }
}
