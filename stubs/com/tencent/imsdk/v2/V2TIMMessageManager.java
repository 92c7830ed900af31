// Stand-in for the Tencent IM SDK's message manager, over the in-memory store of V2TIMManager.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text), null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(null, new V2TIMCustomElem(data), null);
    }

    /** An image message of a local file; null when the file is not a readable image. */
    public V2TIMMessage createImageMessage(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        V2TIMImageElem.V2TIMImage image = new V2TIMImageElem.V2TIMImage(
                Uri.fromFile(new File(imagePath)).toString(), options.outWidth, options.outHeight);
        return new V2TIMMessage(null, null, new V2TIMImageElem(Collections.singletonList(image)));
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        List<V2TIMAdvancedMsgListener> listeners = V2TIMManager.getInstance().advancedMsgListeners;
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.getInstance().advancedMsgListeners.remove(listener);
    }

    /**
     * Sends a one-to-one message from the logged-in user to `receiver`. Groups do not exist here,
     * and push settings are not used. Returns the message id, or null when nothing was sent.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.loginUser;
        if (me == null) {
            fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (message == null || TextUtils.isEmpty(receiver) || message.sender != null) {
            fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid message or receiver");
            return null;
        }
        if (!manager.store(message, me, receiver, true)) {
            fail(callback, V2TIMManager.ERR_IN_BLACKLIST, "the receiver has blocked the sender");
            return message.getMsgID();
        }
        if (callback != null) {
            callback.onProgress(100);
            callback.onSuccess(message);
        }
        return message.getMsgID();
    }

    /**
     * Stores a message written by the logged-in user (`sender`) in its conversation with `userID`
     * without sending it: the other user never gets it.
     */
    public String insertC2CMessageToLocalStorage(V2TIMMessage message, String userID, String sender,
                                                 V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.loginUser;
        if (me == null) {
            fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (message == null || TextUtils.isEmpty(userID) || message.sender != null || !me.equals(sender)) {
            fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid message, user or sender");
            return null;
        }
        manager.store(message, me, userID, false);
        if (callback != null) {
            callback.onSuccess(message);
        }
        return message.getMsgID();
    }

    /**
     * The messages of the logged-in user's conversation with `userID` that come before
     * `lastMsg` (all of them when null), at most `count`, the latest first.
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.loginUser;
        if (me == null) {
            fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (manager) {
            V2TIMManager.Conv conv = manager.conv(me, userID, false);
            if (conv != null) {
                for (int i = conv.messages.size() - 1; i >= 0 && page.size() < count; i--) {
                    V2TIMMessage message = conv.messages.get(i);
                    if (lastMsg == null || message.seq < lastMsg.seq) {
                        page.add(message);
                    }
                }
            }
        }
        callback.onSuccess(page);
    }

    /**
     * Clears the unread count of the logged-in user's conversation with `userID` and marks the
     * messages that user sent in it as read by their receiver.
     */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.loginUser;
        if (me == null) {
            if (callback != null) {
                callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        boolean changed = false;
        synchronized (manager) {
            V2TIMManager.Conv conv = manager.conv(me, userID, false);
            if (conv != null) {
                changed = conv.unread != 0;
                conv.unread = 0;
                for (V2TIMMessage message : conv.messages) {
                    if (userID.equals(message.sender)) {
                        message.peerRead = true;
                    }
                }
            }
        }
        if (changed) {
            manager.notifyConversation(userID, false);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Removes the messages from the logged-in user's conversations only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.loginUser;
        if (me == null) {
            if (callback != null) {
                callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        synchronized (manager) {
            for (V2TIMMessage message : messages) {
                V2TIMManager.Conv conv = manager.conv(me, message.getUserID(), false);
                if (conv != null) {
                    conv.messages.remove(message);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    static void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) {
            callback.onError(code, desc);
        }
    }
}
