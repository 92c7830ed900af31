/*
 * Carries a client app id and a gift-request support flag, mapped from JSON keys of the same
 * names.
 */
package com.lorreto.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DefaultRtmMessage implements Serializable {

    @JSONField(name = "clientAppId")
    public String clientAppId;
    @JSONField(name = "isSupportReqGift")
    public boolean isSupportReqGift;
}
