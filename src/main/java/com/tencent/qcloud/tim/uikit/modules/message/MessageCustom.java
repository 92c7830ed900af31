/*
 * Holds a custom message payload (a business type string, a version number and a content string)
 * and converts it to and from JSON with fastjson. encode and decode catch every exception and
 * return null instead, so callers must check for null.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MessageCustom implements Serializable {

    //business type
    public static final String BUSINESS_ID_GIFT = "gift";
    public static final String BUSINESS_ID_REMOTE_VOICE = "remote_voice";
    public static final String BUSINESS_ID_REMOTE_IMAGE = "remote_image";
    public static final String BUSINESS_ID_REMOTE_VIDEO = "remote_video";
    public static final String BUSINESS_ID_GROUP_CREATE = "group_create";
    public static final String BUSINESS_ID_AV_CALL = "av_call";
    public static final String BUSINESS_ID_BLOCK_WORD = "block_word";
    public static final String BUSINESS_ID_VIRTUAL_VIDEO = "virtual_video";
    public static final String BUSINESS_ID_VIDEO_CALL_STATUS = "video_call_status";
    public static final String BUSINESS_ID_RECEIVED_DEMAND_GIFT = "request_gift";

    /**
     * The JSONField names fix the JSON keys, so renaming these Java fields leaves the JSON format
     * unchanged.
     */
    @JSONField(name = "businessID")
    public String businessID;

    @JSONField(name = "version")
    public int version = 0;

    @JSONField(name = "content")
    public String content;


    /**
     * decode relies on JSON.parseObject building instances, which this no-argument constructor
     * allows.
     */
    public MessageCustom() {

    }

    public MessageCustom(String businessID, String content) {
        this.businessID = businessID;
        this.content = content;
    }

    public static String encode(MessageCustom msg) {
        String text;
        // Any serialization exception is dropped and the method falls through to return null.
        try {
            text = JSON.toJSONString(msg);
            return text;
        } catch (Exception e) {
        }
        return null;
    }

    public static MessageCustom decode(String custom) {
        try {
            // Malformed input returns null; keys missing from valid JSON leave their fields at
            // defaults, such as version 0.
            MessageCustom msg = JSON.parseObject(custom, MessageCustom.class);
            return msg;
        } catch (Exception e) {
            return null;
        }
    }
}
