/*
 * Downloads FAQ, FAQ-category and AIML files, loads the JSON ones into local stores, and falls
 * back to background sync tasks when a file can't be used. The download entry points check their
 * inputs and the data directory, then hand the transfer to FileDownloadUtil with a callback. On
 * success the callback deletes older files and parses the new file into ChatDataManager or
 * ChatContentManager. On blank input, failure or bad JSON, a FaqSyncTask or Faqs1SyncTask thread
 * is started instead. Shared state lives in SdkManager, SdkSettings, ChatBotManager and
 * ConfigUtils.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;

import com.miraro.chatbot.bot.ChatBotManager;
import com.miraro.chatbot.elva.faq.Faqs1SyncTask;
import com.miraro.chatbot.elva.faq.FaqSyncTask;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.session.ChatContentManager;
import com.miraro.chatbot.session.ChatDataManager;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.view.ChatViewManager;

import org.fusesource.mqtt.client.Callback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqDownloader {

    /**
     * Starts the AIML download that ends in bot re-initialisation; when either URL is blank it
     * only sets ChatBotManager.initialized to false.
     */
    public static void submitFeedback(String resurl, String url, String saveParentPath, String saveFileName){
        if(!ChatUtils.isBlank(resurl) && !ChatUtils.isBlank(url)){
           uploadFeedback(resurl,url,saveParentPath,saveFileName);
        }else{
           ChatBotManager.initialized=false;
        }
    }

    /**
     * Like submitFeedback, but a blank URL makes the call a no-op and bot state is never changed.
     */
    public static void submitFeedbackAsync(String resurl, String url, String saveParentPath, String saveFileName){
        if(!ChatUtils.isBlank(resurl) && !ChatUtils.isBlank(url)){
            sendFeedbackAsync(resurl,url,saveParentPath,saveFileName);
        }
    }

    /**
     * With a blank url or file name, or no data directory to save into, nothing is downloaded and
     * fetchFaqList syncs over the network instead.
     */
    public static void downloadFaq(String url, final String fileName){
        if (ChatUtils.isBlank(url) || ChatUtils.isBlank(fileName)) {
            fetchFaqList();
        }else{
            if (!ChatUtils.isBlank(SdkManager.getInstance().getAppInfo().getDataDir())) {
                FileDownloadUtil.downloadFaq(url, fileName, new Callback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Earlier FAQ files are cleared before the new one is parsed; if parsing
                        // then fails, loadFaqFile itself falls back to fetchFaqList.
                        FileDownloadUtil.deleteOldFaqFiles(fileName);
                        FaqDownloader.loadFaqFile(fileName);
                    }

                    @Override
                    public void onFailure(Throwable value) {
                        FaqDownloader.fetchFaqList();
                    }
                });
            }else{
                fetchFaqList();
            }
        }
    }

    /**
     * Same flow as downloadFaq for FAQ-category data, using the faqop folder and fetchFaqOpList as
     * the fallback.
     */
    public static void downloadFaqOp(String url, final String fileName){
        if (ChatUtils.isBlank(url) || ChatUtils.isBlank(fileName)) {
            FaqDownloader.fetchFaqOpList();
        }else {
            if (!ChatUtils.isBlank(SdkManager.getInstance().getAppInfo().getDataDir())) {
                FileDownloadUtil.downloadFaqOp(url, fileName, new Callback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        FileDownloadUtil.deleteOldFaqOpFiles(fileName);
                        FaqDownloader.loadFaqOpFile(fileName);
                    }

                    @Override
                    public void onFailure(Throwable value) {
                        FaqDownloader.fetchFaqOpList();
                    }
                });
            }else{
                FaqDownloader.fetchFaqOpList();
            }
        }
    }

    /**
     * Passes url as the second downloadAiml argument and an empty third one. On success the bot is
     * re-initialised with the current app id and user language; on failure it is marked
     * uninitialized.
     */
    private static void uploadFeedback(String resurl, String url, final String saveParentPath, final String saveFileName){

        FileDownloadUtil.downloadAiml(resurl, url, "", saveParentPath, new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                FileDownloadUtil.deleteOldAimlFiles(saveParentPath, saveFileName);
                ChatBotManager.init(SdkManager.getInstance().getAppInfo().getAppId(),SdkManager.getInstance().getUserInfo().getLanguage());
            }

            @Override
            public void onFailure(Throwable value) {
                ChatBotManager.initialized=false;
            }
        });
    }

    /**
     * Bot state is left untouched, and a failed download is ignored, so older AIML files are only
     * deleted after a successful one.
     */
    public static void sendFeedbackAsync(String resurl, String url, final String saveParentPath, final String saveFileName){

        FileDownloadUtil.downloadAiml(resurl, "", url, saveFileName, new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                FileDownloadUtil.deleteOldAimlFiles(saveParentPath, saveFileName);
            }

            @Override
            public void onFailure(Throwable value) {

            }
        });
    }

    /**
     * dataDir is joined without a separator, so it must end with one. For example, "/data/app/",
     * language "en" and "f.json" give "/data/app/json/faq/en/f.json".
     */
    private static void loadFaqFile(String fileName) {
        if (!ChatUtils.isBlank(fileName)) {
            String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
            if (!ChatUtils.isBlank(dataDir)) {
                String savePath = dataDir + "json/faq/" + SdkSettings.getInstance().getLanguage() + "/" + fileName;
                try {
                    JSONObject tmpObj = new JSONObject(JsonUtils.fetchJson(savePath));

                    String faqkey = tmpObj.optString("faqkey");
                    JSONArray faqlist = tmpObj.optJSONArray("faqlist");
                    // A file without a faqlist array counts as bad and triggers a network sync.
                    if (faqlist != null) {
                        SdkManager.getInstance().enableLog = true;
                        new ChatDataManager().syncItems(faqlist);
                        // The key and config flags are written only after syncItems returns.
                        SdkSettings.getInstance().setFaqDbKey(faqkey);

                        String thisLanguage = SdkManager.getInstance().getUserInfo().getLanguage();
                        // The stored language comes from UserInfo, not the SdkSettings language
                        // used in the path above.
                        ConfigUtils.putBoolean("isFirstinit", true);
                        ConfigUtils.putString("sqliteFaqLanguage", thisLanguage);
                    }else{
                        fetchFaqList();
                    }
                } catch (JSONException e) {
                    fetchFaqList();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the FAQ index of the current language folder and reports the result through
     * SdkSettings.dataLoaded. The flag is reset first, so a blank directory, a missing list or bad
     * JSON all leave it false.
     */
    public static void loadDefaultFaq() {
        SdkSettings.dataLoaded = false;
        String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
        if (!ChatUtils.isBlank(dataDir)) {
            String savePath = dataDir + "json/faq/" + SdkSettings.getInstance().getLanguage() + "/";
            try {
                JSONObject tmpObj = new JSONObject(JsonUtils.fetchJsonIndex(savePath));
                String faqkey = tmpObj.optString("faqkey");
                JSONArray faqlist = tmpObj.optJSONArray("faqlist");

                if (faqlist != null) {
                    SdkManager.getInstance().enableLog = true;
                    new ChatDataManager().syncItems(faqlist);
                    SdkSettings.getInstance().setFaqDbKey(faqkey);
                    String thisLanguage = SdkManager.getInstance().getUserInfo().getLanguage();
                    ConfigUtils.putBoolean("isFirstinit", true);
                    ConfigUtils.putString("sqliteFaqLanguage", thisLanguage);
                    // Set only after items, key and flags are all stored.
                    SdkSettings.dataLoaded = true;
                }else{
                    SdkSettings.dataLoaded = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            SdkSettings.dataLoaded = false;
        }
    }

    /**
     * Starts a FaqSyncTask thread only when a chat activity exists and the network is reachable;
     * otherwise nothing happens and no retry is scheduled.
     */
    public static void fetchFaqList() {
        String deviceId = ElvaMqtt.getDeviceId();
        // Falls back to a fixed endpoint when the device id is blank, so url is never blank here.
        String url = ChatUtils.isBlank(deviceId) ? "https://support.example/elva/api/faqs" : deviceId;

        Activity activity = ChatViewManager.getChatActivity();
        if (activity != null && !ChatUtils.isBlank(url) && NetworkChecker.isNetworkAvailable(activity)) {
            new Thread(new FaqSyncTask()).start();
        }
    }

    /**
     * Mirrors loadFaqFile for the faqop folder. getJSONArray throws on a missing faqlist, so that
     * case reaches the catch block and falls back to fetchFaqOpList.
     */
    private static void loadFaqOpFile(String fileName) {
        if (!ChatUtils.isBlank(fileName)) {
            String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
            if (!ChatUtils.isBlank(dataDir)) {
                String savePath = dataDir + "json/faqop/" + SdkSettings.getInstance().getLanguage() + "/" + fileName;
                try {
                    JSONObject tmpObj = new JSONObject(JsonUtils.fetchJson(savePath));
                    JSONArray faqlist = tmpObj.getJSONArray("faqlist");
                    if (faqlist != null) {
                        // The cache flag is switched on before syncCategories runs.
                        SdkManager.getInstance().enableCache = true;
                        new ChatContentManager().syncCategories(faqlist);

                        String thisLanguage = SdkManager.getInstance().getUserInfo().getLanguage();
                        // Only the language is recorded here; unlike the FAQ list there is no key
                        // or isFirstinit flag.
                        ConfigUtils.putString("sqliteFaqOPLanguage", thisLanguage);
                    }else{
                        FaqDownloader.fetchFaqOpList();
                    }
                } catch (JSONException e) {
                    FaqDownloader.fetchFaqOpList();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike fetchFaqList, this checks neither an activity nor the network. Because url falls back
     * to a fixed endpoint, the thread starts on every call.
     */
    public static void fetchFaqOpList() {
        String deviceId = ElvaMqtt.getLanguage();
        String url = ChatUtils.isBlank(deviceId) ? "https://support.example/elva/api/faqs1" : deviceId;

        if(!ChatUtils.isBlank(url)){
            new Thread(new Faqs1SyncTask()).start();
        }
    }

}
