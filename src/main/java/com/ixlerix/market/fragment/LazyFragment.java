package com.ixlerix.market.fragment;

import android.support.v4.app.Fragment;

/**
 * Base for pager pages that load only when shown. The pager's visibility hint sets isVisible and
 * calls lazyLoad when the page becomes visible and dismiss when it leaves. Subclasses also call
 * lazyLoad themselves once their views exist, and check isVisible there.
 */
public abstract class LazyFragment extends Fragment {

    /** Whether the page is currently the one shown in its pager. */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            dismiss();
        }
    }

    /** Loads or shows the page content; called when the page becomes visible. */
    protected abstract void lazyLoad();

    /** Resets the page when it is no longer visible. */
    protected abstract void dismiss();
}
