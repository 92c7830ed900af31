/*
 * Holds four integer counters read from JSON under snake_case keys, with a getter and setter for
 * each. The same object can also cross Android component boundaries as a Parcelable. writeToParcel
 * flattens the fields, and the Parcel constructor, reached through CREATOR, rebuilds them. Fields
 * missing from the JSON keep the int default of zero.
 */
package com.lorreto.chat.data.model.faceu;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Balance implements Parcelable, Serializable {

    @JSONField(name = "free_msgs_balance")
    int freeMsgsBalance;

    public int getFreeMsgsBalance() {
        return freeMsgsBalance;
    }

    public void setFreeMsgsBalance(int freeMsgsBalance) {
        this.freeMsgsBalance = freeMsgsBalance;
    }

    @JSONField(name = "free_oncam_balance")
    int freeOncamBalance;

    public int getFreeOncamBalance() {
        return freeOncamBalance;
    }

    public void setFreeOncamBalance(int freeOncamBalance) {
        this.freeOncamBalance = freeOncamBalance;
    }

    @JSONField(name = "last_oncam_time")
    int lastOncamTime;

    public int getLastOncamTime() {
        return lastOncamTime;
    }

    public void setLastOncamTime(int lastOncamTime) {
        this.lastOncamTime = lastOncamTime;
    }

    @JSONField(name = "free_show_balance")
    int freeShowBalance;

    public int getFreeShowBalance() {
        return freeShowBalance;
    }

    public void setFreeShowBalance(int freeShowBalance) {
        this.freeShowBalance = freeShowBalance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four ints in a fixed order, and the Parcel constructor below must read them in
     * exactly this order. A Parcel carries no field names, so a swap would silently exchange
     * values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.freeMsgsBalance);
        dest.writeInt(this.freeOncamBalance);
        dest.writeInt(this.lastOncamTime);
        dest.writeInt(this.freeShowBalance);
    }

    public Balance() {
    }

    /**
     * Reads the fields back in write order: messages, on-cam, last on-cam time, then show.
     */
    protected Balance(Parcel in) {
        this.freeMsgsBalance = in.readInt();
        this.freeOncamBalance = in.readInt();
        this.lastOncamTime = in.readInt();
        this.freeShowBalance = in.readInt();
    }

    /**
     * Android finds this static field by name when unparcelling; newArray sizes typed arrays for
     * parcelled lists.
     */
    public static final Creator<Balance> CREATOR = new Creator<Balance>() {
        @Override
        public Balance createFromParcel(Parcel source) {
            return new Balance(source);
        }

        @Override
        public Balance[] newArray(int size) {
            return new Balance[size];
        }
    };
}
