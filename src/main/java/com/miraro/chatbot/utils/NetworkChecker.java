package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.model.UserInfo;
import com.miraro.chatbot.net.mqtt.ChatUserInfo;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.net.mqtt.JsonData;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.view.ChatViewManager;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.MQTT;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The support chat's connection helpers: network state, the MQTT clients and the login they send,
 * and the handling of what the server pushes (agent messages, forms, withdrawals, the end of a
 * conversation, FAQ changes).
 */
public class NetworkChecker {

    /**
     * The device's address as last reported; sent with the device details.
     */
    public static String lastPushMessage = "";

    private static boolean loginSent;
    private static String cachedMessages = "";

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Like isNetworkAvailable, and tells the user when there is no network.
     */
    public static boolean checkConnectionAvailable(final Activity activity) {
        if (isNetworkAvailable(activity)) {
            return true;
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(ResourceLookup.getResId(activity, "string", "aihelp_net_desc")), Toast.LENGTH_SHORT).show();
                }
            });
        }
        return false;
    }

    /**
     * Whether the current login is a reconnect, whose reply carries no new welcome.
     */
    public static boolean isLoginSent() {
        return loginSent;
    }

    public static void setLoginSent(boolean sent) {
        loginSent = sent;
    }

    /**
     * Welcome messages kept while they can't be shown; "" clears them.
     */
    public static void setCachedMessages(String messages) {
        cachedMessages = messages == null ? "" : messages;
    }

    /**
     * Agent messages after the first lastCount entries that are newer than the last time the
     * user looked at the conversation.
     */
    public static int countUnread(ArrayList<ChatMessage2> messages, int lastCount) {
        if (messages == null) {
            return 0;
        }
        long lastChatTime = SdkSettings.getInstance().getLastChatTime();
        int count = 0;
        for (int i = Math.max(lastCount, 0); i < messages.size(); i++) {
            ChatMessage2 message = messages.get(i);
            if (message == null || message.getMsgType() != 1) {
                continue;
            }
            try {
                if (Long.parseLong(message.getId()) > lastChatTime) {
                    count++;
                }
            } catch (Exception e) {
                // a message without a time stamp is not counted
            }
        }
        return count;
    }

    /**
     * The chat connection: the broker named by the init reply, a client id of its own for this
     * user.
     */
    public static MQTT createHostMqtt(ChatUserInfo config, String appId, String userId) throws Exception {
        return createMqtt(appId + "_" + userId + "_" + UUID.randomUUID().toString().substring(0, 8));
    }

    /**
     * The FAQ notice connection, to the same broker.
     */
    public static MQTT createFaqMqtt(String appId, String userId) throws Exception {
        return createMqtt(appId + "_" + userId + "_faq_" + UUID.randomUUID().toString().substring(0, 8));
    }

    private static MQTT createMqtt(String clientId) throws Exception {
        MQTT mqtt = new MQTT();
        // 3.1.1: client ids longer than 3.1's 23 characters
        mqtt.setVersion("3.1.1");
        mqtt.setHost(ElvaMqtt.getHost(), ElvaMqtt.getPort());
        mqtt.setClientId(clientId);
        mqtt.setCleanSession(true);
        mqtt.setKeepAlive((short) 60);
        // a broker that can't be reached ends in onFailure instead of retrying for ever
        mqtt.setConnectAttemptsMax(2);
        mqtt.setReconnectAttemptsMax(3);
        mqtt.setReconnectDelay(1000);
        return mqtt;
    }

    /**
     * Allows the login command on the next subscribe; a reconnect's login asks for no welcome.
     */
    public static void sendLogin(boolean reconnect, boolean firstConnect) {
        ElvaMqtt.getInstance().markLoggedIn();
        loginSent = reconnect;
    }

    /**
     * The login command's fields; null while the app is not set up (no app id).
     */
    public static Map<String, Object> buildPublishParams(boolean reconnect) {
        SdkManager manager = SdkManager.getInstance();
        if (ChatUtils.isBlank(manager.getAppInfo().getAppId())) {
            return null;
        }
        UserInfo user = manager.getUserInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", manager.getAppInfo().getAppId());
        params.put("userId", user.getUserId());
        params.put("userName", user.getUserName());
        params.put("serverId", user.getServerId());
        params.put("customData", user.getCustomData());
        params.put("parseId", user.getParseId());
        params.put("token", user.getToken());
        params.put("deviceId", manager.getDeviceInfo().getDeviceId());
        params.put("language", SdkSettings.getInstance().getLanguage());
        params.put("platform", "android");
        params.put("sdkVersion", SdkInfo.version);
        params.put("lastChatTime", SdkSettings.getInstance().getLastChatTime());
        params.put("reconnect", reconnect ? 1 : 0);
        Context context = ChatViewManager.getInstance().getApplicationContext();
        if (context != null) {
            params.put("deviceInfo", DeviceInfo.getDeviceInfoString(context));
        }
        return params;
    }

    /**
     * A pushed message {"cmd": ..., "params": {...}} as a map of "cmd" (text) and "params"
     * (JsonData); null when the body is not such an object.
     */
    public static Map<String, Object> parsePublishedMessage(UTF8Buffer topic, Buffer body) {
        try {
            JSONObject json = new JSONObject(new String(body.toByteArray(), "UTF-8"));
            Map<String, Object> parsed = new HashMap<>();
            parsed.put("cmd", json.optString("cmd"));
            parsed.put("params", new JsonData(json.optJSONObject("params")));
            return parsed;
        } catch (Exception e) {
            Logger.log("Elva", "unreadable push on " + topic + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * An agent's message: msg, timeStamp, nickname, imgFlag.
     */
    public static void handleChatMessage(ChatMainActivity activity, ChatFragment fragment, JsonData params) {
        Map<String, String> map = toMessageMap(params);
        SdkManager.getInstance().setSdkEnabled(false);
        if (activity != null) {
            activity.addMessage(map);
        }
        if (fragment != null) {
            fragment.onUserMessage(map);
        }
    }

    /**
     * A form the agent asks the user to fill: shown as an agent message with its link.
     */
    public static void handlePushMessage(ChatMainActivity activity, ChatFragment fragment, JsonData params) {
        Map<String, String> map = toMessageMap(params);
        map.put("pushFormChat", "1");
        if (params.has("url")) {
            map.put("urlTitle", params.getString("title") == null ? params.getString("url") : params.getString("title"));
            map.put("urlContent", params.getString("url"));
        }
        if (activity != null) {
            activity.addMessage(map);
        }
        if (fragment != null) {
            fragment.onUserMessage(map);
        }
    }

    /**
     * The agent took a message back: the one with that timeStamp leaves the conversation.
     */
    public static void handleWithdraw(ChatMainActivity activity, ChatFragment fragment, JsonData params) {
        String timeStamp = params.getString("timeStamp");
        if (activity != null) {
            activity.removeMessage(timeStamp);
        }
        if (fragment != null) {
            fragment.removeMessage(timeStamp);
        }
    }

    /**
     * The agent ended the conversation: it is marked over and the rating card is offered.
     */
    public static void handlePushOverflag(ChatMainActivity activity, ChatFragment fragment, JsonData params) {
        SdkManager.getInstance().setSdkEnabled(true);
        if (activity != null) {
            activity.refreshPolling();
        }
        if (fragment != null) {
            fragment.addWelcomeMessage();
        }
    }

    private static Map<String, String> toMessageMap(JsonData params) {
        Map<String, String> map = new HashMap<>();
        String timeStamp = params.getString("timeStamp");
        map.put("msg", params.getString("msg") == null ? "" : params.getString("msg"));
        map.put("timeStamp", timeStamp == null ? String.valueOf(System.currentTimeMillis()) : timeStamp);
        map.put("nickname", params.getString("nickname") == null ? "" : params.getString("nickname"));
        map.put("GMName", params.getString("nickname") == null ? "" : params.getString("nickname"));
        if (params.has("imgFlag")) {
            map.put("imgFlag", params.getString("imgFlag"));
        }
        return map;
    }

    /**
     * A reply asking for the logs ("uploadLog" 1 or true) gets them posted to the server.
     */
    public static void handleUploadLogReply(JsonData json) {
        if (json == null || !json.has("uploadLog")) {
            return;
        }
        String flag = json.getString("uploadLog");
        if (!"1".equals(flag) && !"true".equals(flag)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("appId", SdkManager.getInstance().getAppInfo().getAppId());
                    body.put("deviceId", SdkManager.getInstance().getDeviceInfo().getDeviceId());
                    body.put("playerId", SdkManager.getInstance().getUserInfo().getUserId());
                    body.put("logs", ChatUtils.toJsonString(Logger.getLogs()));
                    HttpRequestHelper helper = new HttpRequestHelper(ElvaMqtt.getScheme() + "://" + ElvaMqtt.getAppKey() + "/elva/api/sdk/uploadlog");
                    helper.postJson(body);
                    helper.readResponse();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The FAQs changed on the server: both FAQ stores are fetched again and an open FAQ page is
     * reloaded.
     */
    public static void notifyFaqAndWebView() {
        FaqDownloader.fetchFaqList();
        FaqDownloader.fetchFaqOpList();
        Activity activity = ChatViewManager.getChatActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FaqWebPopup.getInstance().reopen();
                }
            });
        }
    }

    /**
     * A link in an FAQ page that carries "robotQuestion=<text>" asks the chat bot that question.
     */
    public static void handleRobotResultUrl(String url) {
        if (ChatUtils.isBlank(url)) {
            return;
        }
        final String question;
        try {
            question = Uri.parse(url).getQueryParameter("robotQuestion");
        } catch (Exception e) {
            return;
        }
        final ChatFragment fragment = ChatViewManager.getChatFragment();
        if (ChatUtils.isBlank(question) || fragment == null || fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.sendFaqText(question);
            }
        });
    }
}
