/*
 * Lazily created singleton for SDK-wide settings. Most values live in ConfigUtils under fixed
 * keys, while the device id is also mirrored into a serialized HashMap file named elva_data in the
 * data directory. refresh() calls ConfigUtils.init and resolves dataDir from the current activity;
 * while dataDir is null, file reads and writes are skipped. getUuid prefers the config value, then
 * the file, then generates and stores a new id. getLanguage picks a server locale from user info,
 * a saved user language or the device locale.
 */
package com.miraro.chatbot.session;

import android.app.Activity;
import android.text.TextUtils;

import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.manager.TaskScheduler;
import com.miraro.chatbot.message.ChatEvent;
import com.miraro.chatbot.utils.ActivityUtils;
import com.miraro.chatbot.utils.ConfigUtils;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * sdk内部的设置信息
 */
public class SdkSettings {
    private static SdkSettings instance;
    private String dataDir;
    private HashMap<String, String> persistentValues;

    /**
     * Static flags shared across the process; refresh() clears dataLoaded on every call.
     */
    public static boolean debugEnabled;
    public static boolean dataLoaded;

    private SdkSettings() {

    }

    public static SdkSettings getInstance() {
        if (instance == null) {
            instance = new SdkSettings();
        }
        return instance;
    }

    public void refresh() {
        // dataLoaded is cleared even when no activity is available, and in that case dataDir keeps
        // its previous value.
        dataLoaded = false;
        Activity activity = ChatViewManager.getCurrentActivity();
        if (activity != null) {
            ConfigUtils.init(activity);
            dataDir = resolveDataDir(activity);
        }
    }

    /**
     * The folder for FAQ, bot and media files, ending in "/"; null before refresh() found one.
     */
    public String getDataDir() {
        return dataDir;
    }

    private String resolveDataDir(Activity activity) {
        // getExternalFilesDir returns null when external storage is unavailable, which leaves
        // dataDir null and disables the file copy of the id.
        File externalDir = activity.getExternalFilesDir(null);
        if (externalDir == null) {
            return null;
        }
        return externalDir.toString() + "/AIHlepSDK/data/";
    }

    public String getUuid() {
        // first read the id from the config
        String uuid = ConfigUtils.getString("suuid");
        if (isNonEmpty(uuid)) {
            return uuid;
        }
        // The file is read only while the map is still null. A failed or missing read leaves it
        // null, so later calls try again.
        if (persistentValues == null) {
            persistentValues = loadValues();
        }

        if (persistentValues != null) {
            String oldId = persistentValues.get("ELVA_UUID");
            if (isNonEmpty(oldId)) {
                return oldId;
            }
        }

        // Reached only when neither config nor file held a non-empty id. The new id is a random
        // UUID with its hyphens removed, so it is 32 hex characters.
        String generatedId = generateUuid();
        saveUuid(generatedId);
        return generatedId;
    }

    /**
     * 储存设备的UUID到本地
     */
    private void saveUuid(String deviceUuid) {
        ConfigUtils.putString("suuid", deviceUuid);

        // The map is created here when no file was loaded, so the written file then holds just
        // this id.
        if (persistentValues == null) {
            persistentValues = new HashMap<String, String>();
        }
        persistentValues.put("ELVA_UUID", deviceUuid);
        saveValues();
    }

