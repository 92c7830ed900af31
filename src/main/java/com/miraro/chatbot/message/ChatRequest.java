/*
 * Sends a user message to the bot and turns the bot's JSON reply into a flat string map for
 * display. The constructor fills the inherited params and action. handleResponse then runs the
 * parse steps, each writing fields on this object, and finally send packs those fields into a map.
 * dispatch hands that map and the tag list to the main activity and the chat fragment, whichever
 * exist. When a url2 block whose type is not "9" is present, it hands the map to an SsiInfoTask on
 * a background thread instead.
 */
package com.miraro.chatbot.message;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.bot.SendChatbotMsgTask;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.message.BaseChatMessage;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.net.mqtt.JsonData;
import com.miraro.chatbot.task.SsiInfoTask;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天请求
 */
public final class ChatRequest extends BaseChatMessage {

    /**
     * This list is refilled on each handleResponse. send copies only the last entry into the map,
     * while dispatch passes the whole list to the views.
     */
    private ArrayList<ChatMessage2> tags = new ArrayList<ChatMessage2>();
    private String message = "";
    private Long timeMillis;
    private String question = "";
    /**
     * Becomes "1" only when the alicekm type is faq and "0" for any other type.
     */
    private String commentStatus = "0";
    private String urlTitle = "";
    private String urlContent = "";
    private String url2Title = "";
    private String url2Content = "";
    private String url2Type = "";
    private String url2Id = "";
    /**
     * This is kept after parsing because dispatch uses its presence, together with url2Type, to
     * choose the SsiInfoTask route.
     */
    private JsonData url2Data;
    private String template;
    private String actionStr = "";
    private String replyStr = "";
    /**
     * Holds "1" for a wildcard alicekm reply and "0" otherwise. It stays null until a response is
     * parsed.
     */
    private String replyType;
    private String alicekmType = "";
    private String alicekmId = "";
    private String originalData = "";
    private String isSimilarMatch = "";

    /**
     * img must be non-null, since equals is called on it. imgFlag is sent only when img is exactly
     * "1", and a true type adds answer_type=wildcard.
     */
    public ChatRequest(String content, String img, boolean type) {
        params = new HashMap<String, String>();
        params.put("msg", content);
        if (img.equals("1")) {
            params.put("imgFlag", img);
        }
        if (type) {
            params.put("answer_type", "wildcard");
        }
        action = "alice.message.chat";
    }

    @Override
    public void handleResponse(JsonData jsondata) {
        // 返回结果中包含feedback字段时直接返回
        if (jsondata.has("feedback")) {
            return;
        }
        // The tags are cleared before parsing so that tags from an earlier response on this object
        // do not carry into this one. The raw text is captured first for the background forward in
        // send.
        tags.clear();
        originalData = jsondata.getRaw();

        parseSimilarMatch(jsondata);

        parseAliceKm(jsondata);

        parseReplyType(jsondata);

        parseBasicFields(jsondata);

        parseUrl2(jsondata);

        parseActions(jsondata);

        parseTags(jsondata);

        // send reads every field the parse steps above wrote, so it must run last.
        send();
    }
    private void parseSimilarMatch(JsonData jsondata) {
        if (jsondata.has("isSimilarMatch")) {
            isSimilarMatch = jsondata.getString("isSimilarMatch");
        }
    }

    private void parseAliceKm(JsonData jsondata) {
        if (jsondata.has("alicekm")) {
            JsonData jkmData = jsondata.getObject("alicekm");
            // Without a type key, the previous alicekmType, alicekmId and commentStatus keep their
            // values.
            if (jkmData != null && jkmData.has("type")) {
                alicekmType = jkmData.getString("type");
                alicekmId = jkmData.getString("id");
                if (jkmData.getString("type").equals("faq")) {
                    commentStatus = "1";
                } else {
                    commentStatus = "0";
                }
            }
        }
    }
    private void parseReplyType(JsonData jsondata) {
        // Unlike parseAliceKm, this skips the has check and sets replyType on every call, so a
        // response without alicekm yields "0".
        JsonData alicekmObj = jsondata.getObject("alicekm");
        if (alicekmObj != null) {
            String type = alicekmObj.getString("type");
            if (type != null && type.equals("wildcard")) {
                replyType = "1";
            } else {
                replyType = "0";
            }
        } else {
            replyType = "0";
        }
    }

    private void parseBasicFields(JsonData jsondata) {
        message = jsondata.getString("msg");
        question = jsondata.getString("question");
        timeMillis = jsondata.getLong("timeMillis");
        JsonData jsonUrl = jsondata.getObject("url");
        if (jsonUrl != null) {
            urlTitle = jsonUrl.getString("title");
            urlContent = jsonUrl.getString("content");
        }
        // When the key is absent, template keeps its previous value, which may be null when it is
        // put into the map.
        if (jsondata.has("template")) {
            template = jsondata.getString("template");
        }
    }

