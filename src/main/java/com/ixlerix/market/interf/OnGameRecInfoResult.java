/*
 * Receives a list of ImageView objects rather than parsed bean data.
 */
package com.ixlerix.market.interf;

import android.widget.ImageView;

import java.util.List;

public interface OnGameRecInfoResult {
    void setOnGameRecInfoResult(List<ImageView> data);
}
