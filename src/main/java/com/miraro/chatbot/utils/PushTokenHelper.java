/*
 * Decides whether the push token must be sent to the CRM service and, if so, starts the upload.
 * After the readiness check, uploadPushToken compares three current values with those stored
 * through ConfigUtils under the set_crm_push_* keys: the user id (or device id), the push token
 * and the push type id. When any of them differs, it starts a CrmTokenTask on a new thread. The
 * setters write the stored values and the getters read them back.
 */
package com.miraro.chatbot.utils;

public class PushTokenHelper {
  /**
   * Holds the user id, or the device id when the user id is blank, as last chosen by
   * isTokenValidForUid. It is the first argument passed to CrmTokenTask.
   */
  private static String cachedToken = "";

  /**
   * Proceeds only when ElvaMqtt.isSdkFlag() returns true, once the support server has answered
   * the init request.
   */
  public static void uploadPushToken() {
    if (!isPushAllowed())
      return;
    // isTokenValidForUid must stay first because it refreshes cachedToken as a side effect. As the
    // first operand of ||, it runs on every call, while the later checks are skipped once one
    // returns true.
    if (isTokenValidForUid() || isUidChanged() || isPlatformChanged()) {
      com.miraro.chatbot.model.UserInfo userInfo = com.miraro.chatbot.manager.SdkManager.getInstance().getUserInfo();
      if (userInfo == null)
        return;
      int platform = userInfo.getPushTypeId();
      // Both the push token and the id are required. For example, a blank user id with device id
      // "d1" and token "t1" sends ("d1", "t1", platform), while a blank token sends nothing.
      if (!ChatUtils.isBlank(userInfo.getToken()) && !ChatUtils.isBlank(cachedToken)) {
        Thread thread = new Thread(new com.miraro.chatbot.elva.network.CrmTokenTask(cachedToken, userInfo.getToken(), platform));
        thread.start();
      }
    }
  }

  private static boolean isPushAllowed() {
    return isSdkReady();
  }

  private static boolean isSdkReady() {
    return com.miraro.chatbot.net.mqtt.ElvaMqtt.isSdkFlag();
  }

  private static boolean isTokenValidForUid() {
    com.miraro.chatbot.model.UserInfo userInfo = com.miraro.chatbot.manager.SdkManager.getInstance().getUserInfo();
    if (userInfo == null)
      return false;
    if (!ChatUtils.isBlank(userInfo.getUserId())) {
      cachedToken = userInfo.getUserId();
    } else {
      cachedToken = com.miraro.chatbot.manager.SdkManager.getInstance().getDeviceInfo().getDeviceId();
    }
    // Example: id "u7" against a stored uid of "u7" gives false, and against "u3" gives true.
    return !ChatUtils.isBlank(cachedToken) && !ChatUtils.isSameText(cachedToken, getCrmPushUid());
  }

  private static boolean isUidChanged() {
    com.miraro.chatbot.model.UserInfo userInfo = com.miraro.chatbot.manager.SdkManager.getInstance().getUserInfo();
    return userInfo != null && !ChatUtils.isBlank(userInfo.getToken()) && !ChatUtils.isSameText(userInfo.getToken(), getCrmPushToken());
  }

  private static boolean isPlatformChanged() {
    com.miraro.chatbot.model.UserInfo userInfo = com.miraro.chatbot.manager.SdkManager.getInstance().getUserInfo();
    // Any difference in push type id counts, including a difference from whatever
    // ConfigUtils.getInt returns when the key was never saved.
    return userInfo != null && userInfo.getPushTypeId() != getCrmPushPlatform();
  }

  public static void setCrmPushToken(String pushToken) {
    ConfigUtils.putString("set_crm_push_token", pushToken);
  }

  public static void setCrmPushPlatform(int platform) {
    ConfigUtils.saveInt("set_crm_push_platform", platform);
  }

  public static void setCrmPushUid(String uid) {
    ConfigUtils.putString("set_crm_push_uid", uid);
  }

  public static String getMqttPushToken() {
    String token = ConfigUtils.getString("set_mqtt_push_token");
    return token;
  }

  public static int getMqttPushPlatform() {
    return ConfigUtils.getInt("set_mqtt_push_platform");
  }

  public static String getCrmPushToken() {
    String token = ConfigUtils.getString("set_crm_push_token");
    return token;
  }

  public static int getCrmPushPlatform() {
    return ConfigUtils.getInt("set_crm_push_platform");
  }

  public static String getCrmPushUid() {
    String uid = ConfigUtils.getString("set_crm_push_uid");
    return uid;
  }
}
