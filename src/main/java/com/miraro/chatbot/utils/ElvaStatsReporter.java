/*
 * Sends usage statistics to the support server over HTTP, along two paths. reportFaqOperation and
 * reportFaqClick build form parameters and post them on the caller's thread through sendRequest.
 * On the way, fillCommonParams adds the device fields cached in sharedParams by loadDeviceInfo
 * plus app, user and SDK fields. The other report methods each start a new thread that builds a
 * JSON body and posts it to an sdktrack endpoint. Failures are printed and swallowed, so no
 * exception reaches callers, and form reports sent before loadDeviceInfo carry no device fields.
 */
package com.miraro.chatbot.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ElvaStatsReporter {
    /**
     * Process-wide cache of the four device fields. loadDeviceInfo writes it and fillCommonParams
     * copies it into each form report; it is never cleared, so each later load overwrites the same
     * keys.
     */
    private static Map<String, String> sharedParams = new HashMap<>();

    /**
     * Both sections are read before any put, so malformed JSON or a missing HARDWARE or OTHER
     * object stores nothing; the exception is printed and ignored.
     */
    public static void loadDeviceInfo(String sdkStatsJSON) {
        try {
            JSONObject jsonObject = new JSONObject(sdkStatsJSON);
            JSONObject hardWare = jsonObject.getJSONObject("HARDWARE");
            JSONObject other = jsonObject.getJSONObject("OTHER");
            // The puts run in order and stop at the first missing field. If OTHER lacks
            // Network_Type, country_code and device_model are updated, while network_type and
            // os_version keep their earlier values or stay absent.
            sharedParams.put("country_code", other.getString("Country_Code"));
            sharedParams.put("device_model", hardWare.getString("Device_Model"));
            sharedParams.put("network_type", other.getString("Network_Type"));
            sharedParams.put("os_version", other.getString("OS_Version"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses ElvaMqtt.getPlatform() as the full endpoint URL and falls back to the point URL of the
     * support domain when it is blank.
     */
    private static HttpRequestHelper createClient() {
        String url = com.miraro.chatbot.net.mqtt.ElvaMqtt.getPlatform();
        if (ChatUtils.isBlank(url)) {
            url = com.miraro.chatbot.net.mqtt.ElvaMqtt.getScheme() + "://" + com.miraro.chatbot.net.mqtt.ElvaMqtt.getAppKey() + "/elva/api/point";
        }
        if (TextUtils.isEmpty(url)) return null;
        HttpRequestHelper client = new HttpRequestHelper(url);
        return client;
    }

    /**
     * Runs the network call on the calling thread, unlike the JSON report methods below, which
     * start their own thread.
     */
    private static void sendRequest(Map<String, String> params) {
        if (params == null) return;
        HttpRequestHelper client = createClient();
        if (client == null) return;
        try {
            // fillCommonParams writes into the caller's map. An exception while gathering the
            // common fields means the report is not sent.
            params = fillCommonParams(params);

            client.postForm(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, String> fillCommonParams(Map<String, String> params) {
        // Device fields go in first and the fixed fields after, so a caller key with one of their
        // names is overwritten. For example, a caller-supplied user_id is replaced by the user
        // info value.
        params.putAll(sharedParams);
        com.miraro.chatbot.manager.SdkManager manager = com.miraro.chatbot.manager.SdkManager.getInstance();

        params.put("appId", manager.getAppInfo().getAppId());
        // Form reports name the platform with the string "android", while the JSON reports send
        // the number 2.
        params.put("platform", "android");
        params.put("sdk_version", SdkInfo.version);
        params.put("sdkVersionDetail", SdkInfo.versionDetail);
        params.put("language", com.miraro.chatbot.session.SdkSettings.getInstance().getLanguage());
        params.put("deviceid", manager.getDeviceInfo().getDeviceId());
        params.put("parseRegisterId", manager.getUserInfo().getParseRegisterId());
        params.put("server_id", manager.getUserInfo().getServerId());
        params.put("user_id", manager.getUserInfo().getUserId());
        params.put("application_version", manager.getAppInfo().getVersion());
        return params;
    }

    /**
     * Sends type1 "4", with the caller's operate value as type2.
     */
    public static void reportFaqOperation(String faqId, String operate) {
        Map<String, String> params = new HashMap<>();
        params.put("id", faqId);
        params.put("type1", "4");
        params.put("type2", operate);
        sendRequest(params);
    }

    /**
     * Same form as reportFaqOperation, but with type1 "13" and source as type2.
     */
    public static void reportFaqClick(String faqId, String source) {
        Map<String, String> params = new HashMap<>();
        params.put("id", faqId);
        params.put("type1", "13");
        params.put("type2", source);
        sendRequest(params);
    }

    /**
     * Each call starts a new unpooled thread and returns at once. The response is only logged, so
     * the caller learns nothing about success or failure.
     */
    public static void reportUsage(final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String platform = com.miraro.chatbot.net.mqtt.ElvaMqtt.getAppKey();
                    // When the app key is blank, a fixed default host is used instead.
                    if(ChatUtils.isBlank(platform)){
                        platform = "helpdesk.example";
                    }
                    JSONObject jsonObject = new JSONObject();
                    com.miraro.chatbot.manager.SdkManager manager = com.miraro.chatbot.manager.SdkManager.getInstance();
                    jsonObject.put("type", type);
                    jsonObject.put("appId", manager.getAppInfo().getAppId());
                    jsonObject.put("platform", 2);
                    jsonObject.put("language", com.miraro.chatbot.session.SdkSettings.getInstance().getLanguage());
                    jsonObject.put("sdkVersion", SdkInfo.version);
                    jsonObject.put("sdkVersionDetail", SdkInfo.versionDetail);
                    jsonObject.put("playerId", manager.getUserInfo().getUserId());
                    jsonObject.put("deviceId", manager.getDeviceInfo().getDeviceId());
                    StringBuilder url = new StringBuilder();
                    url.append(com.miraro.chatbot.net.mqtt.ElvaMqtt.getScheme()).append("://").append(platform).append("/elva/api/sdktrack/list");
                    Logger.log("Elva", "statisticsFaqOrOpUseNum req:" + jsonObject + "req:" + url.toString());
                    HttpRequestHelper client = new HttpRequestHelper(url.toString());
                    client.postJson(jsonObject);
                    String result = client.readResponse();
                    Logger.log("Elva", "statisticsFaqOrOpUseNum result:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts to the same sdktrack/detail endpoint as reportPublishRead, but keys the item as Id
     * instead of publishId.
     */
    public static void reportFaqRead(final int faqId, final int type, final int source) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String platform = com.miraro.chatbot.net.mqtt.ElvaMqtt.getAppKey();
                    if(ChatUtils.isBlank(platform)){
                        platform = "helpdesk.example";
                    }
                    JSONObject jsonObject = new JSONObject();
                    com.miraro.chatbot.manager.SdkManager manager = com.miraro.chatbot.manager.SdkManager.getInstance();
                    jsonObject.put("Id", faqId);
                    jsonObject.put("type", type);
                    // A source of 0 leaves the source key out of the body. For example, source 0
                    // sends only Id and type with the common fields, while source 3 adds
                    // "source":3.
                    if(0!=source){
                        jsonObject.put("source", source);
                    }
                    jsonObject.put("appId", manager.getAppInfo().getAppId());
                    jsonObject.put("platform", 2);
                    jsonObject.put("language", com.miraro.chatbot.session.SdkSettings.getInstance().getLanguage());
                    jsonObject.put("sdkVersion", SdkInfo.version);
                    jsonObject.put("sdkVersionDetail", SdkInfo.versionDetail);
                    jsonObject.put("playerId", manager.getUserInfo().getUserId());
                    jsonObject.put("deviceId", manager.getDeviceInfo().getDeviceId());
                    StringBuilder url = new StringBuilder();
                    url.append(com.miraro.chatbot.net.mqtt.ElvaMqtt.getScheme()).append("://").append(platform).append("/elva/api/sdktrack/detail");
                    Logger.log("Elva", "statisticsFaqReadedNum req:" + jsonObject + "req:" + url.toString());
                    HttpRequestHelper client = new HttpRequestHelper(url.toString());
                    client.postJson(jsonObject);
                    String result = client.readResponse();
                    Logger.log("Elva", "statisticsFaqReadedNum result:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void reportPublishRead(final int publishId, final int type, final int source) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String platform = com.miraro.chatbot.net.mqtt.ElvaMqtt.getAppKey();
                    if(ChatUtils.isBlank(platform)){
                        platform = "helpdesk.example";
                    }
                    JSONObject jsonObject = new JSONObject();
                    com.miraro.chatbot.manager.SdkManager manager = com.miraro.chatbot.manager.SdkManager.getInstance();
                    jsonObject.put("publishId", publishId);
                    jsonObject.put("type", type);
                    // Unlike in reportFaqRead, source is sent even when it is 0.
                    jsonObject.put("source", source);
                    jsonObject.put("appId", manager.getAppInfo().getAppId());
                    jsonObject.put("platform", 2);
                    jsonObject.put("language", com.miraro.chatbot.session.SdkSettings.getInstance().getLanguage());
                    jsonObject.put("sdkVersion", SdkInfo.version);
                    jsonObject.put("sdkVersionDetail", SdkInfo.versionDetail);
                    jsonObject.put("playerId", manager.getUserInfo().getUserId());
                    jsonObject.put("deviceId", manager.getDeviceInfo().getDeviceId());
                    StringBuilder url = new StringBuilder();
                    url.append(com.miraro.chatbot.net.mqtt.ElvaMqtt.getScheme()).append("://").append(platform).append("/elva/api/sdktrack/detail");
                    Logger.log("Elva", "statisticsFaqReadedNum req:" + jsonObject + "req:" + url.toString());
                    HttpRequestHelper client = new HttpRequestHelper(url.toString());
                    client.postJson(jsonObject);
                    String result = client.readResponse();
                    Logger.log("Elva", "statisticsFaqReadedNum result:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends a smaller body than the other JSON reports, with no platform, language or playerId.
     */
    public static void reportSimilarMatch(final String action, final String similarQuestions) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String platform = com.miraro.chatbot.net.mqtt.ElvaMqtt.getAppKey();
                    if(ChatUtils.isBlank(platform)){
                        platform = "helpdesk.example";
                    }
                    JSONObject jsonObject = new JSONObject();
                    com.miraro.chatbot.manager.SdkManager manager = com.miraro.chatbot.manager.SdkManager.getInstance();
                    jsonObject.put("appId", manager.getAppInfo().getAppId());
                    jsonObject.put("deviceId", manager.getDeviceInfo().getDeviceId());
                    jsonObject.put("sdkVersion", SdkInfo.version);
                    jsonObject.put("sdkVersionDetail", SdkInfo.versionDetail);
                    jsonObject.put("action", action);
                    // similarQuestions must be a JSON object string. Anything else, such as an
                    // array string, throws here, and the report is dropped after the stack trace
                    // is printed.
                    jsonObject.put("message", new JSONObject(similarQuestions));
                    StringBuilder url = new StringBuilder();
                    url.append(com.miraro.chatbot.net.mqtt.ElvaMqtt.getScheme()).append("://").append(platform).append("/elva/api/sdktrack/SimilarAnswerStats");
                    Logger.log("Elva", "statisticsIsSimilarMatchNum req:" + jsonObject + "req:" + url.toString());
                    HttpRequestHelper client = new HttpRequestHelper(url.toString());
                    client.postJson(jsonObject);
                    String result = client.readResponse();
                    Logger.log("Elva", "statisticsIsSimilarMatchNum result:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
