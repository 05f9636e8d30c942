/*
 * Carries one final boolean, passed in as alldownload and returned unchanged by getAllDownloaded.
 */
package com.zalsaro.event;

public class AllDownLoadEvent {

    private final boolean allDownloaded;

    public AllDownLoadEvent(boolean alldownload) {
        this.allDownloaded = alldownload;
    }

    public boolean getAllDownloaded() {
        return allDownloaded;
    }
}
