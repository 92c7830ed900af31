/*
 * Keeps one shared settings object, reached through getInstance, holding the IM SDK config, a
 * u3041_2 and a u3029. Each is built with its no-argument constructor and can be replaced through
 * a setter that returns the same instance, so calls can be chained.
 */
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tim.uikit.u3041.u3029;
import com.tencent.qcloud.tim.uikit.u3041.u3041_2;

/**
 * TUIKit's settings, given to TUIKit.init: the IM SDK settings, the general chat settings and the
 * custom face settings.
 */
public class UIKitSettings {
    /**
     * Created when the class loads, so getInstance needs no lock and returns this same object
     * every time.
     */
    private static final UIKitSettings instance = new UIKitSettings();

    private V2TIMSDKConfig sdkConfig = new V2TIMSDKConfig();
    private u3041_2 generalConfig = new u3041_2();
    private u3029 customFaceConfig = new u3029();

    public static UIKitSettings getInstance() {
        return instance;
    }

    public V2TIMSDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public UIKitSettings setSdkConfig(V2TIMSDKConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
        return this;
    }

    public u3041_2 getConfig() {
        return generalConfig;
    }

    public UIKitSettings setGeneralConfig(u3041_2 generalConfig) {
        this.generalConfig = generalConfig;
        return this;
    }

    public UIKitSettings setCustomFaceConfig(u3029 customFaceConfig) {
        this.customFaceConfig = customFaceConfig;
        return this;
    }
}
