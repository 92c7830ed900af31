/*
 * Runs the chat MQTT session. It connects, subscribes to the user's topic and publishes a login
 * request, then routes server commands to the chat screen or to requests that are waiting for a
 * reply. connect() or connectInForeground() lead to doConnect, which refreshes the chat views,
 * builds the config and client and passes the login flags to NetworkChecker. It then calls
 * startConnection and subscribeTopic, and the subscribe success callback sends the login command.
 * sendToServer publishes to "prefix/type" topics. Requests that expect an answer wait in the
 * static pendingRequests map, keyed by type, until handleMessage matches a reply's cmd to them.
 * Static settings are exposed through the accessors.
 */
package com.miraro.chatbot.net.mqtt;

import android.app.Activity;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.message.BaseChatMessage;
import com.miraro.chatbot.message.LogoutCommand;
import com.miraro.chatbot.message.ReplyHandler;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.utils.JsonUtils;
import com.miraro.chatbot.utils.Logger;
import com.miraro.chatbot.utils.NetworkChecker;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

public class ElvaMqtt {

    private static boolean sdkFlag = false;

    /**
     * Values written here: 0 disconnected or connect failed, 1 connected, 2 subscribe failed, 3
     * subscribed, 4 login command reached, 5 login reply processed, 7 disconnect failed, 8
     * disconnected.
     */
    public static int mqttTypeStatus = 0;//mqtt连接状态

    public static boolean enabled;

    /**
     * Set true by startConnection when brakePoint is true. While it is true, connect() only
     * disconnects, until setPaused(false) clears it.
     */
    private static boolean paused = false;

    /**
     * Requests awaiting a reply, keyed by message type. It holds at most one request per type, and
     * a later put replaces the earlier one.
     */
    private static Map<String, BaseChatMessage> pendingRequests = new HashMap();
    /**
     * The setters for these lists replace the reference, and the getters return the live list
     * rather than a copy.
     */
    private static ArrayList<String> topicList = new ArrayList();
    private static ArrayList<String> excludeList = new ArrayList();
    private static ArrayList<String> includeList = new ArrayList();

    private static int port = 1883;
    private static String host = "wss142.supportdesk.example";
    private static String baseUrl = "https://supportdesk.example/elva/mFAQ/show.aspx";
    private static String sessionId = "";
    private static String appKey = "";
    private static String secret = "";
    private static String deviceId = "";
    private static String language = "";
    private static String tenantId = "";
    private static String platform = "";
    private static String scheme = "https";
    private static String uploadUrl = "";

    public static boolean debugMode = false;

    public static boolean initialized = false;

    public static String userToken = "";

    public static String userId = "";

    public static int unreadCount = 0;

    private static class InstanceHolder {
        private static final ElvaMqtt INSTANCE = new ElvaMqtt();
    }

    /**
     * Stored by connect and connectInForeground, then passed to NetworkChecker.sendLogin and
     * buildPublishParams.
     */
    private boolean reconnectEnabled;
    private int reconnectCount;
    private boolean connected;
    /**
     * Set only by markLoggedIn and never cleared here. Until it is true, sendLoginCommand
     * publishes nothing.
     */
    private boolean loggedIn;

    private CallbackConnection connection;
    private ChatUserInfo config;

    private ElvaMqtt() {
    }

    public synchronized static ElvaMqtt getInstance() {
        return ElvaMqtt.InstanceHolder.INSTANCE;
    }

    /**
     * Must be called before the subscription succeeds, or that connection's login command is
     * skipped.
     */
    public void markLoggedIn() {
        this.loggedIn = true;
    }


    /**
     * Calls doConnect(false), so it neither drops the current connection first nor sets paused.
     * Without a shown chat activity and an available network, even the reconnect flag is left
     * unchanged.
     */
    public void connectInForeground(boolean reconnect) {
        Activity activity = ChatViewManager.getChatActivity();
        if (null != activity && NetworkChecker.isNetworkAvailable(activity)) {
            this.reconnectEnabled = reconnect;
            doConnect(false);
        }
    }

