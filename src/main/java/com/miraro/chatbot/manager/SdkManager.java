package com.miraro.chatbot.manager;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.miraro.chatbot.data.callback.FaqListener;
import com.miraro.chatbot.lifecycle.AiHelpLifecycleCallbacks;
import com.miraro.chatbot.model.AppInfo;
import com.miraro.chatbot.model.EvaluationInfo;
import com.miraro.chatbot.model.UserInfo;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.DeviceInfo;
import com.miraro.chatbot.view.ChatViewManager;

/**
 * The support chat's state for this process: the app, user and device it speaks for, the switches
 * the server's replies turn on, and the session counters the screens share.
 */
public class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    /** Seconds between two polls of the message list while a conversation is open. */
    public static int reportTime = 30;
    /** Whether the current poll round has sent its report; a stop clears it. */
    public static boolean reportSent = false;

    /** True once the first message of a session has carried the logs. */
    public boolean sessionOpen;
    /** The FAQ store (FaqDatabase) may be read: set when FAQs have been loaded. */
    public boolean enableLog;
    /** The operation-mode FAQ store (FaqModuleDatabase) may be read. */
    public boolean enableCache;
    /** The server FAQ store may be read. */
    public boolean enableNetwork;
    /** Device reports carry storage and battery details. */
    public boolean showEntry;
    /** Connections are keyed by device id rather than user id. */
    public boolean autoRefresh;
    /** Stars a new rating starts at; below 1 means 5. */
    public int maxRetry;

    private final UserInfo userInfo = new UserInfo();
    private final AppInfo appInfo = new AppInfo();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private EvaluationInfo config;
    private FaqListener faqListener;
    private boolean dialogShown;
    private boolean notifyEnabled;
    private boolean sdkEnabled;
    private int unreadCount;
    private String accelerateDomain;
    private String unityCallbackMethod;
    private boolean callbacksRegistered;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the support chat up for the host app: its ids from the app's "AIHelp" configuration
     * (domain may carry a scheme, "http://host:port"; https otherwise), its package data, the
     * stored settings and data folder, and this install's device id.
     */
    public void init(Activity activity, String appKey, String domain, String appId) {
        ChatViewManager.setCurrentActivity(activity);
        if (!callbacksRegistered) {
            callbacksRegistered = true;
            ((Application) activity.getApplicationContext()).registerActivityLifecycleCallbacks(new AiHelpLifecycleCallbacks());
        }
        SdkSettings settings = SdkSettings.getInstance();
        settings.refresh();
        settings.setAppId(appId);

        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        appInfo.setDomain(domain);
        appInfo.setIdentifier(activity.getPackageName());
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        appInfo.setName(String.valueOf(activity.getPackageManager().getApplicationLabel(applicationInfo)));
        appInfo.setDefaultTitle(appInfo.getName());
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            appInfo.setVersion(packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        appInfo.setDataDir(settings.getDataDir());

        String scheme = "https";
        String host = domain;
        if (domain != null && domain.contains("://")) {
            scheme = domain.substring(0, domain.indexOf("://"));
            host = domain.substring(domain.indexOf("://") + 3);
        }
        ElvaMqtt.setScheme(scheme);
        ElvaMqtt.setAppKey(host);
        ElvaMqtt.setSecret(appKey);
        deviceInfo.setDeviceId(settings.getUuid());
        if (ChatUtils.isBlank(userInfo.getUserId())) {
            userInfo.setUserId(deviceInfo.getDeviceId());
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * The rating card's configuration from the last login reply; null before one carried it.
     */
    public EvaluationInfo getConfig() {
        return config;
    }

    public void setConfig(EvaluationInfo config) {
        this.config = config;
    }

    /**
     * The host app's check run before a network report is offered; null when it installed none.
     */
    public FaqListener getFaqListener() {
        return faqListener;
    }

    public void setFaqListener(FaqListener faqListener) {
        this.faqListener = faqListener;
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    /**
     * Whether a rating may lead to the app store.
     */
    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    /**
     * True while the agent has closed the conversation (pushOverflagChat): the next visit is
     * offered as a new conversation and failed messages are not sent again.
     */
    public boolean getSdkEnabled() {
        return sdkEnabled;
    }

    public void setSdkEnabled(boolean sdkEnabled) {
        this.sdkEnabled = sdkEnabled;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * The faster upload host the init reply may name; null when it named none.
     */
    public String getAccelerateDomain() {
        return accelerateDomain;
    }

    public void setAccelerateDomain(String accelerateDomain) {
        this.accelerateDomain = accelerateDomain;
    }

    /**
     * The address the network check pings or traces, from the init reply.
     */
    public String getUnityCallbackMethod() {
        return unityCallbackMethod;
    }

    public void setUnityCallbackMethod(String unityCallbackMethod) {
        this.unityCallbackMethod = unityCallbackMethod;
    }
}
