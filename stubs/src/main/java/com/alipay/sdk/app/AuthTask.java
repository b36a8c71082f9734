package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay SDK's auth task (a sign-in SDK): only the lock its caller waits on
 * while the H5 auth page is open; H5AuthActivity notifies it when the page ends.
 */
public class AuthTask {
    public static final Object a_3 = new Object();
}
