/*
 * Stand-in for xUtils 2's HttpRequest: only its HttpMethod names, used by HttpUtils.send.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
