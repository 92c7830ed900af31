/*
 * Keeps one process-wide holder for the open one-to-one chat: its ChatInfo, its messages and the
 * list adapter that shows them. The list fills through loadMessages, sendMessage and
 * insertLocalMessage, and through the IM SDK listener registered in the constructor. Each change
 * is reported to the adapter when one is attached. setCurrentChatInfo decides when the held
 * messages are dropped, and a per-request token stops pages asked for before a reset from being
 * added. Read marks are sent only while an adapter is attached.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.MessageListProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.u3029;

import java.util.ArrayList;
import java.util.List;

/**
 * The current one-to-one chat: its messages (oldest first) for the message list, older pages
 * loaded on demand, messages sent to it and received in it. While a list shows the chat, received
 * messages are marked read.
 */
public class ChatManager implements MessageListProvider {
    private static final String MODULE = "ChatManager";
    /**
     * A page shorter than this marks the end of the history.
     */
    private static final int PAGE_SIZE = 20;
    private static final int ERR_NO_CHAT = -1;
    private static ChatManager instance;

    private final List<MessageInfo> messages = new ArrayList<>();
    private ChatInfo currentChatInfo;
    private MessageListAdapter adapter;
    private boolean loading;
    /**
     * A new object for each request. A reply whose object no longer matches, after a newer load or
     * a reset to null, is ignored.
     */
    private Object loadToken;
    private boolean hasMore = true;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    private ChatManager() {
        // Registered once, since the singleton's constructor runs once, and never removed.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                onReceived(msg);
            }
        });
    }

    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    /**
     * Switching to another user's chat drops the messages of the one before; so does coming back
     * to a chat that no list shows, so that opening it reads its messages afresh.
     */
    public void setCurrentChatInfo(ChatInfo chatInfo) {
        // The same chat means both ids are equal and non-null. For example, reopening user "A"
        // with a new ChatInfo for "A" keeps the profile already loaded into the old one.
        boolean sameChat = currentChatInfo != null && chatInfo != null
                && currentChatInfo.getId() != null && currentChatInfo.getId().equals(chatInfo.getId());
        if (sameChat && currentChatInfo.getAnchorInfo() != null && chatInfo.getAnchorInfo() == null) {
            chatInfo.setAnchorInfo(currentChatInfo.getAnchorInfo());
        }
        currentChatInfo = chatInfo;
        // Held messages survive only for the same chat with a list still attached. Otherwise the
        // list, the paging state and any pending load are reset, and the adapter, if any, is
        // redrawn.
        if (!sameChat || adapter == null) {
            messages.clear();
            hasMore = true;
            loadToken = null;
            finishLoading();
            notifyChanged();
        }
    }

    @Override
    public void setAdapter(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public List<MessageInfo> getMessages() {
        return messages;
    }

    /** Detaches the list that showed the chat; its messages are no longer marked read. */
    public void destroy(MessageListAdapter adapter) {
        // Only the attached adapter can detach itself, so an older screen's destroy leaves a newer
        // screen's list attached.
        if (this.adapter == adapter) {
            this.adapter = null;
        }
    }

    /** Loads the page of messages older than those held, then marks the chat read. */
    public void loadMessages() {
        final ChatInfo chat = currentChatInfo;
        // One load at a time, and none after a short page has shown the history is used up.
        if (chat == null || loading || !hasMore) {
            return;
        }
        loading = true;
        final Object token = new Object();
        loadToken = token;
        if (adapter != null) {
            adapter.setLoading(true);
        }
        // The oldest held message anchors the request. It is null on an empty list, which asks for
        // the newest page.
        V2TIMMessage oldest = messages.isEmpty() ? null : messages.get(0).getTimMessage();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chat.getId(), PAGE_SIZE, oldest, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> page) {
                // Dropped without touching loading, since the reset or newer load that changed the
                // token already handles that state.
                if (token != loadToken) {
                    return;
                }
                finishLoading();
                // Also dropped if the current ChatInfo was replaced after the request, even by one
                // with the same id.
                if (chat != currentChatInfo) {
                    return;
                }
                // For example, 20 results leave hasMore true, while 7 set it false, and later
                // loads then return early.
                hasMore = page.size() == PAGE_SIZE;
                List<MessageInfo> older = new ArrayList<>();
                for (V2TIMMessage message : page) {
                    MessageInfo info = u3029.fromTimMessage(message);
                    if (info != null) {
                        // Inserting each message at the front reverses the page: [m9, m8, m7]
                        // becomes [m7, m8, m9], which then goes before the held messages.
                        older.add(0, info);
                    }
                }
                messages.addAll(0, older);
                notifyChanged();
                markRead();
            }

            @Override
            public void onError(int code, String desc) {
                if (token == loadToken) {
                    finishLoading();
                }
            }
        });
    }

    private void finishLoading() {
        loading = false;
        if (adapter != null) {
            adapter.setLoading(false);
        }
    }

    /**
     * Sends the message to the current chat. A new message (retry false) is listed at once as
     * sending; either way it is listed once sent or refused, with its final state.
     */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callback) {
        final ChatInfo chat = currentChatInfo;
        if (chat == null) {
            // With no chat, the callback gets -1 and nothing is listed or sent.
            callback.onError(MODULE, ERR_NO_CHAT, "no chat");
            return;
        }
        if (!retry) {
            // A retried message is not added here; addMessage on the result adds it if absent or
            // refreshes its row.
            addMessage(message);
        }
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), chat.getId(), null, 0, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        // The result updates the list only if the chat is unchanged; the callback
                        // runs either way.
                        if (chat == currentChatInfo) {
                            addMessage(message);
                        }
                        callback.onSuccess(message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (chat == currentChatInfo) {
                            addMessage(message);
                        }
                        callback.onError(MODULE, code, desc);
                    }
                });
    }

    /** Lists the message in the current chat without sending it: the other user never gets it. */
    public void insertLocalMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callback) {
        final ChatInfo chat = currentChatInfo;
        if (chat == null) {
            callback.onError(MODULE, ERR_NO_CHAT, "no chat");
            return;
        }
        // Stored locally as sent by the logged-in user to the current chat's id. It is listed only
        // after storage succeeds.
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message.getTimMessage(), chat.getId(),
                V2TIMManager.getInstance().getLoginUser(), new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage stored) {
                        if (chat == currentChatInfo) {
                            addMessage(message);
                        }
                        callback.onSuccess(message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(MODULE, code, desc);
                    }
                });
    }

    private void onReceived(V2TIMMessage message) {
        ChatInfo chat = currentChatInfo;
        // Messages from anyone but the current chat's user are ignored here.
        if (chat == null || !message.getUserID().equals(chat.getId())) {
            return;
        }
        MessageInfo info = u3029.fromTimMessage(message);
        if (info != null) {
            addMessage(info);
        }
        markRead();
    }

    private void addMessage(MessageInfo message) {
        // indexOf finds a message already listed, so a second add, as after a send, only refreshes
        // its row.
        int index = messages.indexOf(message);
        if (index < 0) {
            messages.add(message);
            if (adapter != null) {
                // Positions given to the adapter are one past the list index: the new last message
                // at index n - 1 is reported at n, and index 2 is refreshed at 3.
                adapter.notifyItemInserted(messages.size());
            }
        } else if (adapter != null) {
            adapter.notifyItemChanged(index + 1);
        }
    }

    /** Marks the current chat read while a list shows it. */
    private void markRead() {
        // Nothing is marked read while no list is attached, so messages received then stay unread.
        if (adapter != null && currentChatInfo != null) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(currentChatInfo.getId(), null);
        }
    }

    private void notifyChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
