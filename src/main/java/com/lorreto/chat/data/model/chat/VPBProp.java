/*
 * Describes a chat prop: its animation, icon and dynamic-image URLs, coin price, id, active
 * status, title, how it is obtained and its sort priority. It is filled from server JSON by
 * fastjson through @JSONField and can also be passed between Android components as a Parcelable,
 * through writeToParcel and the protected Parcel constructor reached via CREATOR. Those two must
 * handle the fields in the same order and with matching types, because a Parcel is read back by
 * position, not by name.
 */
package com.lorreto.chat.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VPBProp implements Parcelable, Serializable {

    /**
     * Android looks up this static field to rebuild a VPBProp from a Parcel; createFromParcel
     * delegates to the Parcel constructor and newArray returns an array of the requested size with
     * every slot null.
     */
    public static final Creator<VPBProp> CREATOR = new Creator<VPBProp>() {

        @Override
        public VPBProp createFromParcel(Parcel source) {
            return new VPBProp(source);
        }

        @Override
        public VPBProp[] newArray(int size) {
            return new VPBProp[size];
        }
    };

    /**特效图*/
    @JSONField(name = "anim_effect_url")
    public String animateUrl;

    /**所需的花费*/
    @JSONField(name = "coins")
    public int gemsPrice;

    /**图标*/
    @JSONField(name = "icon")
    public String iconUrl;

    /**唯一id*/
    @JSONField(name = "ID")
    public String id;

    /**状态*/
    @JSONField(name = "status")
    public boolean isActive;

    /**动态图*/
    @JSONField(name = "svga_url")
    public String svgaUrl;

    /**名字*/
    @JSONField(name = "name")
    public String title;

    /**道具获取方式*/
    @JSONField(name = "obtainMethod")
    public int obtainMethod;

    /**sort:优先级*/
    @JSONField(name = "sort")
    public int priority;

    public String getAnimateUrl() {
        return animateUrl;
    }

    public void setAnimateUrl(String animateUrl) {
        this.animateUrl = animateUrl;
    }

    public int getGemsPrice() {
        return gemsPrice;
    }

    public void setGemsPrice(int gemsPrice) {
        this.gemsPrice = gemsPrice;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public int getObtainMethod() {
        return obtainMethod;
    }

    public void setObtainMethod(int obtainMethod) {
        this.obtainMethod = obtainMethod;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine values are written in this fixed order, which the Parcel constructor reads back one
        // to one; a new field must be added at the same position in both places, or every later
        // value is read from the wrong slot.
        dest.writeString(this.animateUrl);
        dest.writeInt(this.gemsPrice);
        dest.writeString(this.iconUrl);
        dest.writeString(this.id);
        // The boolean goes out as one byte, 1 for true and 0 for false; the constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeString(this.svgaUrl);
        dest.writeString(this.title);
        dest.writeInt(this.obtainMethod);
        dest.writeInt(this.priority);
    }

    /**
     * Leaves every field at its default, so fastjson can create an instance and then set the
     * fields.
     */
    public VPBProp() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; for example the second read is readInt into
     * gemsPrice because the second write is writeInt of gemsPrice.
     */
    protected VPBProp(Parcel in) {
        this.animateUrl = in.readString();
        this.gemsPrice = in.readInt();
        this.iconUrl = in.readString();
        this.id = in.readString();
        this.isActive = in.readByte() != 0;
        this.svgaUrl = in.readString();
        this.title = in.readString();
        this.obtainMethod = in.readInt();
        this.priority = in.readInt();
    }
}
