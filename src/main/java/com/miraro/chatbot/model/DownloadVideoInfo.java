package com.miraro.chatbot.model;

import java.io.Serializable;

/**
 * Size of a downloaded video, kept in the "videoinfo" file of the video folder so that a later
 * check can tell a complete file from a cut one.
 */
public class DownloadVideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String videoName;
    private long downloadVideoSize;

    public DownloadVideoInfo(String videoName, long downloadVideoSize) {
        this.videoName = videoName;
        this.downloadVideoSize = downloadVideoSize;
    }

    public long getDownloadVideoSize() {
        return downloadVideoSize;
    }
}
