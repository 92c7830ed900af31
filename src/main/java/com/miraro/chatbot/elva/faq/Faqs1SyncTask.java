/*
 * Fetches the operation-mode FAQ list through FaqSyncTask.fetch and replaces ChatSearchStore's
 * sections and FAQs with it. The cache flag and the user's language under sqliteFaqOPLanguage are
 * set only after a successful save, so a failed request or save leaves both as they were.
 */
package com.miraro.chatbot.elva.faq;

import com.miraro.chatbot.faq.ChatSearchStore;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.ConfigUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the operation-mode FAQ list (the FAQ screen's tabs) from the server and stores it in
 * FaqModuleDatabase.
 */
public class Faqs1SyncTask implements Runnable {

    @Override
    public void run() {
        // A blank value falls back to the faqs1 path on the support domain.
        String url = ElvaMqtt.getLanguage();
        if (ChatUtils.isBlank(url)) {
            url = ElvaMqtt.getScheme() + "://" + ElvaMqtt.getAppKey() + "/elva/api/faqs1";
        }
        JSONObject reply = FaqSyncTask.fetch(url);
        JSONArray faqlist = reply == null ? null : reply.optJSONArray("faqlist");
        if (faqlist == null) {
            return;
        }
        if (new ChatSearchStore().saveAll(faqlist)) {
            SdkManager.getInstance().enableCache = true;
            ConfigUtils.putString("sqliteFaqOPLanguage", SdkManager.getInstance().getUserInfo().getLanguage());
        }
    }
}
