/*
 * Holds the six prepay values as text. Each one keeps the key name it has in the answer.
 */
package com.ixlerix.market.bean;

/**
 * Prepay answer of the pay order, copied into the WeChat pay request.
 */
public class ChargeAdvanceBean extends Bean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as text like the other fields, so it passes to the pay request with no number
     * conversion.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
