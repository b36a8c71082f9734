package com.ixlerix.market.util;

import android.util.Base64;

/**
 * Base64 in the shape of java.util.Base64 (which Android has only from API 26): standard
 * alphabet, padded, no line breaks.
 */
public class Base64Util {

    private static final Encoder ENCODER = new Encoder();
    private static final Decoder DECODER = new Decoder();

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static Decoder getDecoder() {
        return DECODER;
    }

    public static class Encoder {
        public String encodeToString(byte[] src) {
            return Base64.encodeToString(src, Base64.NO_WRAP);
        }
    }

    public static class Decoder {
        public byte[] decode(String src) {
            return Base64.decode(src, Base64.DEFAULT);
        }
    }

}
