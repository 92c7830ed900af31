/*
 * Posts a JSON description of the app, device and user to the chat network endpoint and prints the
 * response. run calls sendChatRequest, which builds the URL from ElvaMqtt's scheme and app key. It
 * fills the request body from SdkManager, SdkSettings and SdkInfo, and returns the response body,
 * or "" on any error.
 */
package com.miraro.chatbot.bot;

import android.text.TextUtils;

import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.HttpRequestHelper;
import com.miraro.chatbot.utils.SdkInfo;

import org.json.JSONObject;

public class SendChatMsgTask implements Runnable {
    @Override
    public void run() {
        try {
            String responseStr = sendChatRequest();
            // An empty response, including the "" returned on failure, ends the task without
            // printing.
            if (TextUtils.isEmpty(responseStr)) {
                return;
            }
            System.out.println("Elva SendChatMsgNetworkTask responseStr:" + responseStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String sendChatRequest() {
        String appKey = ElvaMqtt.getAppKey();
        // use the default host when none is configured
        String url = ChatUtils.isBlank(appKey) ? "chat-service.example" : appKey;
        StringBuilder uriSB = new StringBuilder().append(ElvaMqtt.getScheme()).append("://").append(url).append("/elva/api/sdk/chatnetwork");
        SdkManager sdkManager = SdkManager.getInstance();
        String userId = sdkManager.getUserInfo().getUserId();
        // fall back to the device id when no user id is set
        if (ChatUtils.isBlank(userId)) {
            userId = SdkManager.getInstance().getDeviceInfo().getDeviceId();
        }
        try {
            String responseStr;
            JSONObject json = new JSONObject();
            json.put("appId", SdkManager.getInstance().getAppInfo().getAppId());
            json.put("deviceId", SdkManager.getInstance().getDeviceInfo().getDeviceId());
            json.put("lan", SdkSettings.getInstance().getLanguage());
            // Holds the user id or, when that was blank, the same value as deviceId.
            json.put("playerId", userId);
            json.put("sdkVersion", SdkInfo.version);
            json.put("sdkVersionDetail", SdkInfo.versionDetail);
            json.put("type", ElvaMqtt.mqttTypeStatus);
            json.put("platform", 2);
            HttpRequestHelper helper = new HttpRequestHelper(uriSB.toString());
            helper.postJson(json);
            responseStr = helper.readResponse();
            return responseStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
