/*
 * Reward data parsed from the server: a countdown, an interval, and thumb and video strings, each
 * mapped to its JSON key through @JSONField.
 */
package com.lorreto.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RewardResponse implements Serializable {

    /**倒计时*/
    @JSONField(name = "countdown")
    private int countDown;

    /**
     * Unlike the other fields, interval is public and also has accessors, so it can be changed
     * either directly or through setInterval.
     */
    @JSONField(name = "interval")
    public int interval;

    @JSONField(name = "thumb")
    private String thumb;

    @JSONField(name = "video")
    private String video;

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
