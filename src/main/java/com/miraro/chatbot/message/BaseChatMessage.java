package com.miraro.chatbot.message;

import com.miraro.chatbot.net.mqtt.JsonData;

import java.util.HashMap;
import java.util.Map;

/**
 * A command published to the support server over MQTT, and the handler of the server's reply to
 * it. Subclasses name the command in type, command or action, and put its fields in data or
 * params.
 */
public abstract class BaseChatMessage {

    protected Map data;
    protected Map params;
    protected String type;
    protected String command;
    protected String action;

    /**
     * The command name: the MQTT topic's last part and the "cmd" of the server's reply.
     */
    public String getType() {
        if (type != null) {
            return type;
        }
        return command != null ? command : action;
    }

    /**
     * What is published: {"cmd": type, "params": fields, "timeStamp": now}.
     */
    public Map<String, Object> getPayload() {
        Map<String, Object> payload = new HashMap<>();
        payload.put("cmd", getType());
        payload.put("params", params != null ? params : (data != null ? data : new HashMap()));
        payload.put("timeStamp", System.currentTimeMillis());
        return payload;
    }

    /**
     * Handles the server's reply; by default as a response.
     */
    public void process(JsonData json) {
        handleResponse(json);
    }

    public void handleResponse(JsonData json) {
    }
}
