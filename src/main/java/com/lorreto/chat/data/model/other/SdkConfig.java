/*
 * Groups three nested configuration blocks read from JSON, one per top-level key, each mapped to
 * its own nested class.
 */
package com.lorreto.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@SuppressWarnings("unused")
public class SdkConfig implements Serializable {

    @JSONField(name = "APPCenter")
    public AppCenterConfig appCenterConfig;

    @JSONField(name = "AIHelp")
    public AiHelpConfig aiHelpConfig;

    @JSONField(name = "AppsFlyer")
    public PurchasePostTimes purchasePostTimes;

    /**
     * A static nested class, so it can be created without an outer SdkConfig.
     */
    public static class AppCenterConfig implements Serializable {

        @JSONField(name = "appid")
        public String appCenterSecket;
    }

    /**
     * Unlike the other two blocks, this is an inner class, so each instance is tied to an
     * enclosing SdkConfig.
     */
    public class AiHelpConfig implements Serializable {

        @JSONField(name = "domainname")
        public String domain;
        @JSONField(name = "appid")
        public String appId;
        @JSONField(name = "apikey")
        public String appKey;
    }

    /**
     * Two double values read from JSON; absent keys leave 0.0.
     */
    public static class PurchasePostTimes implements Serializable {

        @JSONField(name = "af_adjust_times")
        public double adjust_times;
        @JSONField(name = "af_facebook_times")
        public double facebook_times;
    }
}
