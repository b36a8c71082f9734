package com.ixlerix.market.bean;

/**
 * Answer of the phone binding: resultCode 1 bound, 2 a password must be set first, other values fail.
 */
public class BoundPhoneResultBean extends Bean {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
