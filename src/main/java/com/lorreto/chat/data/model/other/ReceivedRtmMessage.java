/*
 * Holds a received channel message whose key names the action; the two constants are the key
 * values that callers compare it against.
 */
package com.lorreto.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReceivedRtmMessage implements Serializable {

    @JSONField(name = "channelName")
    public String channelName; // channel id
    @JSONField(name = "orderId")
    public String orderId;
    @JSONField(name = "key")
    public String key; // receive action
    @JSONField(name = "result")
    public String result;

    public static final String ACTION_BLUR = "appraiseYellow";
    public static final String ACTION_REPORT_ORDERS = "adjustReport";
}
