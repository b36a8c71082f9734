/*
 * Wraps one int message in a final field, fixed once constructed.
 */
package com.ixlerix.market.eventbus;

public class MainMessageEvent {

    public final int message;

    public MainMessageEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
