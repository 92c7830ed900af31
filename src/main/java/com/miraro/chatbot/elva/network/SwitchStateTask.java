package com.miraro.chatbot.elva.network;

import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.net.mqtt.ABFaqNetMqtt;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.timer.PollingTimer;
import com.miraro.chatbot.view.ChatViewManager;

/**
 * Run when the chat page enters the question view (0) or the conversation (3): the chat
 * connection logs in, which loads the conversation, the FAQ notice connection listens for FAQ
 * changes, and a conversation also polls the server for messages while the connection is down.
 */
public class SwitchStateTask implements Runnable {

    private final int showType;

    public SwitchStateTask(int showType) {
        this.showType = showType;
    }

    @Override
    public void run() {
        ChatFragment fragment = ChatViewManager.getChatFragment();
        if (fragment != null) {
            fragment.showLoading();
        }
        ElvaMqtt.getInstance().connectInForeground(false);
        ABFaqNetMqtt.getInstance().connectIfForeground();
        if (showType == 3) {
            PollingTimer timer = PollingTimer.getInstance();
            timer.stop();
            timer.start2();
        }
        if (fragment != null) {
            fragment.hideLoading();
        }
    }
}
