package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay SDK's result holder (obfuscated name as in the SDK): a holds the result
 * string of the last auth page, which its caller reads once the page has ended.
 */
public class l {
    public static String a;

    /**
     * The result of a page the user left.
     */
    public static String a() {
        return a(m.CANCELED.a(), m.CANCELED.b(), "");
    }

    public static String a(int status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
