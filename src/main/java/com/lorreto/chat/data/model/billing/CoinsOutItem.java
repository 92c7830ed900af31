/*
 * Groups coin spending by day: each CoinsOutItem holds the day's text as the server formats it and
 * a nested list of ItemsBean records for that day, both filled by fastjson from the annotated
 * keys.
 */
package com.lorreto.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * One day of coin spending (GET /my/records): the day's text and its records.
 */
public class CoinsOutItem implements Serializable {
    /**
     * Kept as the server's text and not parsed into a date.
     */
    @JSONField(name = "date")
    private String date;
    /**
     * Null when the key is absent, so a day may have no list at all rather than an empty one.
     */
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
     * One spending: coins paid to toUid at time (seconds). type 2 is paid to a host.
     */
    public static class ItemsBean implements Serializable {
        @JSONField(name = "type")
        private int type;
        /**
         * In seconds, not milliseconds: a value of 60 is one minute, and it has to be multiplied
         * by 1000 before it goes to a millisecond API.
         */
        @JSONField(name = "time")
        private long time;
        @JSONField(name = "to_uid")
        private String toUid;
        @JSONField(name = "coins")
        private int coins;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getToUid() {
            return toUid;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }
    }
}
