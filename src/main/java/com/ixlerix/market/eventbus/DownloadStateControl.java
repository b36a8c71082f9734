/*
 * Holds one download state string in a public, non-final field that callers may reassign.
 */
package com.ixlerix.market.eventbus;

public class DownloadStateControl {

    public String downloadState;

    public DownloadStateControl(String downloadState){
        this.downloadState = downloadState;
    }

    public String getDownloadState() {
        return downloadState;
    }
}
