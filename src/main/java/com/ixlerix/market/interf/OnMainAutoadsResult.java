/*
 * Receives a ready-made list of ImageView objects instead of bean items.
 */
package com.ixlerix.market.interf;

import android.widget.ImageView;

import java.util.List;

public interface OnMainAutoadsResult {
    void setOnMainAutoadsResult(List<ImageView> data);
}
