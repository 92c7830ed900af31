package com.lorreto.chat.data.local.db;

/**
 * Plain mutable record of one purchase order, matching the columns of the order table. It holds
 * ids, product and price details kept as text, two timestamps, a type, an int status, a tracked
 * flag and a check counter.
 */
public class Order {
    public String orderId;
    public String uid;
    public String channelName;
    public String productId;
    public String productType;
    public String price;
    public String currency;
    public String region;
    public long createTimeStamp;
    public long lastModifyTimestamp;
    public String type;
    public int status;

    public boolean tracked;

    public int checkCount;

    /**
     * Lists every field except lastModifyTimestamp, with text values in single quotes.
     */
    @Override
    public String toString() {
        return "Order{" +
                "orderId='" + orderId + '\'' +
                ", uid='" + uid + '\'' +
                ", channelName='" + channelName + '\'' +
                ", productId='" + productId + '\'' +
                ", productType='" + productType + '\'' +
                ", price='" + price + '\'' +
                ", currency='" + currency + '\'' +
                ", region='" + region + '\'' +
                ", createTimeStamp=" + createTimeStamp +
                ", type='" + type + '\'' +
                ", status=" + status +
                ", tracked=" + tracked +
                ", checkCount=" + checkCount +
                '}';
    }
}