    /**
     * If the directory is missing and cannot be created, nothing is written, so a newly generated
     * id then lives only in config.
     */
    private void saveValues() {
        if (!ChatUtils.isBlank(dataDir)) {
            File dataDirectory = new File(dataDir);
            // written when the directory exists or could be created
            if (dataDirectory.exists() || dataDirectory.mkdirs()) {
                // An existing but unwritable directory is skipped silently, and the id stays only
                // in config.
                if (!dataDirectory.canWrite()) {
                    return;
                }
                File dataHolder = new File(dataDirectory, "elva_data");
                ObjectOutputStream os = null;
                try {
                    // The whole map is serialized, replacing any earlier elva_data file.
                    os = new ObjectOutputStream(new FileOutputStream(dataHolder));
                    os.writeObject(persistentValues);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, String> loadValues() {
        if (!ChatUtils.isBlank(dataDir)) {
            ObjectInputStream is = null;
            try {
                File dataDirectory = new File(dataDir);
                // An unreadable directory or a missing file both yield null, which getUuid treats
                // as having no stored id.
                if (!dataDirectory.canRead()) {
                    return null;
                }
                File dataHolder = new File(dataDirectory, "elva_data");
                if (!dataHolder.exists()) {
                    return null;
                }
                is = new ObjectInputStream(new FileInputStream(dataHolder));
                // A file that cannot be read or deserialized is logged in the catch and treated as
                // absent.
                HashMap<String, String> result = (HashMap<String, String>) is.readObject();
                return (HashMap<String, String>) result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取语言
     */
    public String getLanguage() {
        // An explicit language in user info wins. It is converted on every call but not written
        // back.
        String language = SdkManager.getInstance().getUserInfo().getLanguage();
        // 如果没有设置过语言那读app的语言
        if (TextUtils.isEmpty(language)) {

            //读取上次保存的语言
            String lastLanguage = getUserLanguage();

            if (TextUtils.isEmpty(lastLanguage)) {
                language = ActivityUtils
                        .getServerLocale(Locale.getDefault().toString());
                SdkManager.getInstance().getUserInfo()
                        .setLanguage(language);
                //保存这次获取的语言，对比上次保存的语言有没有变化，有的话要清空faq db key
                if(!ChatUtils.isSameText(language, getLocalLanguage())){
                    setLocalLanguage(language);
                    resetFaqDbKey();
                    resetFaqYYDbKey();
                    resetFaqDbKeyForm();
                }
            } else{
                //如果本地保存过语言信息，从中取对应的服务器语言
                language = ActivityUtils.getServerLocale(lastLanguage);
                SdkManager.getInstance().getUserInfo()
                        .setLanguage(language);
            }
        } else {
            language = ActivityUtils.getServerLocale(language); // 转换为服务器支持的语言
        }
        return language;
    }

    /**
     * 获取上次聊天的时间戳
     */
    public long getLastChatTime() {
        String timeStamp = ConfigUtils.getString("gm_chat_time_stamp");
        if (!TextUtils.isEmpty(timeStamp)) {
            // Long.parseLong throws NumberFormatException if a non-numeric value was stored. An
            // empty or missing value yields 0.
            return Long.parseLong(timeStamp);
        }
        return 0;
    }

    /**
     * 设置上次聊天的时间戳
     */
    public void setLastChatTime(String timeStamp) {
        String oldTimeStamp = ConfigUtils.getString("gm_chat_time_stamp");
        // Only a first or changed value is stored and announced, so repeating the same timestamp
        // schedules no ChatEvent.
        if (TextUtils.isEmpty(oldTimeStamp) || !oldTimeStamp.equals(timeStamp)) {
            ConfigUtils.putString("gm_chat_time_stamp", timeStamp);
            ChatEvent chatEvent = new ChatEvent(timeStamp);
            TaskScheduler.getInstance().runTask(chatEvent);
        }
    }

    private boolean isNonEmpty(String setting) {
        return !TextUtils.isEmpty(setting);
    }

    private String generateUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public void setAppId(String appId) {
        ConfigUtils.putString("appId", appId);
    }

    public String getAppId() {
        return ConfigUtils.getString("appId");
    }

    public void setFaqDbKey(String key){
        ConfigUtils.putString("faqDbKey", key);
    }
    /**
     * 设置FAQ表单的key
     */
    public void setFaqDbKeyForm(String key) {
        ConfigUtils.putString("faqDbKeyForm", key);
    }

    /**
     * 获取FAQ表单的key
     */
    public String getFaqDbKeyForm(){
        return ConfigUtils.getString("faqDbKeyForm");
    }

    public void setFaqYYDbKey(String key) {
        ConfigUtils.putString("faqYYDbKey", key);
    }

    public String getFaqYYDbKey(){
        return ConfigUtils.getString("faqYYDbKey");
    }

    /**
     * Writes "0" rather than removing the key, so later reads see "0" instead of an empty value.
     */
    public void resetFaqDbKey(){
        ConfigUtils.putString("faqDbKey", "0");
    }

    public void resetFaqYYDbKey(){
        ConfigUtils.putString("faqYYDbKey", "0");
    }

    /**
     * 重置FAQ表单的key
     */
    public void resetFaqDbKeyForm() {
        ConfigUtils.putString("faqDbKeyForm", "0");
    }


    //用户保存的语言
    public String getUserLanguage(){
        return ConfigUtils.getString("userLanguage");
    }

    /**
     * 保存这次获取的用户语言
     */
    private void setLocalLanguage(String language){
        ConfigUtils.putString("localLanguage", language);
    }

    private String getLocalLanguage(){
        return ConfigUtils.getString("localLanguage");
    }
}
