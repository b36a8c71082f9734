/*
 * Callback contract that hands a parsed AppStartImageBean to its implementer.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.AppStartImageBean;

/**
 * 程序启动获取图片后的回调方法
 */

public interface OnAppStartImageCallBack {

    void setOnAppStartImageCallBack(AppStartImageBean data);
}
