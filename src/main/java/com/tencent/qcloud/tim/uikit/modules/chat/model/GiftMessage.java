/*
 * Gift message model built from a JSON string, written back with toJson, and carried between
 * Android components as a Parcelable. The JSON path passes the nested "user" object to the base
 * through parseUser and setUser. The parcel path writes the base state first, then the five
 * strings and user2, and the Parcel constructor must read them in that same order or every later
 * field shifts.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorreto.chat.data.model.chat.VPBProp;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftMessage extends BaseMessage {
    public String giftId;
    public String receiverId;
    public String sendTime;
    public String giftName;
    public String imageUrl;
    public VPBProp user2;

    public GiftMessage() {
    }

    /**
     * Each field is set only when its key is present, so an absent key leaves it null. A JSON
     * error is printed and swallowed. A malformed string leaves every field null, while a "user"
     * value that is not an object fails only at the last step, after the string fields are set.
     */
    public GiftMessage(String str) {
        String str2;
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("giftId")) {
                str2 = jSONObject.optString("giftId");
                this.giftId = str2;
            }
            if (jSONObject.has("receiverId")) {
                str2 = jSONObject.optString("receiverId");
                this.receiverId = str2;
            }
            if (jSONObject.has("sendTime")) {
                str2 = jSONObject.optString("sendTime");
                this.sendTime = str2;
            }
            if (jSONObject.has("giftName")) {
                str2 = jSONObject.optString("giftName");
                this.giftName = str2;
            }
            if (jSONObject.has("imageUrl")) {
                str2 = jSONObject.optString("imageUrl");
                this.imageUrl = str2;
            }
            if (jSONObject.has("user")) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("user");
                setUser(parseUser(jSONObject2));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("receiverId", receiverId);
            jSONObject.put("giftId", giftId);
            jSONObject.put("sendTime", sendTime);
            jSONObject.put("giftName", giftName);
            jSONObject.put("imageUrl", imageUrl);

            // The user block is added only when toUserJson returns one. For the fields above,
            // org.json drops a key whose value is null, so a null field is omitted and reads back
            // as null.
            JSONObject userJson = toUserJson();
            if(userJson != null){
                jSONObject.put("user", userJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }


    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.giftId);
        parcel.writeString(this.receiverId);
        parcel.writeString(this.sendTime);
        parcel.writeString(this.giftName);
        parcel.writeString(this.imageUrl);
        parcel.writeParcelable(this.user2, i);
    }

    public int describeContents() {
        return 0;
    }

    protected GiftMessage(Parcel in) {
        super(in);
        this.giftId = in.readString();
        this.receiverId = in.readString();
        this.sendTime = in.readString();
        this.giftName = in.readString();
        this.imageUrl = in.readString();
       this.user2 = in.readParcelable(VPBProp.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild the object from a parcel.
     */
    public static final Parcelable.Creator<GiftMessage> CREATOR = new Parcelable.Creator<GiftMessage>() {
        public GiftMessage createFromParcel(Parcel parcel) {
            return new GiftMessage(parcel);
        }

        public GiftMessage[] newArray(int i) {
            return new GiftMessage[i];
        }
    };

}
