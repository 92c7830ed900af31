package com.miraro.chatbot.utils;

import android.app.Activity;

import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.elva.network.UploadTask;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.model.UserInfo;
import com.miraro.chatbot.timer.TimeoutTask;
import com.miraro.chatbot.view.ChatViewManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

/**
 * The user's outgoing conversation messages: each is shown at once as "sending" with a timeout
 * (MessageStatusHelper marks it failed when no acknowledgement comes) and kept until delivered, so
 * that a reloaded conversation still lists what the server has not confirmed.
 */
public class ChatMessageSender {

    private static final ArrayList<ChatMessage2> outgoing = new ArrayList<>();

    /**
     * Adds the message (msg, timeStamp, imgFlag) to the open conversation as sending.
     */
    public static void dispatchMessage(Map<String, String> map, Activity activity) {
        ChatFragment fragment = ChatViewManager.getChatFragment();
        if (fragment == null) {
            return;
        }
        String timeStamp = map.get("timeStamp");
        UserInfo user = SdkManager.getInstance().getUserInfo();
        fragment.addTimedMessage(user.getUserId(), user.getUserName(), map, 0, 1, new TimeoutTask(new Timer(), timeStamp));
        ArrayList<ChatMessage2> shown = fragment.getBotMessages();
        if (shown != null && !shown.isEmpty()) {
            synchronized (outgoing) {
                outgoing.add(shown.get(shown.size() - 1));
            }
        }
    }

    /**
     * The sent messages not delivered yet, oldest first.
     */
    public static ArrayList<ChatMessage2> getMessages() {
        ArrayList<ChatMessage2> pending = new ArrayList<>();
        synchronized (outgoing) {
            for (ChatMessage2 message : outgoing) {
                if (message.getMsgStatus() != 3) {
                    pending.add(message);
                }
            }
        }
        return pending;
    }

    /**
     * Sends a failed message again under the same id: text as a new chat command, a picture or
     * video by uploading the local file again.
     */
    public static void sendMessage(Activity activity, String type, String content, String id, String imagePath) {
        ChatFragment fragment = ChatViewManager.getChatFragment();
        if (fragment == null || ChatUtils.isBlank(id)) {
            return;
        }
        ArrayList<ChatMessage2> shown = fragment.getBotMessages();
        if (shown != null) {
            for (ChatMessage2 message : shown) {
                if (message != null && id.equals(message.getId())) {
                    message.setMsgStatus(1);
                    message.setTimeoutTask(new TimeoutTask(new Timer(), id));
                    break;
                }
            }
        }
        fragment.refreshList();
        if (ChatUtils.isBlank(type) || "0".equals(type)) {
            fragment.sendMessageInUi(content, "0", id);
        } else {
            String path = ChatUtils.isBlank(imagePath) ? content : imagePath;
            File file = new File(MediaFileUtils.stripFileScheme(path));
            new Thread(new UploadTask(activity, file, type, id), "Upload-Again").start();
        }
    }
}
