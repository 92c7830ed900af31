/*
 * Gathers app, device, push-token and user data from the SDK's singletons and the Android system
 * into a JSON object with APPLICATION, HARDWARE and OTHER sections, plus CUSTOMDATA when the user
 * has custom data. The three static builders differ in how much they collect. buildFullInfo adds
 * ids, storage, battery, carrier and network type; buildBasicInfo needs no Context and adds only
 * static values; the private battery builder sits between them. getDeviceInfoString serializes the
 * battery variant and falls back to the basic one. The instance fields hold the device and
 * advertising ids, which the full builder reads back through SdkManager's shared DeviceInfo.
 */
package com.miraro.chatbot.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.manager.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Business function: 构建设备基准信息
 */
public final class DeviceInfo {

	/**
	 * Only stored here; buildFullInfo reports it as HARDWARE.DeviceId by reading it through
	 * SdkManager's DeviceInfo instance, not through a parameter.
	 */
	private String deviceId;
	private String advertiseId;

	/**
	 * The id the support server knows this install by.
	 */
	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Play services' advertising id; null until it has been read.
	 */
	public String getAdvertiseId() {
		return advertiseId;
	}

	public void setAdvertiseId(String advertiseId) {
		this.advertiseId = advertiseId;
	}
	
    /**
	 * Function: 获取网络类型
	 */
	private static String getNetworkType(Context context) {
	    // Stays "Unknown" when there is no ConnectivityManager or no active network; otherwise the
	    // NetworkInfo type name, such as WIFI or MOBILE, is returned.
	    String networkType = "Unknown";
	    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivityManager != null) {
	        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	        if (networkInfo != null) {
	            networkType = networkInfo.getTypeName();
	        }
	    }
	    return networkType;
	}
	
    /**
     * Function: 获取当前电池电量
     */
    private static String getBatteryLevel(Intent batteryInfoIntent) {
	    int level = batteryInfoIntent.getIntExtra("level", -1);
	    int scale = batteryInfoIntent.getIntExtra("scale", -1);
	    // Level is a raw count out of scale, and float division keeps the fraction until the int
	    // cast truncates it. For example, level 57 with scale 100 gives 57.0 and returns "57%",
	    // while level 2 with scale 3 gives 66.66 and returns "66%".
	    return (int)(level * 100.0f / scale) + "%";
	}
	
	/**
	 * Function: 获取电池的充电状态
	 */
	private static String getBatteryStatus(Intent batteryInfoIntent) {
	    int status = batteryInfoIntent.getIntExtra("status", -1);
	    // A full battery also counts as charging, so only the other status values, or a missing
	    // extra read as -1, yield "Not charging".
	    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
	    return isCharging ? "Charging" : "Not charging";
	}
	
	/**
	 * Function: 获取设备的详细信息（包括剩余空间、电池电量等）
	 */
	public static JSONObject buildFullInfo(Context context) {
        // The catch below swallows every Exception, so this stays null if any step before it is
        // assigned throws. Callers of buildFullInfo must therefore handle a null result.
        JSONObject userInfoObject = null;
		JSONObject baseInfoObject = null;
		JSONObject extendedInfoObject = null;
		
		try {
			String version = SdkInfo.version;
			String platform = "android";
			// Each lookup goes through the SdkManager singleton. If the app, device or user info
			// object is null, the resulting exception is caught below and the method returns null.
			String appName = SdkManager.getInstance().getAppInfo().getName();
			String appIdentifier = SdkManager.getInstance().getAppInfo().getIdentifier();
			String appVersion = SdkManager.getInstance().getAppInfo().getVersion();
			String language = SdkSettings.getInstance().getLanguage();

			String advertiseId = SdkManager.getInstance().getDeviceInfo().getAdvertiseId();
			String deviceId = SdkManager.getInstance().getDeviceInfo().getDeviceId();
			String serverId = SdkManager.getInstance().getUserInfo().getServerId();

		    // 获取应用信息，包括应用名称、应用标识、应用版本
			baseInfoObject = new JSONObject();
			baseInfoObject.put("Name", appName);
			baseInfoObject.put("Application_Identifier", appIdentifier);
			baseInfoObject.put("Application_Version", appVersion);
			// ServerId is added to APPLICATION only in this full variant; the other two builders
			// leave it out.
			baseInfoObject.put("ServerId", serverId);
			
			// 获取硬件信息，包括设备标识、机型、剩余空间、电池电量、充电状态
		    JSONObject hardwareInfoObject = new JSONObject();
		    // While the advertising id is still null, JSONObject.put with a null value removes the
		    // key, so AdvertiseId is simply absent from HARDWARE.
		    hardwareInfoObject.put("AdvertiseId", advertiseId);
		    hardwareInfoObject.put("DeviceId", deviceId);
		    hardwareInfoObject.put("Device_Model", android.os.Build.MODEL);
		    
		    // 获取基础信息，包括操作系统类型、语言、SDK 版本、IP 配置、应用程序通知标识
		    extendedInfoObject = new JSONObject();
		    extendedInfoObject.put("OS_Version", android.os.Build.VERSION.RELEASE);
		    extendedInfoObject.put("Platform", platform);
		    extendedInfoObject.put("Language", language);
		    extendedInfoObject.put("SDK_Version", version);
			extendedInfoObject.put("sdkVersionDetail", SdkInfo.versionDetail);
		    // IPAddress takes whatever NetworkChecker.lastPushMessage holds at the moment of the
		    // call.
		    extendedInfoObject.put("IPAddress", NetworkChecker.lastPushMessage);
		    extendedInfoObject.put("parseRegisterId", SdkManager.getInstance().getUserInfo().getParseRegisterId());
			// Token precedence: a non-blank user token wins; otherwise parse id 2 puts the app key
			// here; otherwise the value is an empty string. DeviceToken is therefore written on
			// every path.
			if (!ChatUtils.isBlank(SdkManager.getInstance().getUserInfo().getToken())) {
				extendedInfoObject.put("DeviceToken", SdkManager.getInstance().getUserInfo().getToken());
			}
			else if (ChatUserConfig.getInstance().getParseId() != 0 && ChatUserConfig.getInstance().getParseId() == 2) {
				extendedInfoObject.put("DeviceToken", ChatUserConfig.getInstance().getAppKey());
			}
			else {
				extendedInfoObject.put("DeviceToken", "");
			}
			// JDeviceToken and GeTuiDeviceToken get the app key only for parse ids 3 and 4
			// respectively and are empty otherwise. Since the parse id has one value, at most one
			// of the three token keys holds the app key.
			if (ChatUserConfig.getInstance().getParseId() != 0 && ChatUserConfig.getInstance().getParseId() == 3) {
				extendedInfoObject.put("JDeviceToken", ChatUserConfig.getInstance().getAppKey());
			}
			else {
				extendedInfoObject.put("JDeviceToken", "");
			}
			if (ChatUserConfig.getInstance().getParseId() != 0 && ChatUserConfig.getInstance().getParseId() == 4) {
				extendedInfoObject.put("GeTuiDeviceToken", ChatUserConfig.getInstance().getAppKey());
			}
			else {
				extendedInfoObject.put("GeTuiDeviceToken", "");
			}

			// 只有开关开启时才收集手机存储空间信息
			if (SdkManager.getInstance().showEntry) {
				File path = Environment.getDataDirectory();
				double freeSpace = 0;
				double totalSpace = 0;
				// The long-returning StatFs getters exist from API 18; below that the int getters
				// in the else branch are used.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
					StatFs stat = new StatFs(path.getPath());
					freeSpace = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
					// Bytes are divided by 1073741824 (1024^3) and rounded to two decimals. For
					// example, 12,345,678,848 bytes gives 11.4978, then round(1149.78) = 1150,
					// then 11.5, reported as "11.5 GB".
					freeSpace = (double)(Math.round(freeSpace / 1073741824.0 * 100) / 100.0);
					totalSpace = stat.getBlockCountLong() * stat.getBlockSizeLong();
					totalSpace = (double)(Math.round(totalSpace / 1073741824.0 * 100) / 100.0);
				} else {
					@SuppressWarnings("deprecation")
					StatFs stat = new StatFs(path.getPath());
					// The int block count is widened to long before multiplying, so the product is
					// computed in long. For example, 4,000,000 blocks of 4096 bytes is
					// 16,384,000,000, which is past Integer.MAX_VALUE.
					freeSpace = (long) stat.getAvailableBlocks() * stat.getBlockSize();
					freeSpace = (double)(Math.round(freeSpace / 1073741824.0 * 100) / 100.0);
					totalSpace = (long) stat.getBlockCount() * stat.getBlockSize();
					totalSpace = (double)(Math.round(totalSpace / 1073741824.0 * 100) / 100.0);
				}
				hardwareInfoObject.put("Free_Space_Phone", freeSpace + " GB");
				hardwareInfoObject.put("Total_Space_Phone", totalSpace + " GB");
			}
			// Registering a null receiver returns the current sticky battery intent without
			// registering anything, so nothing needs unregistering. A null result leaves both
			// battery keys out.
			Intent batteryInfoIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (batteryInfoIntent != null) {
				hardwareInfoObject.put("Battery_Level", getBatteryLevel(batteryInfoIntent));
				hardwareInfoObject.put("Battery_Status", getBatteryStatus(batteryInfoIntent));
			}
			
			// 获取其他信息，包括运营商、国家、网络状态
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Carrier and Country_Code are omitted entirely when the telephony service is
			// unavailable.
			if (telephonyManager != null) {
			    String carrier = telephonyManager.getNetworkOperatorName();
			    extendedInfoObject.put("Carrier", carrier);
			    String countryCode = telephonyManager.getSimCountryIso();
			    extendedInfoObject.put("Country_Code", countryCode);
            }
			// SecurityException is caught so that the remaining info is still returned
			try {
				extendedInfoObject.put("Network_Type", getNetworkType(context));
			} catch (SecurityException e) {
				e.printStackTrace();
			}
			
			userInfoObject = new JSONObject();
			// CUSTOMDATA is added only when the user's custom data is neither null nor empty; the
			// three sections are added after it in every case.
			if(SdkManager.getInstance().getUserInfo().getCustomData()!=null&&!SdkManager.getInstance().getUserInfo().getCustomData().equals("")){
				userInfoObject.put("CUSTOMDATA",SdkManager.getInstance().getUserInfo().getCustomData());
			}
		    userInfoObject.put("APPLICATION", baseInfoObject);
		    userInfoObject.put("HARDWARE", hardwareInfoObject);
		    userInfoObject.put("OTHER", extendedInfoObject);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
        return userInfoObject;
	}
	
	/**
	 * Function: 获取精简版
	 */
	public static JSONObject buildBasicInfo() {
	    // Needs no Context, which lets getDeviceInfoString use it as the fallback. It leaves out
	    // ids, ServerId, parseRegisterId, storage, battery, carrier and network type.
	    JSONObject userInfoObject = null;
		JSONObject baseInfoObject = null;
		JSONObject extendedInfoObject = null;
		
		try {
			String appName = SdkManager.getInstance().getAppInfo().getName();
			String appIdentifier = SdkManager.getInstance().getAppInfo().getIdentifier();
			String appVersion = SdkManager.getInstance().getAppInfo().getVersion();
			String platform = "android";
			String language = SdkSettings.getInstance().getLanguage();
			String version = SdkInfo.version;

		    // 获取应用信息，包括应用名称、应用标识、应用版本
		    baseInfoObject = new JSONObject();
			baseInfoObject.put("Name", appName);
			baseInfoObject.put("Application_Identifier", appIdentifier);
			baseInfoObject.put("Application_Version", appVersion);
			
			// 获取硬件信息，包括机型
		    JSONObject hardwareInfoObject = new JSONObject();
		    hardwareInfoObject.put("Device_Model", android.os.Build.MODEL);
		    
		    // 获取基础信息，包括操作系统类型、语言、SDK 版本、IP 配置、应用程序通知标识
		    extendedInfoObject = new JSONObject();
		    extendedInfoObject.put("Platform", platform);
		    extendedInfoObject.put("Language", language);
			// With no telephony lookup here, Country_Code carries the language setting, the same
			// value as Language.
			extendedInfoObject.put("Country_Code", language);
		    extendedInfoObject.put("SDK_Version", version);
			extendedInfoObject.put("sdkVersionDetail", SdkInfo.versionDetail);
		    extendedInfoObject.put("IPAddress", NetworkChecker.lastPushMessage);
			extendedInfoObject.put("OS_Version", android.os.Build.VERSION.RELEASE);
			if (!ChatUtils.isBlank(SdkManager.getInstance().getUserInfo().getToken())) {
				extendedInfoObject.put("DeviceToken", SdkManager.getInstance().getUserInfo().getToken());
			}
			else if (ChatUserConfig.getInstance().getParseId() != 0 && ChatUserConfig.getInstance().getParseId() == 2) {
				extendedInfoObject.put("DeviceToken", ChatUserConfig.getInstance().getAppKey());
			}
			else {
				extendedInfoObject.put("DeviceToken", "");
			}
			if (ChatUserConfig.getInstance().getParseId() != 0 && ChatUserConfig.getInstance().getParseId() == 3) {
				extendedInfoObject.put("JDeviceToken", ChatUserConfig.getInstance().getAppKey());
			}
			else {
				extendedInfoObject.put("JDeviceToken", "");
			}
			if (ChatUserConfig.getInstance().getParseId() != 0 && ChatUserConfig.getInstance().getParseId() == 4) {
				extendedInfoObject.put("GeTuiDeviceToken", ChatUserConfig.getInstance().getAppKey());
			}
			else {
				extendedInfoObject.put("GeTuiDeviceToken", "");
			}

			userInfoObject = new JSONObject();
			if(SdkManager.getInstance().getUserInfo().getCustomData()!=null&&!SdkManager.getInstance().getUserInfo().getCustomData().equals("")){
				userInfoObject.put("CUSTOMDATA",SdkManager.getInstance().getUserInfo().getCustomData());
			}
		    userInfoObject.put("APPLICATION", baseInfoObject);
		    userInfoObject.put("HARDWARE", hardwareInfoObject);
		    userInfoObject.put("OTHER", extendedInfoObject);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
        return userInfoObject;
	}
	
	/**
	 * Function: 获取设备信息
	 */
	private static JSONObject buildInfoWithBattery(Context context) {
		JSONObject userInfoObject = null;
		JSONObject baseInfoObject = null;
		JSONObject extendedInfoObject = null;
		
		// A null context returns null, which makes getDeviceInfoString build the basic variant
		// instead.
		if (context == null) {
			return null;
		}
		try {
		    // 获取硬件信息，包括机型、电池电量、充电状态
		    JSONObject hardwareInfoObject = new JSONObject();
		    // Here the showEntry switch gates the battery data, while buildFullInfo uses the same
		    // switch for storage.
		    if (SdkManager.getInstance().showEntry) {
				Intent batteryInfoIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
				if (batteryInfoIntent != null) {
					hardwareInfoObject.put("Battery_Level", getBatteryLevel(batteryInfoIntent));
					hardwareInfoObject.put("Battery_Status", getBatteryStatus(batteryInfoIntent));
				}
			}

			String version = SdkInfo.version;
			String appName = SdkManager.getInstance().getAppInfo().getName();
			String appIdentifier = SdkManager.getInstance().getAppInfo().getIdentifier();
			String appVersion = SdkManager.getInstance().getAppInfo().getVersion();
			String platform = "android";
			String language = SdkSettings.getInstance().getLanguage();

			// 获取应用信息，包括应用名称、应用标识、应用版本
			baseInfoObject = new JSONObject();
			baseInfoObject.put("Name", appName);
			baseInfoObject.put("Application_Identifier", appIdentifier);
			baseInfoObject.put("Application_Version", appVersion);

			hardwareInfoObject.put("Device_Model", android.os.Build.MODEL);
		    
		    // 获取基础信息，包括操作系统类型、语言、SDK 版本、IP 配置、应用程序通知标识
		    extendedInfoObject = new JSONObject();
			extendedInfoObject.put("OS_Version", android.os.Build.VERSION.RELEASE);
		    extendedInfoObject.put("Platform", platform);
		    extendedInfoObject.put("Language", language);
			// This language value is overwritten by the SIM country ISO below whenever a
			// TelephonyManager is available.
			extendedInfoObject.put("Country_Code", language);
		    extendedInfoObject.put("SDK_Version", version);
			extendedInfoObject.put("sdkVersionDetail", SdkInfo.versionDetail);
		    extendedInfoObject.put("IPAddress", NetworkChecker.lastPushMessage);
			if (!ChatUtils.isBlank(SdkManager.getInstance().getUserInfo().getToken())) {
				extendedInfoObject.put("DeviceToken", SdkManager.getInstance().getUserInfo().getToken());
			}
			else if (ChatUserConfig.getInstance().getParseId() != 0 && ChatUserConfig.getInstance().getParseId() == 2) {
				extendedInfoObject.put("DeviceToken", ChatUserConfig.getInstance().getAppKey());
			}
			else {
				extendedInfoObject.put("DeviceToken", "");
			}
			if (ChatUserConfig.getInstance().getParseId() != 0 && ChatUserConfig.getInstance().getParseId() == 3) {
				extendedInfoObject.put("JDeviceToken", ChatUserConfig.getInstance().getAppKey());
			}
			else {
				extendedInfoObject.put("JDeviceToken", "");
			}
			if (ChatUserConfig.getInstance().getParseId() != 0 && ChatUserConfig.getInstance().getParseId() == 4) {
				extendedInfoObject.put("GeTuiDeviceToken", ChatUserConfig.getInstance().getAppKey());
			}
			else {
				extendedInfoObject.put("GeTuiDeviceToken", "");
			}

			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				String carrier = telephonyManager.getNetworkOperatorName();
				extendedInfoObject.put("Carrier", carrier);
				String countryCode = telephonyManager.getSimCountryIso();
				extendedInfoObject.put("Country_Code", countryCode);
			}
			// SecurityException is caught so that the remaining info is still returned
			try {
				extendedInfoObject.put("Network_Type", getNetworkType(context));
			} catch (SecurityException e) {
				e.printStackTrace();
			}

			userInfoObject = new JSONObject();
			if(SdkManager.getInstance().getUserInfo().getCustomData()!=null&&!SdkManager.getInstance().getUserInfo().getCustomData().equals("")){
				userInfoObject.put("CUSTOMDATA",SdkManager.getInstance().getUserInfo().getCustomData());
			}
		    userInfoObject.put("APPLICATION", baseInfoObject);
		    userInfoObject.put("HARDWARE", hardwareInfoObject);
		    userInfoObject.put("OTHER", extendedInfoObject);
		} catch(JSONException e) {
			e.printStackTrace();
		}

		return userInfoObject;
	}

	// 优先返回带电池信息的版本，为空时退回精简版
    public static String getDeviceInfoString(Context context) {
		JSONObject jsonObject = buildInfoWithBattery(context);
		String deviceInfoString = jsonObject != null ? jsonObject.toString() : "";

		// The basic variant is built only when the battery variant is null or serializes to a blank string.
		if (ChatUtils.isBlank(deviceInfoString)) {
			jsonObject = buildBasicInfo();
			deviceInfoString = jsonObject != null ? jsonObject.toString() : "";
			// Guarantees a non-null return: when both builders give nothing, the caller receives
			// "" rather than null.
			if (ChatUtils.isBlank(deviceInfoString)) {
				deviceInfoString = "";
			}
		}
		return deviceInfoString;
	}
}
