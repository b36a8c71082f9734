package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay SDK's result status (obfuscated name as in the SDK): a status code and
 * its message.
 */
public enum m {
    CANCELED(6001, "用户中途取消"),
    NETWORK_ERROR(6002, "网络连接出错");

    private final int code;
    private final String memo;

    m(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    public int a() {
        return code;
    }

    public String b() {
        return memo;
    }

    /**
     * The status of a code; an unknown code counts as cancelled.
     */
    public static m a(int code) {
        for (m status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return CANCELED;
    }
}
