package com.ixlerix.ixlerix_sdk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
