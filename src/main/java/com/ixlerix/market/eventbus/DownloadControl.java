package com.ixlerix.market.eventbus;

public class DownloadControl {
    public int progress;

    public String appID;

    public String downloadState;

    /**
     * Progress event; downloadState stays null here.
     */
    public DownloadControl(int progress, String appID) {
        this.progress = progress;
        this.appID = appID;
    }

    /**
     * State event for the game appID; progress stays 0, so readers must check which field is set.
     */
    public DownloadControl(String downloadState, String appID){
        this.downloadState = downloadState;
        this.appID = appID;
    }

    public int getProgress() {
        return progress;
    }

    public String getAppID() {
        return appID;
    }

    public String getDownloadState() {
        return downloadState;
    }
}
