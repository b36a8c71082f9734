/*
 * Callback that delivers the recharge page's list data as one ChargeListBean.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.ChargeListBean;

/**
 * 充值页面列表数据回调
 */

public interface OnChargeMoneyListCallBack {

    void setOnChargeMoneyListCallBack(ChargeListBean data);
}
