/*
 * Runs a local AliceBot engine and turns its XML replies into JSON message envelopes for the chat
 * UI. init builds the bot from the bot path in the app info and then sends a welcome reply.
 * sendWelcomeAsync and respond later ask the bot again and hand the reshaped JSON to
 * ChatReplyState. Each parse method starts a new shared result object, and the put and parse
 * helpers add fields to it. The parse method also sets the shared hasReply flag, which its caller
 * reads straight afterwards. init must succeed first: while aliceBot is null every later call only
 * clears initialized, and any parse or engine failure clears it too.
 */
package com.miraro.chatbot.bot;

import bitoflife.chatterbean.AliceBot;
import bitoflife.chatterbean.AliceBotMother;
import bitoflife.chatterbean.json.JSONArray;
import bitoflife.chatterbean.json.JSONObject;
import bitoflife.chatterbean.json.XML;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.elva.network.SwitchStateTask;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.utils.Logger;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.view.ChatViewManager;

public class ChatBotManager {
    /**
     * Set true only by a successful init. Cleared again by every failure path in this class,
     * including a welcome without a message and later parse exceptions.
     */
    public static boolean initialized = false;
    public static boolean ready = false;

    /**
     * Built once when the class loads; init calls setUp on it before every newInstance attempt.
     */
    private static AliceBotMother botMother = new AliceBotMother();
    private static AliceBot aliceBot;
    /**
     * Message object under construction, replaced at the start of each parse call. The put and
     * parse helpers write into whichever object is current, so they work only after a parse method
     * has assigned it.
     */
    private static JSONObject result;
    /**
     * Written by each parse method and read by its caller right after the call returns, to decide
     * whether a message was produced.
     */
    private static boolean hasReply;

    public static boolean enabled = false;

    /**
     * language and species go straight to newInstance. A blank bot path, a null bot or any
     * exception sets initialized to false. On success the welcome text is produced at once, and a
     * welcome without a message turns initialized back to false.
     */
    public static void init(String language, String species) {
        // 初始化
        botMother.setUp();

        try {
            String downloadFilePath = SdkManager.getInstance().getAppInfo().getBotUrl();
            if (!ChatUtils.isBlank(downloadFilePath)) {
                if ((aliceBot = botMother.newInstance(downloadFilePath, language, species)) != null) {
                    Logger.log("Elva", "AIBOT 初始化成功。。。。。。。。。。。。。。");
                    // AIBOT 初始化成功
                    initialized = true;
                    // Called before init returns, so the welcome is handled on the thread that
                    // called init.
                    sendWelcomeText();
                } else {
                    Logger.log("Elva", "AIBOT 返回。。。。。。。。。。。bot。。。null");
                    // AIBOT 初始化失败
                    initialized = false;
                }
            } else {
                Logger.log("Elva", "AIBOT 返回。。。。。。。。。。。downloadFilePath。。。null");
                // 没下载到AIBOT，初始化失败
                initialized = false;
            }
        } catch (Exception e) {
            Logger.log("Elva", "AIBOT 返回。。。。。。。。。。。bot。。Exception.");
            // AIBOT 初始化失败
            initialized = false;
            e.printStackTrace();
        }
    }

    /**
     * Sends the fixed input DEFAULTWELCOMETEXT to the bot and dispatches the reshaped reply.
     * parseResponse returns an envelope on every path, so the decision rests on hasReply: a reply
     * without a message clears initialized instead of dispatching.
     */
    private static void sendWelcomeText() {
        String response;
        try {
            if (aliceBot != null) {
                // 初始化成功发送欢迎语
                response = aliceBot.respondXml("DEFAULTWELCOMETEXT");
                try {
                    JSONObject json;
                    if ((json = parseResponse(XML.toJSONObject(response))) != null) {
                        Logger.log("Elva", "AIBOT 返回消息。。。。。。。。。。。。。。1" + json.toString());
                        if (hasReply) {
                            // 发送消息（欢迎语）
                            ChatReplyState.getInstance().dispatchMsgs(json.toString());
                        } else {
                            initialized = false;
                        }
                    } else {
                        initialized = false;
                    }
                } catch (Exception e) {
                    initialized = false;
                    e.printStackTrace();
                }
            } else {
                // 没下到AIBOT
                initialized = false;
            }
        } catch (Exception e) {
            // 初始化失败
            initialized = false;
            e.printStackTrace();
        }
    }

