/*
 * Video message payload parsed from a JSON string. It carries the video URL, thumbnail, width,
 * height, name, duration and an optional user. Each field is read only when its key is present,
 * and a parse failure prints a stack trace and keeps the fields read so far. Parceling writes the
 * parent's user first, then these fields in a fixed order.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMessage extends BaseMessage {

    public String videoUrl;
    public String thumb;
    public int width;
    public int height;
    public String name;
    /**
     * Read with optLong, so a non-numeric value becomes 0.
     */
    public long duration;

    public VideoMessage() {

    }

    /**
     * Example: {"videoUrl":"v.mp4","duration":15} gives duration 15, with thumb and name null and
     * width and height 0.
     */
    public VideoMessage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("videoUrl")) {
                videoUrl = object.optString("videoUrl");
            }
            if (object.has("duration")) {
                duration = object.optLong("duration");
            }
            if (object.has("thumb")) {
                thumb = object.optString("thumb");
            }
            if (object.has("width")) {
                width = object.optInt("width");
            }
            if (object.has("height")) {
                height = object.optInt("height");
            }
            if (object.has("name")) {
                name = object.optString("name");
            }
            if (object.has("user")) {
                // Throws JSONException when "user" is not an object. The catch then leaves the
                // user unset.
                JSONObject userObject = object.getJSONObject("user");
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
        // The write order videoUrl, thumb, width, height, name, duration must match the Parcel
        // constructor exactly, since any mismatch shifts every later read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.videoUrl);
        dest.writeString(this.thumb);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.name);
        dest.writeLong(this.duration);
    }

    /**
     * super(in) must run first to take the user off the parcel before videoUrl is read.
     */
    protected VideoMessage(Parcel in) {
        super(in);
        this.videoUrl = in.readString();
        this.thumb = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.name = in.readString();
        this.duration = in.readLong();
    }

    public static final Creator<VideoMessage> CREATOR = new Creator<VideoMessage>() {
        @Override
        public VideoMessage createFromParcel(Parcel source) {
            return new VideoMessage(source);
        }

        @Override
        public VideoMessage[] newArray(int size) {
            return new VideoMessage[size];
        }
    };

}
