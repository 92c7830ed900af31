package com.miraro.chatbot.manager;

import com.miraro.chatbot.elva.network.InitRequestTask;
import com.miraro.chatbot.message.BaseChatMessage;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the support chat's work off the main thread, one task at a time so that commands reach the
 * server in the order they were given.
 */
public class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Publishes the command; a command that waits for a reply is kept until the reply comes.
     */
    public void runTask(final BaseChatMessage message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ElvaMqtt mqtt = ElvaMqtt.getInstance();
                mqtt.registerRequest(message);
                mqtt.sendToServer(message);
            }
        });
    }

    /**
     * Runs the work once the commands given before it have gone out.
     */
    public void afterCommands(Runnable work) {
        executor.execute(work);
    }

    /**
     * Asks the support server for this app's settings (InitRequestTask).
     */
    public void startInitTask() {
        executor.execute(new InitRequestTask());
    }
}
