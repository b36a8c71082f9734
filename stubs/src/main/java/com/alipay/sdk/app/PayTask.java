package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask: there is no Alipay here, so no payment is ever made; pay
 * answers as when the user leaves the payment (resultStatus 6001), the order unpaid.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return l.a();
    }
}
