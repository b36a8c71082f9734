/*
 * Callback receiving bytes read, total content length and whether reading has finished.
 */
package com.ixlerix.market.download;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
