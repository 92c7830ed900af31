/*
 * Holds the display settings for one notification, read from a string key-value map and carried
 * between Android components as a Parcelable. The map constructor fills every field and
 * substitutes a default when a key is absent. The Parcel constructor rebuilds an instance by
 * reading the fields back in exactly the order writeToParcel wrote them, so those two methods must
 * change together.
 */
package com.lorreto.chat.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class NotificationConfig implements Parcelable {
    public String notificationId;
    public String title;
    public String subTitle;
    public String maxTitle;
    public String maxSubTitle;
    public String dpLink;
    public String expandedDpLink;
    public String uri;
    public String maxSubTitleMinor;
    public boolean showWhenUserIsActive;
    public boolean showForcefully;
    public boolean expandable;
    public boolean showStandardNotification;
    public int titleSize;
    public int subTitleSize;
    public int maxTitleSize;
    public int maxSubTitleSize;
    public int maxSubTitleMinorSize;


    public NotificationConfig(Map<String, String> data) {
        if (data.get("id") != null) {
            notificationId = data.get("id");
        } else {
            notificationId = "";
        }

        if (data.get("title") != null) {
            title = data.get("title");
        } else {
            title = "";
        }

        if (data.get("sub_title") != null) {
            subTitle = data.get("sub_title");
        } else {
            subTitle = "";
        }

        if (data.get("dp_link") != null) {
            dpLink = data.get("dp_link");
        } else {
            dpLink = "";
        }

        if (data.get("expanded_dp_link") != null) {
            expandedDpLink = data.get("expanded_dp_link");
        } else {
            expandedDpLink = "";
        }

        if (data.get("uri") != null) {
            uri = data.get("uri");
        } else {
            uri = "lorreto://open";
        }

        if (data.get("max_title") != null) {
            maxTitle = data.get("max_title");
        } else {
            maxTitle = "";
        }

        if (data.get("max_sub_title") != null) {
            maxSubTitle = data.get("max_sub_title");
        } else {
            maxSubTitle = "";
        }

        if (data.get("max_sub_title_minor") != null) {
            maxSubTitleMinor = data.get("max_sub_title_minor");
        } else {
            maxSubTitleMinor = "";
        }

        // Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE" yields
        // true while "1" or "yes" yields false.
        if (data.get("show_when_user_is_active") != null) {
            showWhenUserIsActive = Boolean.parseBoolean(data.get("show_when_user_is_active"));
        } else {
            showWhenUserIsActive = false;
        }

        if (data.get("show_forcefully") != null) {
            showForcefully = Boolean.parseBoolean(data.get("show_forcefully"));
        } else {
            showForcefully = false;
        }

        if (data.get("is_expandable") != null) {
            expandable = Boolean.parseBoolean(data.get("is_expandable"));
        } else {
            expandable = false;
        }

        if (data.get("show_standard_notification") != null) {
            showStandardNotification = Boolean.parseBoolean(data.get("show_standard_notification"));
        } else {
            showStandardNotification = false;
        }

        // Integer.parseInt throws NumberFormatException for text that is not a plain decimal
        // integer, such as "18sp", and that aborts the whole constructor. "18" gives 18, and -1
        // marks a size that was not supplied.
        if (data.get("title_size") != null) {
            titleSize = Integer.parseInt(data.get("title_size"));
        } else {
            titleSize = -1;
        }

        if (data.get("max_title_size") != null) {
            maxTitleSize = Integer.parseInt(data.get("max_title_size"));
        } else {
            maxTitleSize = -1;
        }

        if (data.get("sub_title_size") != null) {
            subTitleSize = Integer.parseInt(data.get("sub_title_size"));
        } else {
            subTitleSize = -1;
        }

        if (data.get("max_sub_title_size") != null) {
            maxSubTitleSize = Integer.parseInt(data.get("max_sub_title_size"));
        } else {
            maxSubTitleSize = -1;
        }

        if (data.get("max_sub_title_minor_size") != null) {
            maxSubTitleMinorSize = Integer.parseInt(data.get("max_sub_title_minor_size"));
        } else {
            maxSubTitleMinorSize = -1;
        }
    }

    /**
     * Returns 0 because the parcel carries only strings, ints and bytes, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written grouped as title, subtitle, links and then flags, not in declaration
        // order. The Parcel constructor must read the same sequence, since Parcel values carry no
        // names.
        dest.writeString(this.notificationId);
        dest.writeString(this.title);
        dest.writeString(this.maxTitle);
        dest.writeInt(this.titleSize);
        dest.writeInt(this.maxTitleSize);
        dest.writeString(this.subTitle);
        dest.writeString(this.maxSubTitle);
        dest.writeString(this.maxSubTitleMinor);
        dest.writeInt(this.subTitleSize);
        dest.writeInt(this.maxSubTitleSize);
        dest.writeInt(this.maxSubTitleMinorSize);
        dest.writeString(this.dpLink);
        dest.writeString(this.expandedDpLink);
        dest.writeString(this.uri);
        // Each flag is written as one byte, 1 for true and 0 for false, and is read back as true
        // for any nonzero byte.
        dest.writeByte(this.showWhenUserIsActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showForcefully ? (byte) 1 : (byte) 0);
        dest.writeByte(this.expandable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showStandardNotification ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the writeToParcel order. Swapping any two reads would hand a value to the wrong
     * field or misparse the rest of the parcel.
     */
    protected NotificationConfig(Parcel in) {
        this.notificationId = in.readString();
        this.title = in.readString();
        this.maxTitle = in.readString();
        this.titleSize = in.readInt();
        this.maxTitleSize = in.readInt();
        this.subTitle = in.readString();
        this.maxSubTitle = in.readString();
        this.maxSubTitleMinor = in.readString();
        this.subTitleSize = in.readInt();
        this.maxSubTitleSize = in.readInt();
        this.maxSubTitleMinorSize = in.readInt();
        this.dpLink = in.readString();
        this.expandedDpLink = in.readString();
        this.uri = in.readString();
        this.showWhenUserIsActive = in.readByte() != 0;
        this.showForcefully = in.readByte() != 0;
        this.expandable = in.readByte() != 0;
        this.showStandardNotification = in.readByte() != 0;

    }

    /**
     * Parcelable requires this static CREATOR field; Android uses it to rebuild single instances
     * and arrays when unmarshalling.
     */
    public static final Parcelable.Creator<NotificationConfig> CREATOR = new Parcelable.Creator<NotificationConfig>() {
        @Override
        public NotificationConfig createFromParcel(Parcel source) {
            return new NotificationConfig(source);
        }

        @Override
        public NotificationConfig[] newArray(int size) {
            return new NotificationConfig[size];
        }
    };
}