    /**
     * Clearing connected and connection defeats doConnect's early return. If paused is already
     * true, the call ends with the connection dropped and nothing reopened.
     */
    public void connect(boolean reconnect) {
        this.reconnectEnabled = reconnect;
        this.connected = false;
        disconnect();
        if (!ElvaMqtt.this.isPaused()) {
            doConnect(true);
        }
    }

    /**
     * The view refresh and the login-sent reset happen before the early-return check, so they run
     * even when an open connection is kept.
     */
    private void doConnect(boolean brakePoint) {
        refreshChatViews();
        NetworkChecker.setLoginSent(false);
        if (connected && connection != null) {
            return;
        }

        String applicationId = SdkManager.getInstance().getAppInfo().getAppId();
        String userId = SdkManager.getInstance().getUserInfo().getUserId();
        // A null or empty user id falls back to the device id.
        if (userId == null || userId.equals("")) {
            userId = SdkManager.getInstance().getDeviceInfo().getDeviceId();
        }
        // With autoRefresh the config uses the device id, while the client below is still created
        // from userId.
        if (SdkManager.getInstance().autoRefresh) {
            config = new ChatUserInfo(SdkManager.getInstance().getDeviceInfo().getDeviceId(), applicationId);
        } else {
            config = new ChatUserInfo(userId, applicationId);
        }

        try {
            // The result is not null-checked here. A null client makes startConnection throw, and
            // the catch below prints it.
            MQTT mqtt = NetworkChecker.createHostMqtt(config, applicationId, userId);

            // The login flags are handed over before the connection exists.
            NetworkChecker.sendLogin(reconnectEnabled, brakePoint);

            // Drops any earlier connection before the field is overwritten.
            disconnect();
            startConnection(mqtt, brakePoint);


            // The subscribe is issued right after connect is requested, not from its onSuccess
            // callback.
            subscribeTopic();

        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }


    private void startConnection(MQTT mqtt, boolean brakePoint) {
        connection = mqtt.callbackConnection();
        connection.listener(new ElvaMqtt.MsgListener());
        connection.connect(new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {

                //连接成功
                mqttTypeStatus = 1;
                Logger.getInstance().log("Elva connect onSuccess! " + "mqttTypeStatus:" + mqttTypeStatus);
            }

            @Override
            public void onFailure(Throwable e) {
                mqttTypeStatus = 0;
                Logger.log("Elva", "connect onFailure! " + "mqttTypeStatus:" + mqttTypeStatus);
                e.printStackTrace();
                // Drops the connection after a failed connect, but only with the chat in the
                // foreground and the network up.
                disconnectIfForeground();
            }
        });
        // paused is set as soon as connect is issued, whatever its outcome.
        if(brakePoint){
            ElvaMqtt.setPaused(true);
        }
    }

    private void subscribeTopic() {
        //订阅主题
        Topic[] topics = {new Topic(config.getTopic(), QoS.AT_MOST_ONCE)};
        connection.subscribe(topics, new Callback<byte[]>() {
            public void onSuccess(byte[] qoses) {
                //订阅成功
                mqttTypeStatus = 3;
                Logger.getInstance().log("Elva subscribe.onSuccess 订阅主题成功..." + config.getTopic() + " " + "mqttTypeStatus:" + mqttTypeStatus);
                //发送登录消息
                sendLoginCommand();
            }
            public void onFailure(Throwable value) {
                mqttTypeStatus = 2;
                Logger.getInstance().log("Elva subscribe.onSuccess 订阅主题失败!" + value.getMessage() + "mqttTypeStatus:" + mqttTypeStatus);
                value.printStackTrace();
            }
        });
    }

