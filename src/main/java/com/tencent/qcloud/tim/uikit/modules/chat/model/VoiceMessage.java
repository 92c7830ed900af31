/*
 * Voice message model with an audio URL, a name and a duration, parsed from JSON or carried as a
 * Parcelable after the base class's state.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMessage extends BaseMessage {
    public String voiceUrl;
    public String name;
    public int duration;

    public VoiceMessage() {
    }

    /**
     * duration uses optInt with a fallback of 0. A numeric string such as "12" is coerced to 12,
     * while "abc" gives 0, and a missing key leaves the int at its default 0. A JSON error is
     * printed and swallowed.
     */
    public VoiceMessage(String model) {
        try {
            JSONObject jsonObject = new JSONObject(model);
            if (jsonObject.has("voiceUrl")) {
                voiceUrl = jsonObject.optString("voiceUrl");
            }
            if (jsonObject.has("duration")) {
                duration = jsonObject.optInt("duration", 0);
            }
            if (jsonObject.has("name")) {
                name = jsonObject.optString("name");
            }
            if (jsonObject.has("user")) {
                JSONObject user = jsonObject.getJSONObject("user");
                setUser(parseUser(user));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is voiceUrl, then name, then duration, and the Parcel constructor reads them
        // in that same order.
        super.writeToParcel(dest, flags);
        dest.writeString(voiceUrl);
        dest.writeString(name);
        dest.writeInt(duration);
    }

    protected VoiceMessage(Parcel in) {
        super(in);
        voiceUrl = in.readString();
        name = in.readString();
        duration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VoiceMessage> CREATOR = new Parcelable.Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel in) {
            return new VoiceMessage(in);
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
