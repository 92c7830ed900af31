/*
 * Carries the payment options from the server: the channel under key primary, further channels
 * under more, and the products list; each stays null if its key is missing.
 */
package com.lorreto.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorreto.chat.data.model.billing.pre.PayChannel;
import com.lorreto.chat.data.model.billing.pre.ProductInfo;

import java.io.Serializable;
import java.util.List;

public class PayChannelsResponse implements Serializable {

    @JSONField(name = "primary")
    public PayChannel firstChannel;

    @JSONField(name = "more")
    public List<PayChannel> secondChannels;

    @JSONField(name = "products")
    public List<ProductInfo> productInfos;

}