    /**
     * The status becomes 4 even when loggedIn is false and nothing is sent.
     */
    private void sendLoginCommand() {
        mqttTypeStatus = 4;
        Logger.getInstance().log("Elva sendLoginCommand! " + "mqttTypeStatus:" + mqttTypeStatus);
        if (!loggedIn) {
            return;
        }

        Map<String, Object> request = NetworkChecker.buildPublishParams(reconnectEnabled);
        // A null request from buildPublishParams means no login is published or registered.
        if (request != null) {
            BaseChatMessage command = new ReplyHandler(request);
            sendToServer(command);
            // handleLoginResponse looks the request up under the cmd "login", so it matches only
            // if the command's type is that same string.
            pendingRequests.put(command.getType(), command);
        }
    }

    public void disconnectIfForeground() {
        Activity activity = ChatViewManager.getChatActivity();
        if (null != activity && NetworkChecker.isNetworkAvailable(activity)) {
            disconnect();
        }
    }

    private void disconnect() {
        if (connection != null) {
            this.connected = false;
            connection.disconnect(new Callback<Void>() {
                public void onSuccess(Void v) {
                    //断开连接回调
                    mqttTypeStatus = 8;
                    Logger.getInstance().log("Elva mqtt disconnect onSuccess mqttTypeStatus:" + mqttTypeStatus);
                }

                public void onFailure(Throwable value) {
                    mqttTypeStatus = 7;
                    Logger.getInstance().log("Elva mqtt disconnect onFailure mqttTypeStatus:" + mqttTypeStatus);
                }
            });
            // The field is nulled at once. Later sendToServer calls return early until a new
            // connection is made.
            connection = null;
        }
    }