    /**
     * Reshapes the engine reply into {"msgs":[result]}, where result holds msg plus optional
     * alicekm, url, url2 and actions. Never returns null: an empty msgs or msg gives an empty
     * envelope {} with hasReply false. Unlike the other two parse methods it adds no timestamp or
     * tags and does not filter wildcard replies.
     */
    private static JSONObject parseResponse(JSONObject json) {
        JSONObject envelope = new JSONObject();
        JSONArray msgsArr = new JSONArray();
        // The nested element is read back as text and parsed again as its own object; the helpers
        // below repeat this for each level.
        String jsonStr = json.optString("msgs");
        try {
            if (jsonStr == null || jsonStr.equals("")) {
                hasReply = false;
                return envelope;
            }

            result = new JSONObject();

            json = new JSONObject(jsonStr);

            String msg;
            if ((msg = json.optString("msg")) != null && !msg.equals("")) {
                // 有回复
                hasReply = true;
                // Only the msg text is required; each following helper adds its field only when
                // that element is present and non-empty.
                result.put("msg", msg);

                // alicekm
                putAliceKm(json);

                // url
                putUrl(json);

                // url2
                putUrl2(json);

                // actions
                putActions(json);

                msgsArr.put(result);
                envelope.put("msgs", msgsArr);

            } else {
                // 没有回复
                hasReply = false;
                return envelope;
            }

        } catch (Exception e) {
            Logger.log("elvaLog", "AIBOT 返回消息。。。。。。json。。Exception。。。。。。");
            hasReply = false;
            initialized = false;
            e.printStackTrace();
        }
        return envelope;
    }

    /**
     * Copies type and id from the alicekm element into result. Only parseResponse uses it, so a
     * wildcard type is kept here.
     */
    private static void putAliceKm(JSONObject json) throws Exception {
        String alicekmStr = json.optString("alicekm");
        if (alicekmStr != null && !alicekmStr.equals("")) {
            json = new JSONObject(alicekmStr);
            String type;
            String id;
            JSONObject alicekm = new JSONObject();
            type = json.optString("type");
            id = json.optString("id");
            alicekm.put("type", type);
            alicekm.put("id", id);
            result.put("alicekm", alicekm);
        }
    }

    /**
     * Adds url as {title, content}; keys missing from the element become empty strings through
     * optString.
     */
    private static void putUrl(JSONObject json) throws Exception {
        String urlStr = json.optString("url");
        if (urlStr != null && !urlStr.equals("")) {
            json = new JSONObject(urlStr);
            String title;
            String content;
            JSONObject url = new JSONObject();
            title = json.optString("title");
            content = json.optString("content");
            url.put("title", title);
            url.put("content", content);
            result.put("url", url);
        }
    }

    /**
     * Same as putUrl but also copies type and id, giving {title, content, type, id} under url2.
     */
    private static void putUrl2(JSONObject json) throws Exception {
        String url2Str = json.optString("url2");
        if (url2Str != null && !url2Str.equals("")) {
            json = new JSONObject(url2Str);
            String title;
            String content;
            String type;
            String id;
            JSONObject url2 = new JSONObject();
            title = json.optString("title");
            content = json.optString("content");
            type = json.optString("type");
            id = json.optString("id");
            url2.put("title", title);
            url2.put("content", content);
            url2.put("type", type);
            url2.put("id", id);
            result.put("url2", url2);
        }
    }

    /**
     * Builds result.tags as an array of {name, id}, one per tag entry; entries whose inner tag
     * text is empty are skipped.
     */
    private static void putTags(JSONObject json) throws Exception {
        String tagsStr = json.optString("tags");
        if (tagsStr != null && !tagsStr.equals("")) {
            json = new JSONObject(tagsStr);
            String tagStr = json.optString("tag");
            if (tagStr != null && !tagStr.equals("")) {
                // A single tag comes through as an object rather than an array, so text starting
                // with { is wrapped in brackets: {...} becomes the one-element array [{...}]. Text
                // starting with [ is parsed as it is.
                JSONArray tagArr = tagStr.startsWith("{") ? new JSONArray("[" + tagStr + "]") : new JSONArray(tagStr);
                JSONArray tags = new JSONArray();
                JSONObject tagJson;
                String name;
                String id;
                for (int i = 0; i < tagArr.length(); i++) {
                    tagJson = new JSONObject();
                    tagStr = tagArr.getJSONObject(i).optString("tag");
                    if (tagStr == null || tagStr.equals("")) {
                        continue;
                    }
                    json = new JSONObject(tagStr);
                    name = json.optString("name");
                    id = json.optString("id");
                    tagJson.put("name", name);
                    tagJson.put("id", id);
                    // Stores at index i of the source array, so positions follow the source even
                    // when earlier entries were skipped.
                    tags.put(i, tagJson);
                }
                result.put("tags", tags);
            }
        }
    }

