package com.miraro.chatbot.elva.network;

import android.content.Context;

import com.miraro.chatbot.conversation.ChatSession;
import com.miraro.chatbot.elva.faq.FaqSyncTask;
import com.miraro.chatbot.elva.faq.Faqs1SyncTask;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.utils.AdvertisingIdFetcher;
import com.miraro.chatbot.utils.ChatFileUtils;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.ConfigUtils;
import com.miraro.chatbot.utils.FaqDownloader;
import com.miraro.chatbot.utils.FileDownloadUtil;
import com.miraro.chatbot.utils.HttpRequestHelper;
import com.miraro.chatbot.utils.Logger;
import com.miraro.chatbot.utils.NetworkDiagnostics;
import com.miraro.chatbot.utils.PushTokenHelper;
import com.miraro.chatbot.utils.SdkInfo;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Asks the support server ("<scheme>://<domain>/elva/api/initget") for this app's settings and
 * applies them: the MQTT broker, the FAQ page, upload and report addresses, video limits, the
 * network-check hosts; then loads the FAQ lists and the bot's AIML files and registers the push
 * token. It blocks, so it runs off the main thread.
 */
public class InitRequestTask implements Runnable {

    private static final Pattern DOMAIN = Pattern.compile("^[A-Za-z0-9.-]+(:\\d{1,5})?$");

    /**
     * A host name or address, with an optional port and nothing else.
     */
    public static boolean isValidDomain(String domain) {
        return !ChatUtils.isBlank(domain) && DOMAIN.matcher(domain.trim()).matches();
    }

    @Override
    public void run() {
        SdkManager manager = SdkManager.getInstance();
        if (ChatUtils.isBlank(ElvaMqtt.getAppKey())) {
            Logger.log("Elva", "init skipped: no support domain");
            return;
        }
        readAdvertisingId();
        String initUrl = ElvaMqtt.getScheme() + "://" + ElvaMqtt.getAppKey() + "/elva/api/initget";
        ConfigUtils.putString("set_init_req_url", initUrl);
        JSONObject reply;
        try {
            JSONObject body = new JSONObject();
            body.put("appId", manager.getAppInfo().getAppId());
            body.put("appKey", manager.getAppInfo().getAppKey());
            body.put("deviceId", manager.getDeviceInfo().getDeviceId());
            body.put("playerId", manager.getUserInfo().getUserId());
            body.put("language", SdkSettings.getInstance().getLanguage());
            body.put("platform", 2);
            body.put("sdkVersion", SdkInfo.version);
            body.put("sdkVersionDetail", SdkInfo.versionDetail);
            HttpRequestHelper helper = new HttpRequestHelper(initUrl);
            helper.postJson(body);
            String text = helper.readResponse();
            reply = ChatUtils.isBlank(text) ? null : new JSONObject(text);
        } catch (Exception e) {
            Logger.log("Elva", "init request failed: " + e);
            return;
        }
        if (reply == null || !reply.optBoolean("flag")) {
            Logger.log("Elva", "init refused");
            return;
        }
        apply(reply);
        loadFaqs(reply);
        loadBot(reply);
        PushTokenHelper.uploadPushToken();
    }

    private void readAdvertisingId() {
        Context context = ChatViewManager.getInstance().getApplicationContext();
        if (context == null || SdkManager.getInstance().getDeviceInfo().getAdvertiseId() != null) {
            return;
        }
        try {
            AdvertisingIdFetcher.AdInfo info = AdvertisingIdFetcher.getAdvertisingInfo(context);
            SdkManager.getInstance().getDeviceInfo().setAdvertiseId(info.getAdvertisingId());
        } catch (Exception e) {
            // no Play services here: the reports go without it
        }
    }

    private void apply(JSONObject reply) {
        SdkManager manager = SdkManager.getInstance();
        if (!ChatUtils.isBlank(reply.optString("mqttHost"))) {
            ElvaMqtt.setHost(reply.optString("mqttHost"));
        }
        ElvaMqtt.setPort(reply.optInt("mqttPort", ElvaMqtt.getPort()));
        if (!ChatUtils.isBlank(reply.optString("faqPageUrl"))) {
            ElvaMqtt.setBaseUrl(reply.optString("faqPageUrl"));
        }
        ElvaMqtt.setUploadUrl(reply.optString("uploadUrl"));
        ElvaMqtt.setPlatform(reply.optString("statsUrl"));
        ElvaMqtt.setDeviceId(reply.optString("faqListUrl"));
        ElvaMqtt.setLanguage(reply.optString("faqOpListUrl"));
        ElvaMqtt.setSessionId(reply.optString("sessionId"));
        ElvaMqtt.setTenantId(reply.optString("tenantId"));
        String accelerate = reply.optString("accelerateDomain");
        manager.setAccelerateDomain(isValidDomain(accelerate) ? accelerate : null);
        manager.setUnityCallbackMethod(reply.optString("networkCheckHost"));
        SdkManager.reportTime = reply.optInt("reportTime", SdkManager.reportTime);
        JSONObject video = reply.optJSONObject("videoUpload");
        if (video != null) {
            ChatFileUtils.setVideoUploadLimit(video.optBoolean("enable"), video.optInt("maxSize"));
        }
        NetworkDiagnostics.applyConfigJson(reply.toString());
        ElvaMqtt.setSdkFlag(true);
        ChatSession.ready = true;
    }

    /**
     * FAQ files named by the reply are downloaded while a support screen is open (its stores read
     * them into the databases); otherwise the lists are fetched from the server and stored here.
     */
    private void loadFaqs(JSONObject reply) {
        String faqRoot = reply.optString("faqRoot");
        if (ChatViewManager.getChatActivity() != null && !ChatUtils.isBlank(faqRoot)) {
            FaqDownloader.downloadFaq(faqRoot, reply.optString("faqFile"));
            FaqDownloader.downloadFaqOp(faqRoot, reply.optString("faqOpFile"));
        } else {
            new FaqSyncTask().run();
            new Faqs1SyncTask().run();
        }
    }

    /**
     * The bot's AIML: the story file and the FAQ file, saved as "<name>_story" and "<name>_faq";
     * the bot starts once the story file is in place.
     */
    private void loadBot(JSONObject reply) {
        String aimlRoot = reply.optString("aimlRoot");
        String storyFile = reply.optString("storyFile");
        String faqAimlFile = reply.optString("faqAimlFile");
        String storySave = FileDownloadUtil.buildSuffixedFileName(storyFile, true);
        String faqSave = FileDownloadUtil.buildSuffixedFileName(faqAimlFile, false);
        if (!ChatUtils.isBlank(faqAimlFile)) {
            FaqDownloader.submitFeedbackAsync(aimlRoot, faqAimlFile, storySave, faqSave);
        }
        FaqDownloader.submitFeedback(aimlRoot, storyFile, storySave, faqSave);
    }
}
