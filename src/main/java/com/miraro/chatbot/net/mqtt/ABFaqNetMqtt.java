/*
 * Keeps one MQTT connection that listens on an FAQ topic and asks NetworkChecker to refresh the
 * FAQ and web view when the server pushes a matching command. connect() or connectIfForeground()
 * lead to doConnect, which builds the user config and client. startConnection then opens the link,
 * and subscribeTopic subscribes right after it without waiting for the connect callback. Incoming
 * publishes go through MsgListener.onPublish to handleMessage. The connect, subscribe, disconnect
 * and listener callbacks all write the shared mqttTypeStatus code and the connected flag. The
 * static sdkReady flag keeps connect() from reopening once a full connect has been started.
 */
package com.miraro.chatbot.net.mqtt;

import android.app.Activity;

import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.utils.Logger;
import com.miraro.chatbot.utils.NetworkChecker;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.Map;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

public class ABFaqNetMqtt {

    /**
     * Set true by startConnection when brakePoint is true. While it is true, connect() only tears
     * the connection down, until setSdkReady(false) clears it.
     */
    private static boolean sdkReady = false;

    /**
     * Values written by the callbacks: 0 disconnected or connect failed, 1 connected, 2 subscribe
     * failed, 3 subscribed, 7 disconnect failed, 8 disconnected.
     */
    private static int mqttTypeStatus = 0;//mqtt连接状态

    private static int retryCount;

    private static boolean verbose = false;

    private static String token;

    private static class InstanceHolder {
        private static final ABFaqNetMqtt INSTANCE = new ABFaqNetMqtt();
    }

    /**
     * Set true only by MsgListener.onConnected and cleared by disconnect and onDisconnected.
     * doConnect returns early while this is true and connection is non-null.
     */
    private boolean connected;
    /**
     * Grows by one on every onConnected event, the first connect included. Nothing here resets it.
     */
    private int reconnectCount;

    private CallbackConnection connection;
    private ChatUserInfo config;

    private ABFaqNetMqtt() {
    }

    public synchronized static ABFaqNetMqtt getInstance() {
        return ABFaqNetMqtt.InstanceHolder.INSTANCE;
    }


    /**
     * Calls doConnect(false), so unlike connect() it neither drops the current connection first
     * nor sets sdkReady. It does nothing while no chat activity is shown or the network is
     * unavailable.
     */
    public void connectIfForeground() {
        Activity activity = ChatViewManager.getChatActivity();
        if (null != activity && NetworkChecker.isNetworkAvailable(activity)) {
            doConnect(false);
        }
    }

    /**
     * Clearing connected and connection first defeats doConnect's early return, so a new client is
     * built. If sdkReady is already true, the call ends with the old connection dropped and
     * nothing reopened.
     */
    public void connect() {
        this.connected = false;
        disconnect();
        if (!ABFaqNetMqtt.this.isSdkReady()) {
            doConnect(true);
        }
    }

    /**
     * brakePoint is passed through to startConnection, where true marks the SDK ready.
     */
    private void doConnect(boolean brakePoint) {
        if (connected && connection != null) {
            return;
        }

        String applicationId = SdkManager.getInstance().getAppInfo().getAppId();
        String userId = SdkManager.getInstance().getUserInfo().getUserId();
        // A null or empty user id falls back to the device id.
        if (userId == null || userId.equals("")) {
            userId = SdkManager.getInstance().getDeviceInfo().getDeviceId();
        }
        // With autoRefresh the topic config is keyed by the device id, while the MQTT client below
        // is still created from userId.
        if (SdkManager.getInstance().autoRefresh) {
            config = new ChatUserInfo(SdkManager.getInstance().getDeviceInfo().getDeviceId(), applicationId);
        } else {
            config = new ChatUserInfo(userId, applicationId);
        }

        try {
            MQTT mqtt = NetworkChecker.createFaqMqtt(applicationId, userId);
            // A null client means nothing is opened and mqttTypeStatus keeps its previous value.
            if(mqtt != null){
                // Drops any earlier connection before the field is overwritten, so only one
                // connection stays open.
                disconnect();
                startConnection(mqtt, brakePoint);

                // The subscribe is issued straight after connect is requested, not from the
                // connect onSuccess callback.
                subscribeTopic();
            }
        } catch (Exception exc) {
            // Failures are only printed; no retry is scheduled here.
            exc.printStackTrace();
        }
    }