    /**
     * Builds result.actions the same way putTags builds tags, including the wrapping of a single
     * object, taking each action's name and reply.
     */
    private static void putActions(JSONObject json) throws Exception {
        String actionsStr = json.optString("actions");
        if (actionsStr != null && !actionsStr.equals("")) {
            json = new JSONObject(actionsStr);
            String actionStr = json.optString("action");
            if (actionStr != null && !actionStr.equals("")) {
                JSONArray actionArr = actionStr.startsWith("{") ? new JSONArray("[" + actionStr + "]") : new JSONArray(actionStr);
                JSONArray actions = new JSONArray();
                JSONObject actionJson;
                String action;
                String reply;
                for (int i = 0; i < actionArr.length(); i++) {
                    actionJson = new JSONObject();
                    actionStr = actionArr.getJSONObject(i).optString("action");
                    if (actionStr == null || actionStr.equals("")) {
                        continue;
                    }
                    json = new JSONObject(actionStr);
                    action = json.optString("name");
                    reply = json.optString("reply");
                    // The name field is stored under the key action, so consumers read action and
                    // reply.
                    actionJson.put("action", action);
                    actionJson.put("reply", reply);
                    actions.put(i, actionJson);
                }
                result.put("actions", actions);
            }
        }
    }

    /**
     * Asks the bot for the welcome text again, with timestamp, tags and wildcard filtering from
     * parseResponseWithTime, and passes the result to sendFeedback with false. When no usable
     * message comes back, initialized is cleared and a SwitchStateTask with argument 0 is started
     * on its own thread.
     */
    public static void sendWelcomeAsync() {
        String response;
        JSONObject json;
        try {
            if (aliceBot != null) {
                // 初始化成功发送欢迎语
                response = aliceBot.respondXml("DEFAULTWELCOMETEXT");
                try {
                    if ((json = parseResponseWithTime(XML.toJSONObject(response))) != null) {
                        Logger.log("elvaLog", "AIBOT 返回消息。。。。。。。。。。。。。。3" + json.toString());
                        if (hasReply) {
                            // 发送消息（欢迎语）
                            ChatReplyState.getInstance().sendFeedback(false, json.toString());
                        } else {
                            initialized = false;
                            SwitchStateTask switchStateTask = new SwitchStateTask(0);
                            new Thread(switchStateTask, "窗口一").start();
                        }
                    } else {
                        initialized = false;
                        SwitchStateTask switchStateTask = new SwitchStateTask(0);
                        new Thread(switchStateTask, "窗口一").start();
                    }
                } catch (Exception e) {
                    initialized = false;
                    e.printStackTrace();
                }
            } else {
                // 没下到AIBOT
                initialized = false;
            }
        } catch (Exception e) {
            // 初始化失败
            initialized = false;
            e.printStackTrace();
        }
    }

    /**
     * Sends the user's question to the bot. A usable reply goes to ChatReplyState.parseResponse
     * together with the question. A null result instead shows the question through whichever of
     * the chat activity and chat fragment currently exists. A null result comes from empty msgs,
     * no msg, a wildcard match or a failure before the envelope exists.
     */
    public static void respond(String question) {
        String response;
        JSONObject json;
        try {
            if (aliceBot != null) {
                response = aliceBot.respondXml(question);
                try {
                    if ((json = parseQuestionResponse(XML.toJSONObject(response), question)) != null) {
                        Logger.log("elvaLog", "AIBOT 返回消息。。。。。。。。。。。。。。4" + json.toString());
                        ChatReplyState.getInstance().parseResponse(json.toString(), question);
                    } else {
                        // Either view may be absent, so each is checked separately, and both are
                        // updated when both exist.
                        ChatMainActivity chatMain = ChatViewManager.getChatActivity();
                        ChatFragment panel = ChatViewManager.getChatFragment();
                        if(chatMain != null) {
                            chatMain.showMessage(question);
                        }
                        if(panel != null) {
                            panel.sendTagText(question);
                        }
                    }
                } catch (Exception e) {
                    initialized = false;
                    e.printStackTrace();
                }
            } else {
                // 没下到AIBOT
                initialized = false;
            }
        } catch (Exception e) {
            // 初始化失败
            initialized = false;
            e.printStackTrace();
        }
    }

