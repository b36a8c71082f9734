/*
 * Pages are plain views rather than fragments: each RecyclerView is itself the page object, added
 * to the container when the pager needs it and removed when it leaves. Until setModel is called
 * the pager has no pages.
 */
package com.ixlerix.market.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over the search result lists (one RecyclerView per tab), titled by the tab names.
 */
public class SearchAllPagAdapter extends PagerAdapter {

    private List<String> mTitles;
    private List<RecyclerView> mRecyclerViews;

    public SearchAllPagAdapter(List<String> titles) {
        this.mTitles = titles;
    }

    /** Replaces the pages; every page is rebuilt because the list may be reordered in place. */
    public void setModel(List<RecyclerView> recyclerViews) {
        this.mRecyclerViews = recyclerViews;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRecyclerViews == null ? 0 : mRecyclerViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView page = mRecyclerViews.get(position);
        // A view can have only one parent; a page still attached elsewhere, for example after
        // setModel, is detached first, or addView would throw IllegalStateException.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
