/*
 * Single no-argument hook that a page implements to react when its tab is switched to.
 */
package com.ixlerix.market.interf;

/**
 * 切换到页面后响应操作的回调
 */

public interface OnTabReselectListener {
    void onTabReselect();
}
