/*
 * Describes one payment channel from the server: its type, name, icon and an optional filter whose
 * values list holds sub-channels. PayChannelsResponse holds these both as the primary channel and
 * in the further list. Sub-channels carry their own channel type, title, thumbnail, value and an
 * openBrowserType flag.
 */
package com.lorreto.chat.data.model.billing.pre;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PayChannel implements Serializable {

    @JSONField(name = "type")
    public String channelType;

    @JSONField(name = "name")
    public String channelName;

    @JSONField(name = "icon")
    public String icon;

    @JSONField(name = "filter")
    public Filter filter;

    /**
     * A nested JSON object under key filter; its key and currency strings and its list of
     * sub-channels are all null when absent.
     */
    public static class Filter implements Serializable{

        @JSONField(name = "key")
        public String key;

        @JSONField(name = "values")
        public List<SubPayChannel> subPayChannels;

        @JSONField(name = "currency")
        public String currency;
    }

    public static class SubPayChannel implements Serializable {

        /**
         * Kept as a raw JSONObject rather than a typed class, so its inner keys are read by
         * whoever consumes it.
         */
        @JSONField(name = "pts")
        public JSONObject pts;

        @JSONField(name = "thumbnail")
        public String thumbnail;

        @JSONField(name = "channel")
        public String channelType;

        @JSONField(name = "title")
        public String title;

        /**是否被选中, 不参与解析*/
        public boolean selected;

        /**在外部浏览器打开*/
        @JSONField(name = "openBrowserType")
        public boolean third;

        @JSONField(name = "value")
        public String value;
    }
}
