/*
 * Fetches the title and text behind a bot reply's second link into the reply's own map, then hands
 * that map to the open chat activity and chat fragment. Tasks sharing one map coordinate through a
 * static identity set, so that map is shown once however many tasks run on it.
 */
package com.miraro.chatbot.task;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.HttpRequestHelper;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * A bot reply whose second link (url2) points at server content: the content's title and text are
 * fetched, then the reply is shown. Each view that gets the reply starts a task with the same map;
 * the first to finish shows it once in every open view.
 */
public class SsiInfoTask implements Runnable {

    /**
     * Keyed by identity, not equals, so two replies with equal contents are each shown. Nothing
     * here removes entries, so they stay in it for the life of the process.
     */
    private static final Set<Map<String, String>> shown =
            Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<Map<String, String>, Boolean>()));

    private final Map<String, String> data;

    public SsiInfoTask(Map<String, String> data) {
        this.data = data;
    }

    @Override
    public void run() {
        fillUrl2();
        // Every task fetches before this check, so the one whose fetch ends first claims the map.
        // A failed or blank fetch still shows the reply, just without url2Title or url2Content.
        if (!shown.add(data)) {
            return;
        }
        ChatMainActivity activity = ChatViewManager.getChatActivity();
        ChatFragment fragment = ChatViewManager.getChatFragment();
        if (activity != null) {
            activity.showMessage(data, null);
        }
        if (fragment != null) {
            fragment.onBotMessages(data, null);
        }
    }

    private void fillUrl2() {
        try {
            JSONObject body = new JSONObject();
            body.put("appId", SdkManager.getInstance().getAppInfo().getAppId());
            body.put("language", SdkSettings.getInstance().getLanguage());
            body.put("type", data.get("url2Type"));
            body.put("id", data.get("url2Id"));
            HttpRequestHelper helper = new HttpRequestHelper(ElvaMqtt.getScheme() + "://" + ElvaMqtt.getAppKey() + "/elva/api/sdk/ssiinfo");
            helper.postJson(body);
            String reply = helper.readResponse();
            if (ChatUtils.isBlank(reply)) {
                return;
            }
            JSONObject json = new JSONObject(reply);
            // Each field is copied only when non-blank, so an empty title keeps whatever the map
            // already held.
            if (!ChatUtils.isBlank(json.optString("title"))) {
                data.put("url2Title", json.optString("title"));
            }
            if (!ChatUtils.isBlank(json.optString("content"))) {
                data.put("url2Content", json.optString("content"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
