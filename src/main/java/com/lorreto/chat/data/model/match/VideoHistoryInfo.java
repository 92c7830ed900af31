/*
 * Holds one call-history record as delivered in JSON: the other party's User, both participants'
 * uids, per-minute charges, a state code, server-side timestamps, who ended the call, and
 * client-reported end time and duration. Every field is private with a plain getter and setter. No
 * method computes or validates anything, so callers must work out derived values such as elapsed
 * time themselves.
 */
package com.lorreto.chat.data.model.match;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorreto.chat.data.model.user.User;

import java.io.Serializable;

public class VideoHistoryInfo implements Serializable {

    @JSONField(name = "call_user_info")
    private User callUserInfo;
    @JSONField(name = "ID")
    private String ID;
    @JSONField(name = "creator_uid")
    private String creatorUid;
    @JSONField(name = "target_uid")
    private String targetUid;
    /**
     * Per-minute charges arrive as strings, so callers must parse them before doing arithmetic; a
     * null means the key was absent.
     */
    @JSONField(name = "charge_per_min_to_creator")
    private String chargePerMinToCreator;
    @JSONField(name = "charge_per_min_to_target")
    private String chargePerMinToTarget;
    /**
     * An int code whose values are interpreted elsewhere; an absent key leaves zero.
     */
    @JSONField(name = "state")
    private int state;
    /**
     * Timestamps are longs that default to zero when missing, so a zero must not be used as a real
     * moment when subtracting. For example, chatEndTime 500 minus a missing chatStartTime 0 would
     * wrongly give 500.
     */
    @JSONField(name = "create_time")
    private long createTime;
    @JSONField(name = "chat_start_time")
    private long chatStartTime;
    @JSONField(name = "chat_end_time")
    private long chatEndTime;
    @JSONField(name = "first_ended_by_uid")
    private String firstEndedByUid;

    @JSONField(name = "call_type")
    private String callType;

    /**
     * The JSON key comes from the annotation, so renaming this field or its accessors leaves the
     * wire key client_ended_by_type unchanged.
     */
    @JSONField(name = "client_ended_by_type")
    private String clientndedEByType;

    @JSONField(name = "rkey")
    private String rkey;

    /**
     * This field keeps its snake_case name, and its accessors getRaise_type and setRaise_type
     * follow it.
     */
    @JSONField(name = "raise_type")
    private String raise_type;
    /**
     * Client end time and duration are kept separate from the server chat times and are not
     * reconciled with them here.
     */
    @JSONField(name = "client_end_time")
    private long clientEndTime;
    @JSONField(name = "client_duration")
    private long clientDuration;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public String getChargePerMinToCreator() {
        return chargePerMinToCreator;
    }

    public void setChargePerMinToCreator(String chargePerMinToCreator) {
        this.chargePerMinToCreator = chargePerMinToCreator;
    }

    public String getChargePerMinToTarget() {
        return chargePerMinToTarget;
    }

    public void setChargePerMinToTarget(String chargePerMinToTarget) {
        this.chargePerMinToTarget = chargePerMinToTarget;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getChatStartTime() {
        return chatStartTime;
    }

    public void setChatStartTime(long chatStartTime) {
        this.chatStartTime = chatStartTime;
    }

    public long getChatEndTime() {
        return chatEndTime;
    }

    public void setChatEndTime(long chatEndTime) {
        this.chatEndTime = chatEndTime;
    }

    public String getFirstEndedByUid() {
        return firstEndedByUid;
    }

    public void setFirstEndedByUid(String firstEndedByUid) {
        this.firstEndedByUid = firstEndedByUid;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getRaise_type() {
        return raise_type;
    }

    public void setRaise_type(String raise_type) {
        this.raise_type = raise_type;
    }

    public long getClientEndTime() {
        return clientEndTime;
    }

    public void setClientEndTime(long clientEndTime) {
        this.clientEndTime = clientEndTime;
    }

    public long getClientDuration() {
        return clientDuration;
    }

    public void setClientDuration(long clientDuration) {
        this.clientDuration = clientDuration;
    }

    public String getClientndedEByType() {
        return clientndedEByType;
    }

    public void setClientndedEByType(String clientndedEByType) {
        this.clientndedEByType = clientndedEByType;
    }

    public String getRkey() {
        return rkey;
    }

    public void setRkey(String rkey) {
        this.rkey = rkey;
    }

    public User getCallUserInfo() {
        return callUserInfo;
    }

    public void setCallUserInfo(User callUserInfo) {
        this.callUserInfo = callUserInfo;
    }

}
