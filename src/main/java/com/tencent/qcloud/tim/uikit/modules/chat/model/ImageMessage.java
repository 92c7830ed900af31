/*
 * Image message payload parsed from a JSON string. Each of imageUrl, width, height, name and user
 * is read only when its key is present; otherwise it keeps its default of null or 0. Bad JSON
 * prints a stack trace and leaves the fields read so far. Parceling writes the parent's user first
 * and then these four fields in the order the Parcel constructor reads them.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessage extends BaseMessage {

    public String imageUrl;
    public int width;
    public int height;
    public String name;

    public ImageMessage() {

    }

    /**
     * Example: {"imageUrl":"a.png","width":200} gives width 200, height 0, name null and no user.
     */
    public ImageMessage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("imageUrl")) {
                imageUrl = object.optString("imageUrl");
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
                // getJSONObject throws JSONException when "user" is not an object. The catch below
                // keeps the fields already set.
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
        // The parent's user must come first, because ImageMessage(Parcel) calls super(in) before
        // reading imageUrl.
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.name);
    }

    protected ImageMessage(Parcel in) {
        super(in);
        this.imageUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };

}
