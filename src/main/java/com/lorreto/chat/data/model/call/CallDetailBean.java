/*
 * Holds the current state of a call from the server: remaining chat time, remaining coins and the
 * video chat price.
 */
package com.lorreto.chat.data.model.call;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CallDetailBean implements Serializable {

    /**剩余可以聊天的时长*/
    @JSONField(name = "remain_durations")
    private Long remainDuration;

    /**剩余的金币*/
    @JSONField(name = "remain_coins")
    private Long remainCoins;

    /**通话价格*/
    @JSONField(name = "video_chat_price")
    private Long chatPrice;

    public Long getRemainDuration() {
        return remainDuration;
    }

    public void setRemainDuration(Long remainDuration) {
        this.remainDuration = remainDuration;
    }

    public Long getRemainCoins() {
        return remainCoins;
    }

    public void setRemainCoins(Long remainCoins) {
        this.remainCoins = remainCoins;
    }

    public Long getChatPrice() {
        return chatPrice;
    }

    public void setChatPrice(Long chatPrice) {
        this.chatPrice = chatPrice;
    }
}
