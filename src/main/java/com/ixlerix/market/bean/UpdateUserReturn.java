package com.ixlerix.market.bean;

/**
 * Answer of a profile update or head image upload. resultCode 1 means success.
 */
public class UpdateUserReturn extends Bean {
    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
