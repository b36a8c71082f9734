/*
 * OkHttp callback pair: success receives the response; failure, the request and IOException.
 */
package com.ixlerix.market.download;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public interface OkhttpLister {
    void requestOk(Response response);
    void requestError(Request request, IOException e);
}
