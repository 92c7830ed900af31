package com.miraro.chatbot.elva.faq;

import com.miraro.chatbot.faq.LocalChatStore;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.ConfigUtils;
import com.miraro.chatbot.utils.HttpRequestHelper;
import com.miraro.chatbot.utils.SdkInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the FAQ list from the server when no FAQ file could be used, and stores it as the
 * downloaded file would be (sections and FAQs in FaqDatabase, the list's key, its language).
 */
public class FaqSyncTask implements Runnable {

    @Override
    public void run() {
        String url = ElvaMqtt.getDeviceId();
        if (ChatUtils.isBlank(url)) {
            url = ElvaMqtt.getScheme() + "://" + ElvaMqtt.getAppKey() + "/elva/api/faqs";
        }
        JSONObject reply = fetch(url);
        JSONArray faqlist = reply == null ? null : reply.optJSONArray("faqlist");
        if (faqlist == null) {
            return;
        }
        if (new LocalChatStore().saveAll(faqlist)) {
            SdkManager.getInstance().enableLog = true;
            SdkSettings.getInstance().setFaqDbKey(reply.optString("faqkey"));
            ConfigUtils.putBoolean("isFirstinit", true);
            ConfigUtils.putString("sqliteFaqLanguage", SdkManager.getInstance().getUserInfo().getLanguage());
            SdkSettings.dataLoaded = true;
        }
    }

    /**
     * Posts the app, language and SDK version to a FAQ list endpoint; null when it fails.
     */
    static JSONObject fetch(String url) {
        try {
            JSONObject body = new JSONObject();
            body.put("appId", SdkManager.getInstance().getAppInfo().getAppId());
            body.put("language", SdkSettings.getInstance().getLanguage());
            body.put("platform", 2);
            body.put("sdkVersion", SdkInfo.version);
            HttpRequestHelper helper = new HttpRequestHelper(url);
            helper.postJson(body);
            String reply = helper.readResponse();
            return ChatUtils.isBlank(reply) ? null : new JSONObject(reply);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
