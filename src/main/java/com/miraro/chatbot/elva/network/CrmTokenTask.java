/*
 * Posts the app, device, user, push token and platform to the pushtoken endpoint once per run. The
 * three values are stored through PushTokenHelper only when the reply's flag is true, so a refused
 * or failed registration leaves the previously stored values in place.
 */
package com.miraro.chatbot.elva.network;

import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.HttpRequestHelper;
import com.miraro.chatbot.utils.PushTokenHelper;

import org.json.JSONObject;

/**
 * Registers the user's push token with the support server, so that agents' replies reach the
 * user as notifications; what the server accepted is stored for the next comparison.
 */
public class CrmTokenTask implements Runnable {

    /**
     * Fixed at construction, so every run of the same task sends these same values.
     */
    private final String uid;
    private final String token;
    private final int platform;

    public CrmTokenTask(String uid, String token, int platform) {
        this.uid = uid;
        this.token = token;
        this.platform = platform;
    }

    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            body.put("appId", SdkManager.getInstance().getAppInfo().getAppId());
            body.put("deviceId", SdkManager.getInstance().getDeviceInfo().getDeviceId());
            body.put("playerId", uid);
            body.put("token", token);
            body.put("platform", platform);
            HttpRequestHelper helper = new HttpRequestHelper(ElvaMqtt.getScheme() + "://" + ElvaMqtt.getAppKey() + "/elva/api/crm/pushtoken");
            helper.postJson(body);
            String reply = helper.readResponse();
            // A blank reply, or a missing or false flag, counts as refused, since optBoolean gives
            // false for an absent key.
            if (!ChatUtils.isBlank(reply) && new JSONObject(reply).optBoolean("flag")) {
                PushTokenHelper.setCrmPushUid(uid);
                PushTokenHelper.setCrmPushToken(token);
                PushTokenHelper.setCrmPushPlatform(platform);
            }
        } catch (Exception e) {
            // Any failure, unreadable JSON included, is only printed; this task does not retry.
            e.printStackTrace();
        }
    }
}
