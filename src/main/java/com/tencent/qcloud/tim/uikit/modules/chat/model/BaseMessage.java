/*
 * Base payload for custom chat messages, carrying an optional sender User. toUserJson and
 * parseUser convert the user to and from a JSON object with keys userId, userName and avatar. As a
 * Parcelable, it writes the user first; subclasses call the parent write and parent Parcel
 * constructor first, then append their own fields in matching order.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorreto.chat.data.model.user.User;

import org.json.JSONObject;

public class BaseMessage implements Parcelable {
    private User user;

    /**
     * Returns null when there is no user or its id is empty. Callers then leave the "user" key
     * out.
     */
    public JSONObject toUserJson() {
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            return null;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("userId", user.getUserId());
            if (!TextUtils.isEmpty(user.getUserName())) {
                object.put("userName", user.getUserName());
            }

            if (!TextUtils.isEmpty(user.getAvatar())) {
                object.put("avatar", user.getAvatar());
            }
        } catch (Exception e) {

        }

        return object;
    }

    /**
     * optString gives "" for missing keys, so absent fields become empty strings, not null.
     */
    public User parseUser(JSONObject object) {
        User _user = new User();
        _user.setUserId(object.optString("userId"));
        _user.setUserName(object.optString("userName"));
        _user.setAvatar(object.optString("avatar"));
        return _user;
    }

    public void setUser(User u) {
        user = u;
    }

    public BaseMessage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The user goes through writeSerializable, so it is stored with Java serialization rather
        // than as Parcelable fields.
        dest.writeSerializable(this.user);
    }

    protected BaseMessage(Parcel in) {
        this.user = (User) in.readSerializable();
    }

    public static final Creator<BaseMessage> CREATOR = new Creator<BaseMessage>() {
        @Override
        public BaseMessage createFromParcel(Parcel source) {
            return new BaseMessage(source);
        }

        @Override
        public BaseMessage[] newArray(int size) {
            return new BaseMessage[size];
        }
    };
}
