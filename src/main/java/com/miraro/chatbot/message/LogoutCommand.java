/*
 * Builds the "logout" request that ends a chat session, then moves the MQTT client to its
 * logged-out state when the reply arrives.
 */
package com.miraro.chatbot.message;

import com.miraro.chatbot.message.BaseChatMessage;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.net.mqtt.JsonData;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LogoutCommand extends BaseChatMessage {
	public LogoutCommand(int logoutType, String logoutExplain, JSONArray sessionMsgs, JSONArray tags) {
		params = new HashMap<String, Object>();
		params.put("feedback", logoutExplain);
		params.put("type", logoutType);		
		params.put("session_msgs", sessionMsgs);
        // Only logout type 1 carries the platform and language block.
        if (logoutType == 1) {
            JSONObject normalLogoutInfo = buildGameInfo();
            params.put("gameinfo", normalLogoutInfo);            
        }
        
        // Tags are left out when null or empty rather than sent as an empty array.
        if(tags != null && tags.length() > 0){
        	params.put("tags", tags);
		}
		
		command = "logout";
		
		//session结束清除logs缓存
		Logger.clearLogs();
	}

	@Override
	public void handleResponse(JsonData json) {
		ElvaMqtt.mqttTypeStatus = 6;
    	Logger.getInstance().log("Elva CBLogoutCommand handleResponse mqttTypeStatus:" + ElvaMqtt.mqttTypeStatus);
    	ElvaMqtt.getInstance().disconnectIfForeground();		
	}

  /**
   * Fixes platform to "android" and takes the language from SdkSettings; an exception is only
   * printed, so the object may come back partly filled.
   */
  private JSONObject buildGameInfo() {
    JSONObject info = new JSONObject();
    try {
      info.put("platform", "android");
      info.put("language", SdkSettings.getInstance().getLanguage());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return info;
  }
}
