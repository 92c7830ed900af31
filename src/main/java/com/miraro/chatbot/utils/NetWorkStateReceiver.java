package com.miraro.chatbot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.view.ChatViewManager;

/**
 * Follows the network while a chat page is shown: the conversation entry is offered only online,
 * and the chat connection is made again when the network comes back.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean online = NetworkChecker.isNetworkAvailable(context);
        ChatUserConfig.getInstance().refreshOfflineState(context);
        ChatFragment fragment = ChatViewManager.getChatFragment();
        if (fragment != null) {
            fragment.updateOnlineState(online);
        }
        if (online && "disconnect".equals(ElvaMqtt.getInstance().getConnectionState())) {
            ElvaMqtt.getInstance().connectInForeground(true);
        }
    }
}
