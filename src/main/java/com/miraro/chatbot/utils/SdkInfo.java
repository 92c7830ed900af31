package com.miraro.chatbot.utils;

/**
 * Version of the support chat sent with every request, and the file suffixes it treats as media.
 */
public final class SdkInfo {

    public static final String version = "1.3.7";
    public static final String versionDetail = "1.3.7.2";

    public static final String[] imageSuffixes = {"png", "jpg", "jpeg", "bmp", "gif"};
    public static final String[] videoSuffixes = {"mp4", "3gp"};
    public static final String[] mediaSuffixes = {"png", "jpg", "jpeg", "bmp", "gif", "mp4", "3gp"};

    private SdkInfo() {
    }
}
