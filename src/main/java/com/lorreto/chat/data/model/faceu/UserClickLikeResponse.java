/*
 * Holds the result of a like action: a like count and a state code from JSON, a waitMode flag, and
 * an isMatch flag that has no explicit JSON key. It is Parcelable, so writeToParcel and the Parcel
 * constructor must agree on field order. It is also Serializable.
 */
package com.lorreto.chat.data.model.faceu;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserClickLikeResponse implements Parcelable, Serializable {
    @JSONField(name = "likes")
    public int likes;

    @JSONField(name = "state")
    public int state;
    /**
     * Unlike the other fields it carries no JSONField annotation, but it is still written to and
     * read from the Parcel.
     */
    public boolean isMatch;

    public boolean isMatch() {
        return isMatch;
    }

    public void setMatch(boolean match) {
        isMatch = match;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    @JSONField(name = "waitMode")
    public boolean waitMode;

    public boolean isWaitMode() {
        return waitMode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Static accessor that returns the same CREATOR instance declared below.
     */
    public static Creator<UserClickLikeResponse> getCREATOR() {
        return CREATOR;
    }

    public void setWaitMode(boolean waitMode) {
        this.waitMode = waitMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UserClickLikeResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte, 1 or 0. The order is isMatch, likes, state, waitMode, and
        // it must match the constructor below.
        dest.writeByte(this.isMatch ? (byte) 1 : (byte) 0);
        dest.writeInt(this.likes);
        dest.writeInt(this.state);
        dest.writeByte(this.waitMode ? (byte) 1 : (byte) 0);
    }

    protected UserClickLikeResponse(Parcel in) {
        // Any nonzero byte reads back as true, so a written 1 restores true and a 0 restores
        // false.
        this.isMatch = in.readByte() != 0;
        this.likes = in.readInt();
        this.state = in.readInt();
        this.waitMode = in.readByte() != 0;
    }

    public static final Creator<UserClickLikeResponse> CREATOR = new Creator<UserClickLikeResponse>() {
        @Override
        public UserClickLikeResponse createFromParcel(Parcel source) {
            return new UserClickLikeResponse(source);
        }

        @Override
        public UserClickLikeResponse[] newArray(int size) {
            return new UserClickLikeResponse[size];
        }
    };
}
