/*
 * Wraps a unit of work as a Runnable: run calls the subclass's doTask and logs any Exception it
 * throws instead of rethrowing it.
 */
package com.example.paranomicplayer;

import android.util.Log;

public abstract class AFrameTask implements Runnable {

    @Override
    public void run() {
        try {
            doTask();
        } catch (Exception e) {

            Log.e("AFrameTask", "Execution Failed: " + e.getMessage());
        }
    }

    protected abstract void doTask();
}