    /**
     * Publishes the message's JSON payload to "prefix/type". For example, prefix "p" and type
     * "login" give topic "p/login". The call returns without publishing when there is no
     * connection.
     */
    public void sendToServer(BaseChatMessage message) {
        if (connection == null) {
            return;
        }
        // Before the connection is up only the login command may be published
        if (!connected && !(message instanceof ReplyHandler)) {
            return;
        }
        // getBytes() encodes the JSON with the platform default charset.
        String publishedMessage = JsonUtils.toJson(message.getPayload());
        Logger.getInstance().log("Elva sendToServer topic:" + config.getTopicPrefix() + "/" + message.getType());
        Logger.getInstance().log("Elva sendToServer json:" + publishedMessage);
        try {
            // Published at QoS AT_MOST_ONCE with the retain flag false.
            connection.publish(config.getTopicPrefix() + "/" + message.getType(), publishedMessage.getBytes(), QoS.AT_MOST_ONCE, false, new Callback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Logger.getInstance().log("Elva sendToServer onSuccess " + message.getType());
                    // A logout drops the connection only after its publish has succeeded.
                    if (message instanceof LogoutCommand) {
                        disconnectIfForeground();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    Logger.getInstance().log("Elva sendToServer onFailure " + message.getType());
                    e.printStackTrace();
                }
            });
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
            disconnectIfForeground();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logout commands are never registered. Any other message replaces an earlier pending request
     * of the same type.
     */
    public void registerRequest(BaseChatMessage message) {
        if (message instanceof LogoutCommand) {
            return;
        }
        pendingRequests.put(message.getType(), message);
    }

    /**
     * Routes by cmd only while a chat activity or fragment exists. Without either, only
     * "alice.message.complete" or "logout" has an effect, and that effect is dropping the
     * connection.
     */
    private void handleMessage(Map<String, Object> parsed) {
        final ChatMainActivity activity = ChatViewManager.getChatActivity();
        final ChatFragment fragment = ChatViewManager.getChatFragment();

        if (null != parsed && (activity != null || fragment != null)) {
            JsonData params = (JsonData) parsed.get("params");
            String cmd = (String) parsed.get("cmd");

            if (ChatUtils.isBlank(cmd)) {
                return;
            }

            // Named pushes go to NetworkChecker handlers. "login" and "chat.private" go to
            // pending-request handlers.
            switch (cmd) {
                case "login":
                    this.handleLoginResponse(cmd, params);
                    break;
                case "pushOverflagChat":
                    NetworkChecker.handlePushOverflag(activity, fragment, params);
                    break;
                case "pushFormChat":
                    NetworkChecker.handlePushMessage(activity, fragment, params);
                    break;
                case "pushChat":
                    NetworkChecker.handleChatMessage(activity, fragment, params);
                    break;
                case "pushWithdraw":
                    NetworkChecker.handleWithdraw(activity, fragment, params);
                    break;
                case "chat.private":
                    this.handleResponse(cmd, params);
                    break;
                // Any other cmd is treated as a reply to a pending request registered under that
                // same string.
                default:
                    this.handlePushMessage(cmd, params);
                    break;
            }
        } else if (null != parsed) {
            String cmd = (String) parsed.get("cmd");
            if (null != cmd && (cmd.equals("alice.message.complete") || cmd.equals("logout"))) {
                this.disconnectIfForeground();
            }

        }
    }

    /**
     * The chat views are cleared even when no login request is pending. The request is removed
     * after processing, so a repeated login reply is ignored apart from the clear.
     */
    private void handleLoginResponse(String type, JsonData data) {
        this.clearChatViews();
        BaseChatMessage request = pendingRequests.get(type);
        if (request != null) {
            //登陆成功
            mqttTypeStatus = 5;
            Logger.getInstance().log("Elva Mqtt responseLogin " + "mqttTypeStatus:" + mqttTypeStatus);
            request.process(data);
            pendingRequests.remove(type);
        }
    }

    /**
     * The entry is kept, so the same request processes every later "chat.private" reply.
     */
    private void handleResponse(String type, JsonData data) {
        BaseChatMessage request = pendingRequests.get(type);
        if (request != null) {
            request.process(data);
        }
    }

    private void refreshChatViews() {
        ChatMainActivity mainActivity = ChatViewManager.getChatActivity();
        ChatFragment chatFragment = ChatViewManager.getChatFragment();
        if (mainActivity != null) {
            mainActivity.refresh();
        }
        if (chatFragment != null) {
            chatFragment.refreshList();
        }
    }

    private void clearChatViews() {
        ChatMainActivity mainActivity = ChatViewManager.getChatActivity();
        ChatFragment chatFragment = ChatViewManager.getChatFragment();
        if (mainActivity != null) {
            mainActivity.clear();
        }
        if (chatFragment != null) {
            chatFragment.clearBotMessages();
        }
    }

    /**
     * Keys are unique, so at most one request processes the data. The key is then removed, even
     * when its value was null.
     */
    private void handlePushMessage(String topic, JsonData data) {
        if (pendingRequests.containsKey(topic)) {
            for (Map.Entry<String, BaseChatMessage> entry : pendingRequests.entrySet()) {
                if (entry.getKey().equals(topic) && entry.getValue() != null) {
                    entry.getValue().process(data);
                }
            }
            pendingRequests.remove(topic);
        }
    }

    /**
     * "https" unless the app's support domain names another scheme.
     */
    public static String getScheme() {
        return scheme;
    }

    public static void setScheme(String scheme) {
        ElvaMqtt.scheme = scheme;
    }

    /**
     * Where pictures are uploaded, from the init reply.
     */
    public static String getUploadUrl() {
        return uploadUrl;
    }

    public static void setUploadUrl(String uploadUrl) {
        ElvaMqtt.uploadUrl = uploadUrl;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        ElvaMqtt.appKey = appKey;
    }

    public static void setSecret(String secret) {
        ElvaMqtt.secret = secret;
    }

    public static boolean isSdkFlag() {
        return sdkFlag;
    }

    public static void setSdkFlag(boolean sdkFlag) {
        ElvaMqtt.sdkFlag = sdkFlag;
    }

    private static boolean isPaused() {
        return paused;
    }

    public static void setPaused(boolean paused) {
        ElvaMqtt.paused = paused;
    }


    public static void setSessionId(String vkey) {
        ElvaMqtt.sessionId = vkey;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getTenantId() {
        return tenantId;
    }

    public static void setTenantId(String tenantId) {
        ElvaMqtt.tenantId = tenantId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        ElvaMqtt.deviceId = deviceId;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        ElvaMqtt.language = language;
    }


    public static String getPlatform() {
        return platform;
    }

    public static void setPlatform(String platform) {
        ElvaMqtt.platform = platform;
    }


    /**
     * Gives baseUrl with type 1.
     */
    public static String getHomeUrl() {
        return buildUrl(1);
    }

    /**
     * Appends the FAQ id to a type 3 URL. For example, language "en", app id "A" and faqId "42"
     * give baseUrl + "?type=3&l=en&appid=A&faqid=42".
     */
    public static String getFaqUrl(String faqId) {
        return buildUrl(3) + "&faqid=" + faqId;
    }

    /**
     * The language comes from SdkSettings, not from this class's language field. None of the
     * values are URL-encoded.
     */
    private static String buildUrl(int type) {
        String language = SdkSettings.getInstance().getLanguage();
        String appid = SdkManager.getInstance().getAppInfo().getAppId();
        return baseUrl + "?type=" + type + "&l=" + language + "&appid=" + appid;
    }

    public static void setBaseUrl(String baseUrl) {
        ElvaMqtt.baseUrl = baseUrl;
    }


    public boolean isLoggedIn() {
        return loggedIn;
    }

    public static String getHost() {
        return host;
    }

    public static void setHost(String host) {
        ElvaMqtt.host = host;
    }

    public static int getPort() {
        return port;
    }

    public static void setPort(int port) {
        ElvaMqtt.port = port;
    }

    /**
     * Returns "disconnect" while not connected and an empty string otherwise.
     */
    public String getConnectionState() {
        String connectionState = "";
        if (!connected) {
            connectionState = "disconnect";
        }
        return connectionState;
    }


    public static ArrayList<String> getTopicList() {
        return topicList;
    }

    public static void setTopicList(ArrayList<String> topicList) {
        ElvaMqtt.topicList = topicList;
    }

    public static ArrayList<String> getExcludeList() {
        return excludeList;
    }

    public static void setExcludeList(ArrayList<String> excludeList) {
        ElvaMqtt.excludeList = excludeList;
    }

    public static ArrayList<String> getIncludeList() {
        return includeList;
    }

    public static void setIncludeList(ArrayList<String> includeList) {
        ElvaMqtt.includeList = includeList;
    }

    class MsgListener implements Listener {
        @Override
        public void onDisconnected() {
            mqttTypeStatus = 0;
            connected = false;
            Logger.log("Elva", "MsgListener onDisconnected " + "mqttTypeStatus:" + mqttTypeStatus);
            // reconnectCount is raised by every onConnected event and never reset here. From the
            // sixth connected event onward, each disconnect also drops the connection if the chat
            // is in the foreground.
            if (reconnectCount > 5) {
                disconnectIfForeground();
            }
        }

        @Override
        public void onConnected() {
            mqttTypeStatus = 1;
            Logger.log("Elva", "MsgListener onConnected " + "mqttTypeStatus:" + mqttTypeStatus);
            connected = true;
            reconnectCount += 1;
        }

        @Override
        public void onPublish(UTF8Buffer topic, Buffer body, Runnable ack) {
            Logger.log("SUPPORTDESK", "Elva Mqtt onPublish Listener 接收成功! topic : " + topic.toString() + " ------ message : " + new String(body.toByteArray()));
            try {
                // Acknowledged before parsing, so a message that fails to parse is still
                // acknowledged. Parse and handling errors are logged by the catch.
                ack.run();

                Map<String, Object> parsed = NetworkChecker.parsePublishedMessage(topic, body);
                if (null != parsed) {
                    handleMessage(parsed);
                }
            } catch (Exception e) {
                Logger.getInstance().log("Elva Mqtt onPublish response error:" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable e) {
            Logger.getInstance().log("Elva Mqtt onPublish Listener onFailure" + e.getMessage());
        }
    }
}
