/*
 * Callback receiving bytes written, total content length, and a done flag.
 */
package com.ixlerix.market.download;

public interface ProgressRequestListener {

    public void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
