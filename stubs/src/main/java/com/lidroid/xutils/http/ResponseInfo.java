/*
 * Stand-in for xUtils 2's ResponseInfo: the result of a finished request (the downloaded File,
 * or the answer body as a String).
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
