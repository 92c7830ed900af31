/*
 * Holds a user id, a video url, a mute flag and a receive time read from JSON.
 */
package com.lorreto.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Objects;

public class FakeVideoCall implements Serializable {

    @JSONField(name = "uid")
    public String userId;
    @JSONField(name = "url")
    public String videoUrl;
    @JSONField(name = "mute")
    public boolean mute;
    @JSONField(name = "receiveTime")
    public long receiveTime;

    /**
     * Equality uses only userId and videoUrl, so two calls that differ only in mute or receiveTime
     * are equal. hashCode hashes the same two fields, which keeps sets and maps consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        FakeVideoCall that = (FakeVideoCall) o;
        return Objects.equals(userId, that.userId) &&
                Objects.equals(videoUrl, that.videoUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, videoUrl);
    }
}
