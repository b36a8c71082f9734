/*
 * Base64-encodes and decodes UTF-8 strings. Encoded output has '/' swapped for '-', and decoding
 * turns '-' back into '/' first.
 */
package com.ixlerix.market.util;

import java.io.IOException;

public class Base64Helper {
    static String charset = "utf-8";

    public static String decodeBASE64(String key) throws IOException {
        byte[] bytes = Base64Util.getDecoder().decode(key.replace("-", "/"));
        return new String(bytes, charset);
    }

    public static String encodeBASE64(String key) throws IOException {
        return Base64Util.getEncoder().encodeToString(key.getBytes(charset)).replace("/", "-");
    }
}
