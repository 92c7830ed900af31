/*
 * Holds the fields of one bot reply at a time and turns a server JSON payload into UI updates.
 * parseResponse walks the "msgs" array. For each entry with a non-empty "msg", it clears the
 * fields and fills them through the parse helpers. notifyViews then copies them into a string map
 * and hands that map and the tag list to the chat activity and fragment. The shared instance is
 * reset on every getInstance call, so field values never survive between callers. dispatchMsgs and
 * sendFeedback are separate entry points: the first caches the message array, the second hands
 * feedback to a ReplyHandler.
 */
package com.miraro.chatbot.bot;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.message.ReplyHandler;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.net.mqtt.JsonData;
import com.miraro.chatbot.utils.NetworkChecker;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatReplyState {
    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static ChatReplyState chatBotInstance = null;
    /**
     * "1" only when the current reply's alicekm type is "faq"; otherwise "0".
     */
    private String commentStatus = "0";
    private String msg;
    /**
     * Cleared once per parseResponse call, not per message, so tags from earlier messages in the
     * same payload remain in the list when later messages are shown.
     */
    private ArrayList<ChatMessage2> tagList = new ArrayList();
    private String urlTitle;
    private String urlContent;
    private String url2Title;
    private String url2Content;
    private String actionStr;
    private String replyStr;
    private String alicekmType;
    private String alicekmId;
    private String url2Type;
    private String url2Id;
    private String timeStamp;
    private String originalData;//raw JSON of the current message
    private String template;

    private ChatReplyState() {
    }

    public static ChatReplyState getInstance() {
        if (chatBotInstance == null) {
            chatBotInstance = new ChatReplyState();
        }
        // Because of this reset, every caller starts from empty reply fields, discarding whatever
        // a previous caller left.
        chatBotInstance.resetFields();
        return chatBotInstance;
    }

    /**
     * Sets every reply field back to "" and commentStatus to "0", so values from one message never
     * leak into the next; tagList is not touched here.
     */
    private void resetFields() {
        commentStatus = "0";
        msg = "";
        urlTitle = "";
        urlContent = "";
        url2Title = "";
        url2Content = "";
        url2Type = "";
        url2Id = "";
        actionStr = "";
        replyStr = "";
        alicekmType = "";
        alicekmId = "";
        timeStamp = "";
        originalData = "";
        template = "";
    }

    /**
     * Stores the "msgs" array as a string through NetworkChecker only when the key exists and the
     * array is non-empty; any parsing exception is caught and only printed.
     */
    public void dispatchMsgs(String msgs) {
        try {
            JSONObject msgJson = new JSONObject(msgs);
            if (msgJson.has("msgs")) {
                JSONArray jsonArray = msgJson.optJSONArray("msgs");
                if (jsonArray.length() > 0) {
                    NetworkChecker.setCachedMessages(jsonArray.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendFeedback(boolean isHelpful, String jsonStr) {
        try {
            Map<String, Object> replyMap = new HashMap<>();
            // Helpful feedback maps to type 2, unhelpful feedback to type 1.
            if (isHelpful) {
                replyMap.put("type", 2);
            } else {
                replyMap.put("type", 1);
            }
            // The ReplyHandler runs only while the MQTT client reports it is not logged in;
            // otherwise nothing is processed here.
            if (!ElvaMqtt.getInstance().isLoggedIn()) {
                ReplyHandler handler = new ReplyHandler(replyMap);
                handler.process(new JsonData(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * question is not parsed; it is forwarded unchanged into each notified map under "question".
     */
    public void parseResponse(String jsonStr, String question) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JsonData jsonData = new JsonData(jsonObject);
            List<JsonData> msgs = jsonData.getArray("msgs");
            tagList.clear();
            if (msgs != null && msgs.size() > 0) {
                for (int i = 0; i < msgs.size(); i++) {
                    JsonData msgData = msgs.get(i);
                    if (msgData != null) {
                        // Entries without a "msg" key, or with an empty one, are skipped entirely
                        // and cause no UI update.
                        if (msgData.has("msg") && !msgData.getString("msg").equals("")) {
                            // Reset per message so that fields such as url2 from a previous entry
                            // do not carry into an entry that lacks them.
                            resetFields();
                            originalData = msgData.getRaw();
                            // parse alicekm
                            parseAliceKm(msgData);
                            // parse url information
                            parseUrl(msgData);
                            //parse url2 information
                            parseUrl2(msgData);
                            // fetch actions & reply
                            parseActions(msgData, i);
                            // fetch tags
                            parseTags(msgData);
                            // update fragment/activity UI
                            notifyViews(question);

                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析alicekm
     *
     * @param msgData
     */
    private void parseAliceKm(JsonData msgData) {

        if (msgData.has("alicekm")) {
            JsonData alicekm = msgData.getObject("alicekm");

            if (alicekm != null) {

                // The id is read only when a "type" key exists; without one, alicekmType,
                // alicekmId and commentStatus keep their reset values.
                if (alicekm.has("type")) {
                    alicekmType = alicekm.getString("type");
                    alicekmId = alicekm.getString("id");

                    // For example, type "faq" gives commentStatus "1", and any other type gives
                    // "0".
                    if (alicekm.getString("type").equals("faq")) {
                        commentStatus = "1";
                    } else {
                        commentStatus = "0";
                    }
                }

            }
        }
    }

    /**
     * 解析url
     *
     */
    private void parseUrl(JsonData msgData) {
        // Besides url, this also sets msg, timeStamp and template for the current message.
        msg = msgData.getString("msg");
        timeStamp = msgData.getString("timeMillis");

        JsonData url = msgData.getObject("url");

        if (url != null) {
            urlTitle = url.getString("title");
            urlContent = url.getString("content");
        }

        // template stays "" when the key is absent.
        if (msgData.has("template")) {
            template = msgData.getString("template");

        }
    }

    /**
     * 解析url2
     *
     */
    private void parseUrl2(JsonData msgData) {
        JsonData url2 = msgData.getObject("url2");
        if (url2 != null) {
            url2Title = url2.getString("title");
            url2Content = url2.getString("content");
            url2Type = url2.getString("type");
            url2Id = url2.getString("id");
        }
    }

    /**
     * 解析tags
     *
     */
    private void parseTags(JsonData msgData) {
        // Appends to tagList rather than replacing it, so two messages with one tag each leave two
        // entries after the second message.
        List<JsonData> tags = msgData.getArray("tags");

        if (tags != null) {
            for (int j = 0; j < tags.size(); j++) {
                JsonData tag = tags.get(j);
                if (tag != null) {
                    ChatMessage2 chatMessage = new ChatMessage2();
                    chatMessage.setTagName(tag.getString("name"));
                    chatMessage.setTagId(tag.getInt("id").intValue());
                    tagList.add(chatMessage);
                }
            }
        }
    }

    /**
     * 解析actions
     *
     */
    private void parseActions(JsonData msgData, int i) {
        StringBuilder actionSB = new StringBuilder();
        StringBuilder replySB = new StringBuilder();
        List<JsonData> actions = msgData.getArray("actions");

        if (actions != null) {
            for (int j = 0; j < actions.size(); j++) {
                JsonData action = actions.get(j);
                if (action != null) {

                    actionSB.append(action.getString("action"));
                    if (j != actions.size() - 1) {
                        actionSB.append("|");
                    }
                    replySB.append(action.getString("reply"));
                    if (j != actions.size() - 1) {
                        replySB.append("|");
                    }
                }
            }
        }
        actionStr = actionSB.toString();
        replyStr = replySB.toString();
    }

    /*
     passes the parsed reply to the open chat activity and chat fragment
      */
    private void notifyViews(String question) {
        // Starts a background thread with the raw message JSON before building the map; the thread
        // is skipped when originalData is blank.
        if (!ChatUtils.isBlank(originalData)) {
            new Thread(new SendChatbotMsgTask(originalData)).start();
        }

        Map<String, String> data = new HashMap<String, String>();
        data.put("timeStamp", timeStamp);
        data.put("msg", msg);
        data.put("commentStatus", commentStatus);
        data.put("template", template);
        data.put("urlTitle", urlTitle);
        data.put("urlContent", urlContent);
        data.put("url2Title", url2Title);
        data.put("url2Content", url2Content);
        data.put("url2Type", url2Type);
        data.put("url2Id", url2Id);
        data.put("actionStr", actionStr);
        data.put("replyStr", replyStr);
        data.put("question", question);
        data.put("alicekmType", alicekmType);
        data.put("alicekmId", alicekmId);
        data.put("originalData", originalData);

        // include the latest tag
        if (tagList != null && tagList.size() > 0) {
            ChatMessage2 tagLatest = tagList.get(tagList.size() - 1);
            data.put("tagName", tagLatest.getTagName());
            data.put("tagId", String.valueOf(tagLatest.getTagId()));
        }

        ChatMainActivity chatMainActivity = ChatViewManager.getChatActivity();
        ChatFragment chatFragment = ChatViewManager.getChatFragment();

        // When both views are present, the activity and the fragment each receive the same map and
        // list; either may be absent.
        if (chatMainActivity != null) {
            chatMainActivity.showReply(data, tagList);
        }

        if (chatFragment != null) {
            chatFragment.onBotMessages(data, tagList);
        }

    }

}
