/*
 * Finds a chat message by id in the open chat activity and in the chat fragment, changes its
 * status or timeout task, then pushes the list back so the view redraws. Each public method
 * repeats the same search on both views and skips a view that is null. scheduleTimeout starts a
 * message's TimeoutTask, TimeoutTask.run calls markDelivered, and expire cancels the task before
 * setting status 3. Searches stop at the first message whose id matches; later duplicates are left
 * as they are.
 */
package com.miraro.chatbot.timer;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.ArrayList;

/**
 * 消息状态帮助类
 */
public class MessageStatusHelper {

    /**
     * 取消消息的超时任务，并将消息status置为3
     */
    public static void expire(String msgId) {
        // Both views are looked up at call time, so a view that is not open is simply skipped.
        ChatMainActivity activity = ChatViewManager.getChatActivity();
        ChatFragment fragment = ChatViewManager.getChatFragment();
        if(activity != null) {
            expireInActivity(activity, msgId);
        }
        if(fragment != null) {
            expireInPanel(fragment, msgId);
        }
    }

    /**
     * 取消消息的超时任务，并将消息status置为3
     */
    private static void expireInActivity(ChatMainActivity chatMain, String msgId) {
        ArrayList<ChatMessage2> chatMessageList = chatMain.getMessageList();
        // An empty or null list, or a blank id, does nothing, not even a refresh.
        if(chatMessageList != null && chatMessageList.size() > 0 && !ChatUtils.isBlank(msgId)) {
            int size = chatMessageList.size();
            ChatMessage2 chatMessage;
            for(int i = 0; i < size; i++) {
                chatMessage = chatMessageList.get(i);
                if(chatMessage != null && !ChatUtils.isBlank(chatMessage.getId()) && chatMessage.getId().equals(msgId)) {
                    if(chatMessage.getTimeoutTask() != null) {
                        chatMessage.getTimeoutTask().cancelTask();
                    }
                    // The task reference is dropped, so a later scheduleTimeout for this id finds
                    // no task and does nothing.
                    chatMessage.setTimeoutTask(null);
                    chatMessage.setMsgStatus(3);
                    break;
                }
            }
            // The list is pushed back even when no message matched.
            chatMain.updateMessages(chatMessageList);
        }
    }

    /**
     * 取消消息的超时任务，并将消息status置为3
     */
    private static void expireInPanel(ChatFragment panel, String msgId) {
        ArrayList<ChatMessage2> chatMessageList = panel.getBotMessages();
        if(chatMessageList != null && chatMessageList.size() > 0 && !ChatUtils.isBlank(msgId)) {
            int size = chatMessageList.size();
            ChatMessage2 chatMessage;
            for(int i = 0; i < size; i++) {
                chatMessage = chatMessageList.get(i);
                if(chatMessage != null && !ChatUtils.isBlank(chatMessage.getId()) && chatMessage.getId().equals(msgId)) {
                    if(chatMessage.getTimeoutTask() != null) {
                        chatMessage.getTimeoutTask().cancelTask();
                    }
                    chatMessage.setTimeoutTask(null);
                    chatMessage.setMsgStatus(3);
                    break;
                }
            }
            // Same search as the activity version, run on the fragment's bot message list, which
            // goes back through setDisplayList to redraw.
            panel.setDisplayList(chatMessageList);
        }
    }

    /**
     * 将消息status置为2
     */
    public static void markDelivered(String msgId) {
        ChatMainActivity activity = ChatViewManager.getChatActivity();
        ChatFragment fragment = ChatViewManager.getChatFragment();
        if(activity != null) {
            markDeliveredInActivity(activity, msgId);
        }
        if(fragment != null) {
            markDeliveredInPanel(fragment, msgId);
        }
    }

