/*
 * Payload for a video-call result, made of an integer callStatus and a duration string, with an
 * optional user. The JSON-string constructor and toJson use the same keys, so toJson output parses
 * back into the same status, duration and user. Parceling writes the parent's user and then
 * callStatus and duration, in the order the Parcel constructor reads them. The nested enum maps
 * codes 1 to 8 to two localized strings each.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import com.lorreto.chat.R;
import com.lorreto.chat.util.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCallStatusMessage extends BaseMessage {

    private int callStatus;
    private String duration;

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public VideoCallStatusMessage() {

    }

    /**
     * Keys are read only when present, so a missing "callStatus" leaves 0, which matches no
     * NewStatus code.
     */
    public VideoCallStatusMessage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("callStatus")) {
                callStatus = object.optInt("callStatus");
            }
            if (object.has("duration")) {
                duration = object.optString("duration");
            }
            if (object.has("user")) {
                JSONObject userObject = object.getJSONObject("user");
                setUser(parseUser(userObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: callStatus 3 with duration "00:12" and no user gives
     * {"callStatus":3,"duration":"00:12"}. The "user" key is added only when toUserJson returns an
     * object.
     */
    public String toJson() {
        JSONObject msg = new JSONObject();
        try {
            msg.put("callStatus", callStatus);
            msg.put("duration", duration);
            JSONObject userObject = toUserJson();
            if (userObject != null) {
                msg.put("user", userObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns whatever was put before any JSONException, rather than null.
        return msg.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.callStatus);
        dest.writeString(this.duration);
    }

    protected VideoCallStatusMessage(Parcel in) {
        super(in);
        this.callStatus = in.readInt();
        this.duration = in.readString();
    }

    public static final Creator<VideoCallStatusMessage> CREATOR = new Creator<VideoCallStatusMessage>() {
        @Override
        public VideoCallStatusMessage createFromParcel(Parcel source) {
            return new VideoCallStatusMessage(source);
        }

        @Override
        public VideoCallStatusMessage[] newArray(int size) {
            return new VideoCallStatusMessage[size];
        }
    };

    /**
     * Each constant pairs a numeric code with two strings. The strings are looked up through
     * ResourceUtils once, when the enum class is first initialized, and do not change afterwards.
     */
    public enum NewStatus {
        CallWithCancel(1,
                ResourceUtils.getString(R.string.mi),
                ResourceUtils.getString(R.string.mi)),

        CallWithError(2,
                ResourceUtils.getString(R.string.nz),
                ResourceUtils.getString(R.string.nz)),

        CallWithNoAnswer(3,
                ResourceUtils.getString(R.string.b4),
                ResourceUtils.getString(R.string.b4)),

        /**
         * The only constant whose two descriptions come from different resources.
         */
        CallWithOffline(4,
                ResourceUtils.getString(R.string.b5),
                ResourceUtils.getString(R.string.ir)),

        CallWithBusy(5,
                ResourceUtils.getString(R.string.b2),
                ResourceUtils.getString(R.string.b2)),

        CallWithRejected(6,
                ResourceUtils.getString(R.string.b6),
                ResourceUtils.getString(R.string.b6)),

        CallWithOtherAccept(7,
                ResourceUtils.getString(R.string.b0),
                ResourceUtils.getString(R.string.b0)),

        CallWithInsufficientCoins(8,
                ResourceUtils.getString(R.string.bk),
                ResourceUtils.getString(R.string.bk));

        /**
         * Codes run 1 to 8 in declaration order. Nothing here looks a constant up by code, so
         * callers must match callStatus against it.
         */
        public int status;
        public String ADescription;
        public String BDescription;

        NewStatus(int status, String ADescription, String BDescription) {
            this.status = status;
            this.ADescription = ADescription;
            this.BDescription = BDescription;
        }
    }

}
