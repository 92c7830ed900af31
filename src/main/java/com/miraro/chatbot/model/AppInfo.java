package com.miraro.chatbot.model;

/**
 * The host app as the support server knows it: its support-chat ids from the app's "AIHelp"
 * configuration, its package, label and version, and the folder where FAQ and bot files are kept.
 */
public class AppInfo {

    private String appId;
    private String appKey;
    private String domain;
    private String name;
    private String identifier;
    private String version;
    private String dataDir;
    private String appTitle;
    private String defaultTitle;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Ends with "/", so file names are appended directly. Null while no storage is available.
     */
    public String getDataDir() {
        return dataDir;
    }

    public void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * The folder of the bot's AIML files; each language has its own folder below it.
     */
    public String getBotUrl() {
        return dataDir == null ? null : dataDir + "aiml/";
    }

    /**
     * The title the host app set for the support screen; null when it set none.
     */
    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }
}
