package com.ixlerix.market.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixlerix.market.R;

/**
 * Loads a URL into an ImageView with Glide. Each aspect (square icon, landscape, portrait
 * poster, avatar) has its own placeholder, shown while loading and when the load fails.
 */
public class ImageLoaderUtil {

    public static void setSquareImage(String url, ImageView imageView) {
        load(url, imageView, R.drawable.loading_square);
    }

    public static void setHoriImage(String url, ImageView imageView) {
        load(url, imageView, R.drawable.loading_horizontal);
    }

    public static void setVertImage(String url, ImageView imageView) {
        load(url, imageView, R.drawable.loading_vertical);
    }

    /**
     * No cross-fade: the round avatar views draw a bitmap, not a transition.
     */
    public static void setHeadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.user_header_gray)
                .error(R.drawable.user_header_gray).dontAnimate().into(imageView);
    }

    private static void load(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder)
                .error(placeholder).crossFade().into(imageView);
    }

}
