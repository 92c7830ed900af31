/*
 * Gift request model parsed from a JSON string and carried between Android components as a
 * Parcelable. Parsing passes the nested "user" object to the base through parseUser and setUser.
 * The parcel form is the base state followed by five strings and user3, and the Parcel constructor
 * reads them back in that same order.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorreto.chat.data.model.chat.VPBProp;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftRequestMessage extends BaseMessage {
    public String giftId;
    public String requesterId;
    public String requestTime;
    public String giftName;
    public String iconUrl;
    public VPBProp user3;


    public GiftRequestMessage() {
    }

    /**
     * Gift and requester keys end in upper-case "ID", and JSON keys are case-sensitive, so an
     * input carrying "giftId" leaves giftId null. Missing keys leave fields null. A JSON error is
     * printed and swallowed, and a non-object "user" fails only after the string fields are set.
     */
    public GiftRequestMessage(String str) {
        String str2;
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("giftID")) {
                str2 = jSONObject.optString("giftID");
                this.giftId = str2;
            }
            if (jSONObject.has("requesterID")) {
                str2 = jSONObject.optString("requesterID");
                this.requesterId = str2;
            }
            if (jSONObject.has("requestTime")) {
                str2 = jSONObject.optString("requestTime");
                this.requestTime = str2;
            }
            if (jSONObject.has("giftName")) {
                str2 = jSONObject.optString("giftName");
                this.giftName = str2;
            }
            if (jSONObject.has("iconUrl")) {
                str2 = jSONObject.optString("iconUrl");
                this.iconUrl = str2;
            }
            if (jSONObject.has("user")) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("user");
                setUser(parseUser(jSONObject2));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.giftId);
        parcel.writeString(this.requesterId);
        parcel.writeString(this.requestTime);
        parcel.writeString(this.giftName);
        parcel.writeString(this.iconUrl);
        parcel.writeParcelable(this.user3, i);

    }

    public int describeContents() {
        return 0;
    }

    protected GiftRequestMessage(Parcel parcel) {
        super(parcel);
        this.giftId = parcel.readString();
        this.requesterId = parcel.readString();
        this.requestTime = parcel.readString();
        this.giftName = parcel.readString();
        this.iconUrl = parcel.readString();
        // user3 must stay the last value read, matching its last place in writeToParcel.
        this.user3 = parcel.readParcelable(VPBProp.class.getClassLoader());

    }

    /**
     * Android reads this static CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<GiftRequestMessage> CREATOR = new Parcelable.Creator<GiftRequestMessage>() {
        public GiftRequestMessage createFromParcel(Parcel parcel) {
            return new GiftRequestMessage(parcel);
        }

        public GiftRequestMessage[] newArray(int i) {
            return new GiftRequestMessage[i];
        }
    };
}
