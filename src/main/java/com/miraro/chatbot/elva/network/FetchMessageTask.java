/*
 * Polls the server once for the conversation, and only while the chat connection reports
 * "disconnect". The request carries lastChatTime from SdkSettings, and the reply is wrapped in
 * JsonData and handed to a new ReplyHandler. Errors are printed and dropped.
 */
package com.miraro.chatbot.elva.network;

import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.message.ReplyHandler;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.net.mqtt.JsonData;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.HttpRequestHelper;
import com.miraro.chatbot.utils.SdkInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * One poll of the conversation, for when the chat connection is down: the server answers as it
 * does a login, with re_type 2, and the conversation is reloaded from it.
 */
public class FetchMessageTask implements Runnable {

    @Override
    public void run() {
        // Any state other than "disconnect" returns without a request, null included, because the
        // constant is on the left of equals.
        if (!"disconnect".equals(ElvaMqtt.getInstance().getConnectionState())) {
            return;
        }
        try {
            SdkManager manager = SdkManager.getInstance();
            JSONObject body = new JSONObject();
            body.put("appId", manager.getAppInfo().getAppId());
            body.put("playerId", manager.getUserInfo().getUserId());
            body.put("deviceId", manager.getDeviceInfo().getDeviceId());
            body.put("lastChatTime", SdkSettings.getInstance().getLastChatTime());
            body.put("sdkVersion", SdkInfo.version);
            HttpRequestHelper helper = new HttpRequestHelper(ElvaMqtt.getScheme() + "://" + ElvaMqtt.getAppKey() + "/elva/api/sdk/fetchmsg");
            helper.postJson(body);
            String reply = helper.readResponse();
            // Set as soon as a reply has been read and before it is checked, so a blank reply
            // still sets it.
            SdkManager.reportSent = true;
            if (ChatUtils.isBlank(reply)) {
                return;
            }
            JSONObject json = new JSONObject(reply);
            // A reply without re_type gets 2, the login-style reply the conversation is reloaded
            // from; a re_type the server sent is kept.
            if (!json.has("re_type")) {
                json.put("re_type", 2);
            }
            new ReplyHandler(new HashMap<String, Object>()).process(new JsonData(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
