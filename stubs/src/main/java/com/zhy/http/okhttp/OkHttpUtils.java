/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): OkHttpUtils.get() starts a GET
 * request that OkHttp 3 performs (see builder.GetBuilder and request.RequestCall).
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
