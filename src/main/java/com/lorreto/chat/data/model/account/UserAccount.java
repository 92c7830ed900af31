/*
 * Holds a user's account state as read from server JSON by fastjson: free message and coin
 * balances, grade, membership and payment flags, VIP expiry and a do-not-disturb flag. Each
 * @JSONField ties a field to its server key, so the keys in the annotations, not the Java names,
 * must match the server. UserPayStatus wraps an instance together with a payment flag.
 */
package com.lorreto.chat.data.model.account;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserAccount implements Serializable {

    /**
     * Being a primitive int, this stays 0 when the key is absent from the JSON.
     */
    @JSONField(name = "free_msgs_balance")
    private int freeMsgsBalance;

    /**
     * The server key is remain_coins, the same key CallDetailBean and CallEndBean read into
     * remainCoins; here it lands in gemsBalance as a long.
     */
    @JSONField(name = "remain_coins")
    private long gemsBalance;

    @JSONField(name = "grade")
    private int grade;

    /**终身会员标记, true-是*/
    @JSONField(name = "is_lifetime_vip")
    private boolean isLifetimeVip;

    /**会员标记, true-是*/
    @JSONField(name = "is_vip")
    private boolean isVip;

    /**是否付费过, true-是*/
    @JSONField(name = "is_paid")
    private boolean paid;

    /**vip过期时间*/
    @JSONField(name = "vip_expired")
    private long vipExpired;

    /**免打扰标记,true-开启*/
    @JSONField(name = "isdnd")
    private boolean disturbed;

    public int getFreeMsgsBalance() {
        return freeMsgsBalance;
    }

    public void setFreeMsgsBalance(int freeMsgsBalance) {
        this.freeMsgsBalance = freeMsgsBalance;
    }

    public long getGemsBalance() {
        return gemsBalance;
    }

    public void setGemsBalance(long gemsBalance) {
        this.gemsBalance = gemsBalance;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public boolean isLifetimeVip() {
        return isLifetimeVip;
    }

    public void setLifetimeVip(boolean isLifetimeVip) {
        this.isLifetimeVip = isLifetimeVip;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * This class does not derive isVip from this value; the flag and the expiry are set
     * independently.
     */
    public long getVipExpired() {
        return vipExpired;
    }

    public void setVipExpired(long vipExpired) {
        this.vipExpired = vipExpired;
    }

    /**
     * The server key is isdnd; the Java name differs, so renaming this field leaves the JSON
     * mapping unchanged.
     */
    public boolean isDisturbed() {
        return disturbed;
    }

    public void setDisturbed(boolean disturbed) {
        this.disturbed = disturbed;
    }
}
