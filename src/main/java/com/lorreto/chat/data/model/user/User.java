/*
 * Holds a user profile as fastjson reads and writes it, with each field bound to the JSON key in
 * its annotation. AnchorInfo extends it, so every key here is read for anchors too. Getters and
 * setters are its only logic. Missing keys leave strings null and ints at 0, and for gender 0
 * reads as unset.
 */
package com.lorreto.chat.data.model.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * A user's public profile as the server sends it. Keys match the profile form's fields
 * (username, gender, birthday, intro, avatar). Gender: 1 male, 2 female, 0 unset.
 */
public class User implements Serializable {

    /**
     * Kept as a string, so ids compare with equals, not ==.
     */
    @JSONField(name = "uid")
    private String userId;
    @JSONField(name = "username")
    private String userName;
    @JSONField(name = "avatar")
    private String avatar;
    @JSONField(name = "gender")
    private int gender;
    /**
     * Parsed and written in the day-only pattern given, so a time of day is dropped on write and a
     * reply in another pattern won't match it.
     */
    @JSONField(name = "birthday", format = "yyyy-MM-dd")
    private Date birthday;
    /**
     * The field is about but the key is "intro", matching the profile form's field; the field can
     * be renamed freely, but the key cannot.
     */
    @JSONField(name = "intro")
    private String about;
    @JSONField(name = "country")
    private String country;
    @JSONField(name = "country_code")
    private String countryCode;
    /** Online state: 0 offline, 1 online, 2 busy. */
    @JSONField(name = "state")
    private int state;
    /**
     * An int from key "role"; this class gives its values no meaning.
     */
    @JSONField(name = "role")
    private int role;
    /**
     * Read from key "union_code" as text; this class does nothing with it.
     */
    @JSONField(name = "union_code")
    private String unionCode;
    /** A notice from the server, shown to the user on each screen while non-empty. */
    @JSONField(name = "message")
    private String message;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getUnionCode() {
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
