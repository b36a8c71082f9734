/*
 * Pausing posts an empty message, what = 1, to one static Handler shared by every instance.
 */
package com.ixlerix.market.download.game_download_control;

import android.os.Handler;

public class GameDownloadControl {

    private static Handler controlHandler;

    public void pauseDownload() {
        controlHandler.sendEmptyMessage(1);
    }

    public interface DownloadStateControl {
        void pauseDownload();
    }
}
