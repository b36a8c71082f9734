package com.ixlerix.market.bean;

/**
 * Answer of login, register, the is-registered check and the SMS code request. resultCode is
 * text here ("1" success or may register, "0" failure).
 */
public class UserOperateResult extends Bean {
    private String resultCode;
    private String resultMsg;
    /**
     * Set only by a successful login.
     */
    private String accessToken;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
