/*
 * Summarizes a finished video call: coins spent on the call, its total duration, coins spent on
 * gifts, and the coin balance left. All four are primitive longs, so a key missing from the JSON
 * reads as 0 rather than null, unlike the boxed fields of CallDetailBean. The class only stores
 * the values and does not check that the totals agree with remainCoins.
 */
package com.lorreto.chat.data.model.call;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CallEndBean implements Serializable{

    /**视频聊天花费的金币*/
    @JSONField(name = "total_video_chat_price")
    private long totalVideoChatPrice;

    /**视频聊天的总时间*/
    @JSONField(name = "total_video_chat_duration")
    private long totalVideoChatDuration;

    /**赠送的礼物花费的金币*/
    @JSONField(name = "total_gift_coins")
    private long totalGiftCoins;

    /**剩余的金币*/
    @JSONField(name = "remain_coins")
    private long remainCoins;

    public long getTotalVideoChatPrice() {
        return totalVideoChatPrice;
    }

    public void setTotalVideoChatPrice(long totalVideoChatPrice) {
        this.totalVideoChatPrice = totalVideoChatPrice;
    }

    public long getTotalVideoChatDuration() {
        return totalVideoChatDuration;
    }

    public void setTotalVideoChatDuration(long totalVideoChatDuration) {
        this.totalVideoChatDuration = totalVideoChatDuration;
    }

    public long getTotalGiftCoins() {
        return totalGiftCoins;
    }

    public void setTotalGiftCoins(long totalGiftCoins) {
        this.totalGiftCoins = totalGiftCoins;
    }

    public long getRemainCoins() {
        return remainCoins;
    }

    public void setRemainCoins(long remainCoins) {
        this.remainCoins = remainCoins;
    }
}
