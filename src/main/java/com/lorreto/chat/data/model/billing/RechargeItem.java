/*
 * Groups recharge orders by day in the same way: each RechargeItem has the day's text and a list
 * of ItemsBean orders, all read by fastjson from the annotated keys.
 */
package com.lorreto.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * One day of recharge orders (GET /pay/orders): the day's text and its orders.
 */
public class RechargeItem implements Serializable {
    @JSONField(name = "date")
    private String date;
    @JSONField(name = "items")
    private List<ItemsBean> items;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One order: its sku type ("subs" or "inapp"), price and pay time (seconds).
     */
    public static class ItemsBean implements Serializable {
        /**
         * Kept as text, so compare it with equals rather than ==.
         */
        @JSONField(name = "type")
        private String type;
        /**
         * The price stays a string as sent; no number or currency parsing happens here.
         */
        @JSONField(name = "price")
        private String price;
        /**
         * The pay time in seconds, as with CoinsOutItem's time; it is 0 when the key is missing.
         */
        @JSONField(name = "pay_time")
        private long payTime;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }
    }
}
