package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The other side of a chat in the tests: a message that another user (an anchor, or the server on
 * its behalf) sends to the app's user, delivered by the IM stand-in as it delivers one sent here.
 */
public final class ImPeer {

    private ImPeer() {
    }

    public static V2TIMMessage text(String from, String to, String text) {
        return send(from, to, V2TIMManager.getMessageManager().createTextMessage(text));
    }

    /** A custom message {businessID, content} as the app's MessageCustom encodes one. */
    public static V2TIMMessage custom(String from, String to, String businessID, String content) {
        com.alibaba.fastjson.JSONObject custom = new com.alibaba.fastjson.JSONObject(true);
        custom.put("businessID", businessID);
        custom.put("content", content);
        byte[] data = custom.toJSONString().getBytes(StandardCharsets.UTF_8);
        return send(from, to, V2TIMManager.getMessageManager().createCustomMessage(data));
    }

    /** The users that owner has added as friends. */
    public static Set<String> friends(String owner) {
        V2TIMManager manager = V2TIMManager.getInstance();
        return new HashSet<>(manager.userSet(manager.friends, owner));
    }

    /** What owner holds of the conversation with other, oldest first (empty when there is none). */
    public static List<V2TIMMessage> messages(String owner, String other) {
        V2TIMManager.Conv conv = V2TIMManager.getInstance().conv(owner, other, false);
        return conv == null ? new ArrayList<>() : new ArrayList<>(conv.messages);
    }

    /** The custom message's JSON ({businessID, content}), or null for another kind. */
    public static String custom(V2TIMMessage message) {
        return message.getCustomElem() == null ? null : new String(message.getCustomElem().getData(), StandardCharsets.UTF_8);
    }

    private static V2TIMMessage send(String from, String to, V2TIMMessage message) {
        V2TIMManager.getInstance().store(message, from, to, true);
        return message;
    }
}
