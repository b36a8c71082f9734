/*
 * Receives a list of RecyclerView widgets rather than data items, in one call.
 */
package com.ixlerix.market.interf;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public interface OnMainSearchPagResult {
    void setOnSearchAllResult(List<RecyclerView> data);
}