    /**
     * Like parseResponse, but it returns null instead of an empty envelope, stamps result with the
     * current time in milliseconds and adds tags. A reply whose alicekm type is wildcard returns
     * null even though hasReply has already been set true.
     */
    private static JSONObject parseResponseWithTime(JSONObject json) {
        Logger.log("elvaLog", "AIBOT 返回消息。。。。。。。。。。。。。。2" + json.toString());
        JSONArray msgsArr = new JSONArray();
        String jsonStr = json.optString("msgs");
        JSONObject envelope = null;
        try {
            if (jsonStr == null || jsonStr.equals("")) {
                hasReply = false;
                return null;
            }

            result = new JSONObject();

            json = new JSONObject(jsonStr);

            String msg;
            if ((msg = json.optString("msg")) != null && !msg.equals("")) {
                envelope = new JSONObject();
                // 有回复
                hasReply = true;
                result.put("msg", msg);

                // 消息时间戳
                result.put("timeMillis", System.currentTimeMillis());

                // alicekm
                JSONObject alicekm = parseAliceKm(json);
                // null here only means a wildcard type; a missing alicekm still yields the
                // non-null result.
                if (alicekm == null) {
                    // wildcard
                    return null;
                }

                // url
                putUrl(json);

                // url2
                putUrl2(json);

                // actions
                putActions(json);

                // tags
                putTags(json);

                msgsArr.put(result);
                envelope.put("msgs", msgsArr);

            } else {
                // 没有回复
                hasReply = false;
                return null;
            }

        } catch (Exception e) {
            Logger.log("elvaLog", "AIBOT 返回消息。。。。。。json。。Exception。。。。。。");
            hasReply = false;
            initialized = false;
            e.printStackTrace();
        }
        return envelope;
    }

    /**
     * Same as parseResponseWithTime, but also stores the question text under question so the reply
     * carries what was asked.
     */
    private static JSONObject parseQuestionResponse(JSONObject json, String message) {
        Logger.log("elvaLog", "AIBOT 返回消息。。。。。。。。。。。。。。2" + json.toString());
        JSONArray msgsArr = new JSONArray();
        String jsonStr = json.optString("msgs");
        JSONObject envelope = null;
        try {
            if (jsonStr == null || jsonStr.equals("")) {
                hasReply = false;
                return null;
            }

            result = new JSONObject();

            json = new JSONObject(jsonStr);

            String msg;
            if ((msg = json.optString("msg")) != null && !msg.equals("")) {
                envelope = new JSONObject();
                // 有回复
                hasReply = true;
                result.put("msg", msg);

                // 消息时间戳
                result.put("timeMillis", System.currentTimeMillis());

                // question
                result.put("question", message);

                // alicekm
                JSONObject alicekm = parseAliceKm(json);
                if (alicekm == null) {
                    // wildcard
                    return null;
                }

                // url
                putUrl(json);

                // url2
                putUrl2(json);

                // actions
                putActions(json);

                // tags
                putTags(json);

                msgsArr.put(result);
                envelope.put("msgs", msgsArr);

            } else {
                // 没有回复
                hasReply = false;
                return null;
            }

        } catch (Exception e) {
            Logger.log("elvaLog", "AIBOT 返回消息。。。。。。json。。Exception。。。。。。");
            hasReply = false;
            initialized = false;
            e.printStackTrace();
        }
        return envelope;
    }

    /**
     * Returns null only when alicekm.type is wildcard. Otherwise it returns the shared result,
     * after adding {type, id} when alicekm is present. Callers only test the return value for
     * null.
     */
    private static JSONObject parseAliceKm(JSONObject json) throws Exception {
        String alicekmStr = json.optString("alicekm");
        if (alicekmStr != null && !alicekmStr.equals("")) {
            json = new JSONObject(alicekmStr);
            String type;
            String id;
            JSONObject alicekm = new JSONObject();
            type = json.optString("type");
            if (type.equals("wildcard")) {
                return null;
            }
            id = json.optString("id");
            alicekm.put("type", type);
            alicekm.put("id", id);
            result.put("alicekm", alicekm);
        }
        return result;
    }
}
