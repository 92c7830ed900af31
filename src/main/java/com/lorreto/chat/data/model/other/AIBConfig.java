/*
 * Holds a remote config block whose field defaults apply whenever a key is absent from the JSON:
 * switch 1, maximum 5, hangup 20, interval 60 and min_coins 60.
 */
package com.lorreto.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@SuppressWarnings("unused")
public class AIBConfig implements Serializable {

    @JSONField(name = "switch")
    public int isOpen = 1;
    @JSONField(name = "maximum")
    public int maximum = 5;
    @JSONField(name = "hangup")
    public int hangup = 20;
    @JSONField(name = "interval")
    public int interval = 60;

    /**
     * Has no getter or setter, so callers read and write it through the public field.
     */
    @JSONField(name = "min_coins")
    public int minCoins = 60;

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public int getHangup() {
        return hangup;
    }

    public void setHangup(int hangup) {
        this.hangup = hangup;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
