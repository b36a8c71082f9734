/*
 * Declares two no-argument hooks for building a page's views and loading its data.
 */
package com.ixlerix.market.interf;

/**
 * 通知viewPager界面
 */

public interface BaseViewInterface {
    void initView();
    void initData();
}
