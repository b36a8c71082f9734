/*
 * Lets screens show and hide a waiting ProgressDialog through callbacks, with overloads taking no
 * text, a string resource id or a literal message.
 */
package com.ixlerix.market.ui.dialog;

import android.app.ProgressDialog;

/**
 * 用dialog来显示正在加载的状态，这种方式最符合规范；
 * 但随之会引来，代码的不简洁，每次都要写一个显示和隐藏的方法，耦合度太高
 * 所以这里采用的是接口回调的方式实现 ,这也是对接口的充分利用的表现
 */
public interface DialogControl {
     ProgressDialog showWaitDialog();
    /**
     * 显示等待Dialog
     *
     * @return
     */
     ProgressDialog showWaitDialog(int resid);

    ProgressDialog showWaitDialog(String text);


    /**
     * 隐藏等待对话框
     */
     void hideWaitDialog();

}
