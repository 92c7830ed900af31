/*
 * Text message model holding one content string, parsed from JSON or passed as a Parcelable after
 * the base class's state.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessage extends BaseMessage {
    String content;

    public TextMessage() {
    }

    /**
     * Fields are set only for present keys. A JSON error is printed and swallowed, so a malformed
     * string yields an empty message, and a non-object "user" keeps the content already read but
     * sets no user.
     */
    public TextMessage(String model) {
        try {
            JSONObject jsonObject = new JSONObject(model);
            if (jsonObject.has("content")) {
                content = jsonObject.optString("content");
            }
            if (jsonObject.has("user")) {
                JSONObject user = jsonObject.getJSONObject("user");
                setUser(parseUser(user));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must stay in step with writeToParcel, which writes the base user and then this string.
     */
    protected TextMessage(Parcel in) {
        super(in);
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(content);
    }

    /**
     * Android uses this static CREATOR to unmarshal the class.
     */
    public static final Parcelable.Creator<TextMessage> CREATOR = new Parcelable.Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) {
            return new TextMessage(in);
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}
