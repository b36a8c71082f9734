package com.ixlerix.market.interf;

import android.view.View;

/**
 * 通知fragment的界面
 * 1.initView: 初始化fragment的View组件
 * 2.initData: 初始化界面的数据;
 */

public interface BaseFragmentInterface {

    /**
     * Unlike BaseViewInterface, initView here is handed the View to work on.
     */
    void initView(View view);
    void initData();


}
