/*
 * Video-call invite payload parsed from a JSON string. The message id comes from key "id", and
 * uid, videoUrl, sendTime, mute and user come from keys of the same name, each only when present.
 * Only videoUrl and mute have getters; the other fields travel through the parcel. Parceling
 * appends these fields after the parent's user.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCallInviteMessage extends BaseMessage {

    /**
     * Filled from the JSON key "id", not "messageId".
     */
    private String messageId;
    private String uid;
    private String videoUrl;
    private long sendTime;
    private boolean mute;

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isMute() {
        return mute;
    }

    public VideoCallInviteMessage() {

    }

    public VideoCallInviteMessage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("id")) {
                messageId = object.optString("id");
            }
            if (object.has("uid")) {
                uid = object.optString("uid");
            }
            if (object.has("videoUrl")) {
                videoUrl = object.optString("videoUrl");
            }
            if (object.has("sendTime")) {
                sendTime = object.optLong("sendTime");
            }
            if (object.has("mute")) {
                // A present key of 1 gives true and 0 gives false. A value optInt cannot read as a
                // number falls back to 1, so "abc" gives true. A missing key leaves false.
                mute = object.optInt("mute", 1) == 1;
            }
            if (object.has("user")) {
                JSONObject userObject = object.getJSONObject("user");
                // Throws JSONException when "user" is not an object. The catch keeps the earlier
                // fields, and the user stays unset.
                setUser(parseUser(userObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order must match the Parcel constructor: messageId, uid, videoUrl, sendTime, mute,
        // after the base user.
        dest.writeString(this.messageId);
        dest.writeString(this.uid);
        dest.writeString(this.videoUrl);
        dest.writeLong(this.sendTime);
        // Stored as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.mute ? (byte) 1 : (byte) 0);
    }

    protected VideoCallInviteMessage(Parcel in) {
        super(in);
        this.messageId = in.readString();
        this.uid = in.readString();
        this.videoUrl = in.readString();
        this.sendTime = in.readLong();
        this.mute = in.readByte() != 0;
    }

    public static final Creator<VideoCallInviteMessage> CREATOR = new Creator<VideoCallInviteMessage>() {
        @Override
        public VideoCallInviteMessage createFromParcel(Parcel source) {
            return new VideoCallInviteMessage(source);
        }

        @Override
        public VideoCallInviteMessage[] newArray(int size) {
            return new VideoCallInviteMessage[size];
        }
    };

}
