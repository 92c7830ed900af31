/*
 * One-shot timer task for a message id. When it fires it cancels its own timer and sets that
 * message's status to 2 through MessageStatusHelper.markDelivered; cancelTask stops it early.
 */
package com.miraro.chatbot.timer;

import com.miraro.chatbot.utils.ChatUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutTask extends TimerTask {

    /** 定时器 */
    private Timer timer;
    /** 消息id */
    private String message;

    public TimeoutTask(Timer timer, String message) {
        this.timer = timer;
        this.message = message;
    }

    @Override
    public void run() {
        cancelTask();
        if(!ChatUtils.isBlank(message)) {
            MessageStatusHelper.markDelivered(message);
        }
    }

    /**
     * Stops the timer and this task; getTimer returns null afterwards.
     */
    public void cancelTask() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        cancel();
    }

    public Timer getTimer() {
        return timer;
    }
}
