/*
 * Pairs a product id with the reward_by_payment_counts object, kept as a raw JSONObject so its
 * inner keys are not fixed here; PayChannelsResponse lists these.
 */
package com.lorreto.chat.data.model.billing.pre;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ProductInfo implements Serializable {

    @JSONField(name = "product_id")
    public String product_id;

    @JSONField(name = "reward_by_payment_counts")
    public JSONObject rewardByPaymentCountsBean;
}
