// Stand-in for the Tencent IM SDK's entry point. The SDK's native library cannot load on the JVM
// and its cloud cannot be reached, so this keeps everything in memory for the life of the process:
// users' profiles, friends and blacklists, and for each user its one-to-one conversations with
// their messages and unread counts. A message sent is stored in the sender's conversation and in
// the receiver's, where it counts as unread until the receiver marks the conversation read.
// Callbacks and listeners run at once on the calling thread.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_IN_BLACKLIST = 20007;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager();

    /** The messages of one user with one other user, oldest first. */
    static final class Conv {
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
    }

    private boolean initialized;
    volatile String loginUser;
    private volatile int loginStatus = V2TIM_STATUS_LOGOUT;
    private long nextSeq;
    /** owner -> other user -> their conversation */
    private final Map<String, Map<String, Conv>> conversations = new HashMap<>();
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    final Map<String, Set<String>> friends = new HashMap<>();
    final Map<String, Set<String>> blacklists = new HashMap<>();
    final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMAdvancedMsgListener> advancedMsgListeners = new CopyOnWriteArrayList<>();
    volatile V2TIMConversationListener conversationListener;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return friendshipManager;
    }

    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        initialized = true;
        return true;
    }

    /**
     * Any user may log in with any non-empty signature (there is no signing service to check it
     * against). Logging in as another user replaces the one logged in.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = 0;
        synchronized (this) {
            if (!initialized) {
                code = ERR_SDK_NOT_INITIALIZED;
            } else if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
                code = ERR_INVALID_PARAMETERS;
            } else {
                loginUser = userID;
                loginStatus = V2TIM_STATUS_LOGINED;
                profile(userID);
            }
        }
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, code == ERR_SDK_NOT_INITIALIZED ? "sdk not initialized" : "invalid user id or signature");
        }
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
            loginStatus = V2TIM_STATUS_LOGOUT;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The id of the user logged in, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) {
            simpleMsgListeners.add(listener);
        }
    }

    /** Sends a one-to-one text from the logged-in user; returns the message id, or null when not sent. */
    public String sendC2CTextMessage(String text, String userID, final V2TIMValueCallback<V2TIMMessage> callback) {
        return messageManager.sendMessage(messageManager.createTextMessage(text), userID, null, 0, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) {
                            callback.onError(code, desc);
                        }
                    }
                });
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String me = loginUser;
        if (me == null) {
            if (callback != null) {
                callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        synchronized (this) {
            V2TIMUserFullInfo profile = profile(me);
            if (info.nickName != null) {
                profile.nickName = info.nickName;
            }
            if (info.faceUrl != null) {
                profile.faceUrl = info.faceUrl;
            }
            if (info.selfSignature != null) {
                profile.selfSignature = info.selfSignature;
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    // ---- the store, used by the managers ----

    private V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo profile = profiles.get(userID);
        if (profile == null) {
            profile = new V2TIMUserFullInfo();
            profile.userID = userID;
            profiles.put(userID, profile);
        }
        return profile;
    }

    synchronized Conv conv(String owner, String other, boolean create) {
        Map<String, Conv> byUser = conversations.get(owner);
        if (byUser == null) {
            if (!create) {
                return null;
            }
            byUser = new HashMap<>();
            conversations.put(owner, byUser);
        }
        Conv conv = byUser.get(other);
        if (conv == null && create) {
            conv = new Conv();
            byUser.put(other, conv);
        }
        return conv;
    }

    synchronized void removeConv(String owner, String other) {
        Map<String, Conv> byUser = conversations.get(owner);
        if (byUser != null) {
            byUser.remove(other);
        }
    }

    /** The owner's conversations that hold a message, the latest first. */
    synchronized List<V2TIMConversation> conversationsOf(String owner) {
        List<V2TIMConversation> list = new ArrayList<>();
        Map<String, Conv> byUser = conversations.get(owner);
        if (byUser != null) {
            for (Map.Entry<String, Conv> entry : byUser.entrySet()) {
                if (!entry.getValue().messages.isEmpty()) {
                    list.add(snapshot(entry.getKey(), entry.getValue()));
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessage().seq, a.getLastMessage().seq));
        return list;
    }

    synchronized V2TIMConversation snapshot(String other, Conv conv) {
        V2TIMUserFullInfo profile = profile(other);
        String showName = TextUtils.isEmpty(profile.nickName) ? other : profile.nickName;
        V2TIMMessage last = conv.messages.isEmpty() ? null : conv.messages.get(conv.messages.size() - 1);
        return new V2TIMConversation(other, showName, profile.faceUrl, last, conv.unread);
    }

    /**
     * Stamps the message as sent now by `sender` to `receiver` and stores it in the sender's
     * conversation and, unless the receiver has blacklisted the sender, in the receiver's, where
     * it counts as unread. Returns false when the receiver refused it.
     */
    boolean store(V2TIMMessage message, String sender, String receiver, boolean deliver) {
        boolean refused;
        boolean senderConvNew;
        boolean receiverConvNew = false;
        synchronized (this) {
            V2TIMUserFullInfo profile = profile(sender);
            message.sender = sender;
            message.receiver = receiver;
            message.nickName = profile.nickName;
            message.faceUrl = profile.faceUrl;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.seq = ++nextSeq;
            message.msgID = sender + "-" + message.seq;
            Set<String> blocked = blacklists.get(receiver);
            refused = deliver && blocked != null && blocked.contains(sender);
            message.status = refused ? V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL : V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            Conv own = conv(sender, receiver, true);
            senderConvNew = own.messages.isEmpty();
            own.messages.add(message);
            if (deliver && !refused && !sender.equals(receiver)) {
                Conv theirs = conv(receiver, sender, true);
                receiverConvNew = theirs.messages.isEmpty();
                theirs.messages.add(message);
                theirs.unread++;
            }
        }
        String me = loginUser;
        if (sender.equals(me)) {
            notifyConversation(receiver, senderConvNew);
        }
        if (deliver && !refused && receiver.equals(me) && !sender.equals(me)) {
            notifyConversation(sender, receiverConvNew);
            for (V2TIMAdvancedMsgListener listener : advancedMsgListeners) {
                listener.onRecvNewMessage(message);
            }
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                V2TIMUserInfo from = new V2TIMUserInfo();
                from.userID = sender;
                from.nickName = message.nickName;
                from.faceUrl = message.faceUrl;
                for (V2TIMSimpleMsgListener listener : simpleMsgListeners) {
                    listener.onRecvC2CTextMessage(message.msgID, from, message.getTextElem().getText());
                }
            }
        }
        return !refused;
    }

    /** Tells the conversation listener that the logged-in user's conversation with `other` changed. */
    void notifyConversation(String other, boolean isNew) {
        V2TIMConversationListener listener = conversationListener;
        String me = loginUser;
        if (listener == null || me == null) {
            return;
        }
        Conv conv = conv(me, other, false);
        if (conv == null) {
            return;
        }
        List<V2TIMConversation> changed = new ArrayList<>();
        changed.add(snapshot(other, conv));
        if (isNew) {
            listener.onNewConversation(changed);
        } else {
            listener.onConversationChanged(changed);
        }
    }

    synchronized Set<String> userSet(Map<String, Set<String>> map, String owner) {
        Set<String> set = map.get(owner);
        if (set == null) {
            set = new HashSet<>();
            map.put(owner, set);
        }
        return set;
    }
}
