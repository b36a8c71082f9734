/*
 * Contract for a UI controller over data of type T: it supplies and unloads a view, initialises,
 * takes data updates and follows pause and resume.
 */
package com.ixlerix.market.global.interfaces;

import android.view.View;

/**
 * UI主控
 *
 */
public interface IController<T> {
    /**
     * 获取视图
     */
    View getView();

    /**
     * 取消载入视图
     */
    void unloadView();

    void update(T data);

    /**
     * 初始化数据
     */
    void init();

    /**
     * onpause时会调用
     */
    void onPause();

    /**
     * onresume时会调用
     */
    void onResume();
}
