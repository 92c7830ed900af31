/*
 * Extends User with the fields an anchor's listing and profile need; fastjson fills each one from
 * the JSON key in its annotation, and the inherited profile keys are read the same way.
 */
package com.lorreto.chat.data.model.anchor;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorreto.chat.data.model.user.User;

import java.util.List;

/**
 * An anchor: a user with a call price, a cover, an on-camera video, spoken languages
 * ("en,es") and photo albums (urls).
 */
public class AnchorInfo extends User {

    @JSONField(name = "video_chat_price")
    private int videoChatPrice;
    @JSONField(name = "cover")
    private String cover;
    @JSONField(name = "oncam_video")
    private String onCamVideo;
    /**
     * One comma-separated string such as "en,es", not a list; any splitting is left to whoever
     * reads getLanguages.
     */
    @JSONField(name = "languages")
    private String languages;
    /**
     * Album photos as plain url strings; this stays null when the reply has no albums key.
     */
    @JSONField(name = "albums")
    private List<String> albums;

    public int getVideoChatPrice() {
        return videoChatPrice;
    }

    public void setVideoChatPrice(int videoChatPrice) {
        this.videoChatPrice = videoChatPrice;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getOnCamVideo() {
        return onCamVideo;
    }

    public void setOnCamVideo(String onCamVideo) {
        this.onCamVideo = onCamVideo;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public List<String> getAlbums() {
        return albums;
    }

    public void setAlbums(List<String> albums) {
        this.albums = albums;
    }
}