    /**
     * 将消息status置为2
     */
    private static void markDeliveredInActivity(ChatMainActivity chatMain, String msgId) {
        ArrayList<ChatMessage2> chatMessageList = chatMain.getMessageList();
        if(chatMessageList != null && chatMessageList.size() > 0 && !ChatUtils.isBlank(msgId)) {
            int size = chatMessageList.size();
            ChatMessage2 chatMessage;
            for(int i = 0; i < size; i++) {
                chatMessage = chatMessageList.get(i);
                if(chatMessage != null && !ChatUtils.isBlank(chatMessage.getId()) && chatMessage.getId().equals(msgId)) {
                    // Only the status changes; any pending timeout task stays attached to the
                    // message.
                    chatMessage.setMsgStatus(2);
                    break;
                }
            }
            chatMain.updateMessages(chatMessageList);
        }
    }

    /**
     * 将消息status置为2
     */
    private static void markDeliveredInPanel(ChatFragment panel, String msgId) {
        ArrayList<ChatMessage2> chatMessageList = panel.getBotMessages();
        if(chatMessageList != null && chatMessageList.size() > 0 && !ChatUtils.isBlank(msgId)) {
            int size = chatMessageList.size();
            ChatMessage2 chatMessage;
            for(int i = 0; i < size; i++) {
                chatMessage = chatMessageList.get(i);
                if(chatMessage != null && !ChatUtils.isBlank(chatMessage.getId()) && chatMessage.getId().equals(msgId)) {
                    chatMessage.setMsgStatus(2);
                    break;
                }
            }
            panel.setDisplayList(chatMessageList);
        }
    }

    /**
     * 为消息启动两分钟后执行的超时任务
     */
    public static void scheduleTimeout(String msgId) {
        ChatMainActivity activity = ChatViewManager.getChatActivity();
        ChatFragment fragment = ChatViewManager.getChatFragment();
        if(activity != null) {
            scheduleTimeoutInActivity(activity, msgId);
        }
        if(fragment != null) {
            scheduleTimeoutInPanel(fragment, msgId);
        }
    }

    /**
     * 为消息启动两分钟后执行的超时任务
     */
    private static void scheduleTimeoutInActivity(ChatMainActivity chatMain, String msgId) {
        // Unlike the other helpers it writes nothing back to the view, since only a timer is
        // started.
        ArrayList<ChatMessage2> chatMessageList = chatMain.getMessageList();
        if(chatMessageList != null && chatMessageList.size() > 0 && !ChatUtils.isBlank(msgId)) {
            int size = chatMessageList.size();
            ChatMessage2 chatMessage;
            for(int i = 0; i < size; i++) {
                chatMessage = chatMessageList.get(i);
                // Messages without a timeout task, such as those already expired, are skipped.
                // 1000 * 60 * 2 is 120000 ms, so the task runs once after two minutes on the
                // message's own timer. A TimerTask can be scheduled only once, so this must run at
                // most once per task.
                if(chatMessage != null && !ChatUtils.isBlank(chatMessage.getId()) && chatMessage.getId().equals(msgId) && chatMessage.getTimeoutTask() != null) {
                    // 消息超时未送达任务
                    chatMessage.getTimeoutTask().getTimer().schedule(chatMessage.getTimeoutTask(), 1000 * 60 * 2);
                    break;
                }
            }
        }
    }

    /**
     * 为消息启动两分钟后执行的超时任务
     */
    private static void scheduleTimeoutInPanel(ChatFragment panel, String msgId) {
        ArrayList<ChatMessage2> chatMessageList = panel.getBotMessages();
        if(chatMessageList != null && chatMessageList.size() > 0 && !ChatUtils.isBlank(msgId)) {
            int size = chatMessageList.size();
            ChatMessage2 chatMessage;
            for(int i = 0; i < size; i++) {
                chatMessage = chatMessageList.get(i);
                if(chatMessage != null && !ChatUtils.isBlank(chatMessage.getId()) && chatMessage.getId().equals(msgId) && chatMessage.getTimeoutTask() != null) {
                    // 消息超时未送达任务
                    chatMessage.getTimeoutTask().getTimer().schedule(chatMessage.getTimeoutTask(), 1000 * 60 * 2);
                    break;
                }
            }
        }
    }
}
