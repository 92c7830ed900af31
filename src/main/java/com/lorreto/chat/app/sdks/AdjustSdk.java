/*
 * Sets up the Adjust attribution SDK with the production environment, verbose logging and the
 * China URL strategy, and reports purchases to it as revenue events. init registers three
 * listeners on the config before handing it to Adjust.onCreate. Attribution changes store the
 * network name in AppState, while event success and failure are only logged. trackRevenue scales
 * the price by a factor from the current user's SdkConfig before sending the event.
 */
package com.lorreto.chat.app.sdks;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.lorreto.chat.app.AppState;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.model.other.SdkConfig;
import com.lorreto.chat.util.AppLog;

/**
 * Adjust SDK 配置
 */
public class AdjustSdk {

    public static void init(Context context) {
        String environment;


        environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", environment);
        config.setLogLevel(LogLevel.VERBOSE);

        // 内容推广送达回调
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(final AdjustAttribution attribution) {
                AppLog.Logger.log("AdjustSdk", "Attribution callback called!");
                // Attributions without a network name are dropped, so AppState keeps whatever
                // network it held before.
                if (attribution == null || attribution.network == null) {
                    return;
                }
                AppLog.Logger.log("AdjustSdk", "Attribution: " + attribution.toString());
                AppState.setAdjustNetwork(attribution.network);
            }
        });

        // 事件追踪回调
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(final AdjustEventSuccess event) {
                AppLog.Logger.log("AdjustSdk", "Event success callback called!");
                AppLog.Logger.log("AdjustSdk", "Event success data: " + event.toString());
            }
        });

        // 事件追踪失败回调
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(final AdjustEventFailure event) {
                AppLog.Logger.log("AdjustSdk", "Event failure callback called!");
                AppLog.Logger.log("AdjustSdk", "Event failure data: " + event.toString());
            }
        });

        // 区域策略
        config.setUrlStrategy(
                AdjustConfig.URL_STRATEGY_CHINA
        );

        // Called after every setter so that the listeners and URL strategy set above are part of
        // the config the SDK starts with.
        Adjust.onCreate(config);
    }

    public static void trackRevenue(double price, String currency, String orderId) {
        SdkConfig sdkConfig = UserCenter.obtain().getCurrentMainInfo().getSdkConfig();
        // 按服务端配置的倍数上报收入，未配置时为 1
        double factor = 1;
        // With adjust_times 2, a 9.99 price is reported as 19.98; a missing config or
        // purchasePostTimes leaves the factor at 1.
        if(sdkConfig != null && sdkConfig.purchasePostTimes != null) {
            factor = sdkConfig.purchasePostTimes.adjust_times;
        }
        AdjustEvent event =  new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
        event.setRevenue(price * factor, currency);
        event.setOrderId(orderId);
        Adjust.trackEvent(event);
    }
}
