// Stand-in for the Tencent IM SDK's conversation manager, over the in-memory store of
// V2TIMManager. Conversation ids are "c2c_" followed by the other user's id.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.getInstance().conversationListener = listener;
    }

    /**
     * A page of the logged-in user's conversations, the latest first: `count` of them from
     * position `nextSeq` (0 for the first page); the result's next sequence is where the next page
     * starts.
     */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.loginUser;
        if (me == null) {
            V2TIMMessageManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all = manager.conversationsOf(me);
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + Math.max(count, 0), all.size());
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size()));
    }

    /** The sum of the unread counts of the logged-in user's conversations. */
    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.loginUser;
        if (me == null) {
            V2TIMMessageManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        long total = 0;
        for (V2TIMConversation conversation : manager.conversationsOf(me)) {
            total += conversation.getUnreadCount();
        }
        callback.onSuccess(total);
    }

    /** Removes the conversation and its messages from the logged-in user's store only. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.loginUser;
        if (me == null || conversationID == null || !conversationID.startsWith("c2c_")) {
            if (callback != null) {
                callback.onError(me == null ? V2TIMManager.ERR_SDK_NOT_LOGGED_IN : V2TIMManager.ERR_INVALID_PARAMETERS,
                        me == null ? "not logged in" : "invalid conversation id");
            }
            return;
        }
        manager.removeConv(me, conversationID.substring(4));
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
