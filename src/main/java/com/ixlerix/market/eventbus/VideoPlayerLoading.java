/*
 * Carries a single loading message string in a final field, fixed at construction.
 */
package com.ixlerix.market.eventbus;

public class VideoPlayerLoading {

    public final String loadingMessage;

    public VideoPlayerLoading(String loadingMessage) {
        this.loadingMessage = loadingMessage;
    }
}
