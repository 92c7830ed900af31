/*
 * Result of an order-status query: the order id under key trade_sn and an integer status code.
 */
package com.lorreto.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class QueryOrderStatus implements Serializable {

    @JSONField(name = "trade_sn")
    public String orderId;

    /**订单状态*/
    @JSONField(name = "status")
    public int status;
}
