/*
 * Holds a set of temporary upload credentials as fastjson reads them; the four keys are
 * capitalised in the reply, and each annotation maps one of them to a lower-camel field.
 */
package com.lorreto.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Temporary OSS upload credentials (GET /aliyun/sts).
 */
public class AliyunSTSResponse implements Serializable {
    @JSONField(name = "AccessKeyId")
    private String accessKeyId;
    @JSONField(name = "AccessKeySecret")
    private String accessKeySecret;
    /**
     * The session token that goes with the key pair; all three are read from the same reply.
     */
    @JSONField(name = "SecurityToken")
    private String securityToken;
    /**
     * Kept as the server's text; this class does no parsing or expiry check.
     */
    @JSONField(name = "Expiration")
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