    private void startConnection(MQTT mqtt, boolean brakePoint) {
        connection = mqtt.callbackConnection();
        // The listener is attached before connect so connected, disconnected and publish events
        // from this connection reach MsgListener.
        connection.listener(new ABFaqNetMqtt.MsgListener());
        connection.connect(new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                //连接成功
                mqttTypeStatus = 1;
                Logger.getInstance().log("Elva ABFaqNetMQTT connect onSuccess! " + "mqttTypeStatus:" + mqttTypeStatus);
            }

            @Override
            public void onFailure(Throwable e) {
                mqttTypeStatus = 0;
                Logger.log("Elva", "ABFaqNetMQTT connect onFailure! " + "mqttTypeStatus:" + mqttTypeStatus);
                e.printStackTrace();
                // On a failed connect the connection is dropped, but only when a chat activity is
                // shown and the network is up.
                disconnectIfForeground();
            }
        });
        // sdkReady is set as soon as connect is issued, whatever its outcome.
        if(brakePoint){
            ABFaqNetMqtt.setSdkReady(true);
        }
    }

    private void subscribeTopic() {
        //订阅主题
        Topic[] topics = {new Topic(config.getFaqTopic(), QoS.AT_MOST_ONCE)};
        connection.subscribe(topics, new Callback<byte[]>() {
            public void onSuccess(byte[] qoses) {
                //订阅成功
                mqttTypeStatus = 3;
                Logger.getInstance().log("Elva ABFaqNetMQTT subscribe.onSuccess 订阅主题成功..." + config.getTopic() + " " + "mqttTypeStatus:" + mqttTypeStatus);
            }

            public void onFailure(Throwable value) {
                mqttTypeStatus = 2;
                Logger.getInstance().log("Elva ABFaqNetMQTT subscribe.onSuccess 订阅主题失败!" + value.getMessage() + "mqttTypeStatus:" + mqttTypeStatus);
                value.printStackTrace();
            }
        });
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
                    Logger.getInstance().log("Elva ABFaqNetMQTT mqtt disconnect onSuccess mqttTypeStatus:" + mqttTypeStatus);
                }

                public void onFailure(Throwable value) {
                    mqttTypeStatus = 7;
                    Logger.getInstance().log("Elva ABFaqNetMQTT mqtt disconnect onFailure mqttTypeStatus:" + mqttTypeStatus);
                }
            });
            // The field is nulled at once, before the disconnect callback runs. The callbacks only
            // record the status.
            connection = null;
        }
    }


    /**
     * Acts only on cmd "pushSdkMessage" whose params carry a numeric type of 1. For example, type
     * 2 or any other cmd is ignored. A params value that is not JsonData throws
     * ClassCastException, which onPublish's catch logs.
     */
    private void handleMessage(Map<String, Object> parsed) {
        if (null != parsed) {
            JsonData params = (JsonData) parsed.get("params");
            String cmd = (String) parsed.get("cmd");

            if (ChatUtils.isBlank(cmd)) {
                return;
            }

            if(cmd.equals("pushSdkMessage") && null != params && params.has("type") && params.getNumber("type").intValue() == 1){
                NetworkChecker.notifyFaqAndWebView();
            }
        }
    }

    private static boolean isSdkReady() {
        return sdkReady;
    }

    public static void setSdkReady(boolean sdkReady) {
        ABFaqNetMqtt.sdkReady = sdkReady;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        ABFaqNetMqtt.token = token;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setRetryCount(int retryCount) {
        ABFaqNetMqtt.retryCount = retryCount;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    public static void setVerbose(boolean verbose) {
        ABFaqNetMqtt.verbose = verbose;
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


    class MsgListener implements Listener {
        @Override
        public void onDisconnected() {
            mqttTypeStatus = 0;
            connected = false;
            Logger.log("Elva", "ABFaqNetMQTT MsgListener onDisconnected " + "mqttTypeStatus:" + mqttTypeStatus);
            // Once more than five connected events have occurred (the sixth onward), each
            // disconnect also drops the connection if the chat is in the foreground.
            if (reconnectCount > 5) {
                disconnectIfForeground();
            }
        }

        @Override
        public void onConnected() {
            mqttTypeStatus = 1;
            Logger.log("Elva", "ABFaqNetMQTT MsgListener onConnected " + "mqttTypeStatus:" + mqttTypeStatus);
            connected = true;
            reconnectCount += 1;
        }

        @Override
        public void onPublish(UTF8Buffer topic, Buffer body, Runnable ack) {
            Logger.getInstance().log("Elva ABFaqNetMQTT Mqtt onPublish Listener 接收成功! topic : " + topic.toString() + " ------ message : " + new String(body.toByteArray()));
            try {
                // The message is acknowledged before parsing, so a message that fails to parse is
                // still acknowledged.
                ack.run();

                Map<String, Object> parsed = NetworkChecker.parsePublishedMessage(topic, body);
                if (null != parsed) {
                    handleMessage(parsed);
                }
            } catch (Exception e) {
                Logger.getInstance().log("Elva ABFaqNetMQTT Mqtt onPublish response error:" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable e) {
            Logger.getInstance().log("Elva ABFaqNetMQTT Mqtt onPublish Listener onFailure" + e.getMessage());
        }
    }
}
