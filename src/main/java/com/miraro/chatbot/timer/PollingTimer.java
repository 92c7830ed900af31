/*
 * Keeps one process-wide Timer that, while started, launches a FetchMessageTask on a new thread
 * every SdkManager.reportTime seconds, beginning immediately. stop cancels and discards both the
 * timer and the task, because a cancelled Timer or TimerTask cannot be scheduled again; the next
 * start2 builds fresh ones.
 */
package com.miraro.chatbot.timer;

import com.miraro.chatbot.elva.network.FetchMessageTask;
import com.miraro.chatbot.manager.SdkManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器
 */
public class PollingTimer extends Timer {

    private static TimerTask pollTask;
    private static PollingTimer instance;

    private PollingTimer() {
        super();
    }

    public static PollingTimer getInstance() {
        if(instance ==null) {
            instance = new PollingTimer();
        }
        return instance;
    }

    public void start2() {
        if(pollTask == null) {
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    FetchMessageTask task = new FetchMessageTask();
                    // Each tick hands the fetch to its own thread, so a slow request does not hold
                    // up the timer thread.
                    new Thread(task).start();
                }
            };
        }
        if(instance == null) {
            instance = new PollingTimer();
        }
        // No initial delay; a reportTime of 30 gives a 30000 ms period, and 1000L keeps the
        // product a long. The same task is rescheduled if start2 runs twice without stop, which
        // Timer rejects.
        instance.schedule(pollTask, 0, SdkManager.reportTime * 1000L);
    }

    public void stop() {
        SdkManager.reportSent = false;
        if(instance != null) {
            instance.cancel();
            instance = null;
        }
        if(pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }
}