    private void parseUrl2(JsonData jsondata) {
        // This is assigned unconditionally, so a response without url2 nulls url2Data. The url2
        // string fields, however, keep their earlier values.
        url2Data = jsondata.getObject("url2");
        if (url2Data != null) {
            url2Title = url2Data.getString("title");
            url2Content = url2Data.getString("content");
            url2Type = url2Data.getString("type");
            url2Id = url2Data.getString("id");
        }
    }

    private void parseTags(JsonData jsondata) {
        List<JsonData> tagsArray = jsondata.getArray("tags");
        if (tagsArray != null) {
            for (int i = 0; i < tagsArray.size(); i++) {
                JsonData jdata = tagsArray.get(i);
                if (jdata == null) {
                    continue;
                }
                ChatMessage2 cm = new ChatMessage2();
                cm.setTagName(jdata.getString("name"));
                cm.setTagId(jdata.getInt("id"));
                tags.add(cm);
            }
        }
    }

    /**
     * Joins each entry's action and reply with "|". For example, entries {a, x} and {b, y} give
     * actionStr "a|b" and replyStr "x|y", so the two strings line up by position.
     */
    private void parseActions(JsonData jsondata) {
        StringBuilder actionSb = new StringBuilder();
        StringBuilder replySb = new StringBuilder();
        List<JsonData> actionsArray = jsondata.getArray("actions");
        if (actionsArray != null) {
            for (int i = 0; i < actionsArray.size(); i++) {
                JsonData jdata = actionsArray.get(i);
                if (jdata == null) {
                    continue;
                }
                actionSb.append(jdata.getString("action"));
                if (i != actionsArray.size() - 1) {
                    actionSb.append("|");
                }
                replySb.append(jdata.getString("reply"));
                if (i != actionsArray.size() - 1) {
                    replySb.append("|");
                }
            }
        }
        // Both strings are overwritten even when there is no actions array, which leaves them
        // empty.
        actionStr = actionSb.toString();
        replyStr = replySb.toString();
    }
    private void send() {
        if (!ChatUtils.isBlank(originalData)) {
            // The raw response is forwarded on its own thread, so building the map and dispatching
            // to the UI below does not wait for it.
            new Thread(new SendChatbotMsgTask(originalData)).start();
        }
        Map<String, String> originalDatas = new HashMap<String, String>();
        originalDatas.put("timeStamp", Long.toString(timeMillis));
        originalDatas.put("msg", message);
        originalDatas.put("commentStatus", commentStatus);
        originalDatas.put("template", template);
        originalDatas.put("urlTitle", urlTitle);
        originalDatas.put("urlContent", urlContent);
        originalDatas.put("url2Title", url2Title);
        originalDatas.put("url2Content", url2Content);
        originalDatas.put("url2Type", url2Type);
        originalDatas.put("url2Id", url2Id);
        originalDatas.put("actionStr", actionStr);
        originalDatas.put("replyStr", replyStr);
        originalDatas.put("replyType", replyType);
        originalDatas.put("question", question);
        originalDatas.put("alicekmType", alicekmType);
        originalDatas.put("alicekmId", alicekmId);
        originalDatas.put("originalData", originalData);
        originalDatas.put("isSimilarMatch", isSimilarMatch);
        // Only the last parsed tag goes into the map. For example, tags [A(3), B(7)] put tagName B
        // and tagId "7".
        if (tags != null && tags.size() > 0) {
            ChatMessage2 cm = tags.get(tags.size() - 1);
            originalDatas.put("tagName", cm.getTagName());
            originalDatas.put("tagId", String.valueOf(cm.getTagId()));
        }

        dispatch(originalDatas);
    }

    private void dispatch(Map<String, String> originalDatas) {
        ChatMainActivity activity = ChatViewManager.getChatActivity();
        ChatFragment fragment = ChatViewManager.getChatFragment();
        if (activity != null) {
            // Any url2 type other than "9" routes through SsiInfoTask instead of direct display.
            // Type "9", or no url2 at all, shows the map right away.
            if (url2Data != null && !ChatUtils.isSameText("9", url2Type)) {
                SsiInfoTask ss = new SsiInfoTask(originalDatas);
                Thread t = new Thread(ss, "窗口一");
                t.start();
            } else {
                activity.showMessage(originalDatas, tags);
            }
        }

        // This is checked independently of the activity. When both exist, each takes its own path,
        // and on the SsiInfoTask route a second task thread is started.
        if (fragment != null) {
            if (url2Data != null && !ChatUtils.isSameText("9", url2Type)) {
                SsiInfoTask ss = new SsiInfoTask(originalDatas);
                Thread t = new Thread(ss, "窗口一");
                t.start();
            } else {
                fragment.onBotMessages(originalDatas, tags);
            }
        }
    }
}
