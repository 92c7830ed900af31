/*
 * Response to creating a web payment order: the order id under trade_sn, the channel, the payment
 * link, and third read from openBrowserType; QueryOrderStatus uses the same trade_sn key.
 */
package com.lorreto.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WebPayCreateOrderResponse implements Serializable {

    /**唯一id*/
    @JSONField(name = "trade_sn")
    public String orderId;

    /**支付渠道*/
    @JSONField(name = "channel")
    public String channel;

    /**支付要用的link*/
    @JSONField(name = "paylink")
    public String link;

    /**在外部浏览器打开*/
    @JSONField(name = "openBrowserType")
    public boolean third;
}
