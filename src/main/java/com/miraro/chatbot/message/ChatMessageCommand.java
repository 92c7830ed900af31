/*
 * Builds the "chat.private" request that sends one user chat message and handles the server's
 * acknowledgement. The constructor fills the shared params map, and the first message of a session
 * also carries the cached logs. The response handler then updates ElvaMqtt flags, expires the
 * message's status, and passes the reply on to NetworkChecker.
 */
package com.miraro.chatbot.message;

import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.message.BaseChatMessage;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.net.mqtt.JsonData;
import com.miraro.chatbot.timer.MessageStatusHelper;
import com.miraro.chatbot.utils.Logger;
import com.miraro.chatbot.utils.NetworkChecker;
import com.miraro.chatbot.utils.ChatUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ChatMessageCommand extends BaseChatMessage {
	public ChatMessageCommand(String chatContent, String imgFlag, long timeStamp) {
		params = new HashMap<String, Object>();
		params.put("msg", chatContent);	
		params.put("imgFlag", imgFlag);
		params.put("timeStamp", timeStamp);
		params.put("chatTags", ElvaMqtt.userToken);

        command = "chat.private";
        // Logs are attached only while sessionOpen is false, so they go out once per session;
        // setting it true stops later messages from resending them.
        if (!SdkManager.getInstance().sessionOpen) {
        	ArrayList<HashMap> logs = Logger.getLogs();
            if (logs != null && logs.size() > 0){
                params.put("logs", ChatUtils.toJsonString(logs));
            }
            SdkManager.getInstance().sessionOpen = true;
        }
	}

	@Override
	public void handleResponse(JsonData json) {
		
		if (json == null) {
			return;
		}
		
		String jsonStr = json.getRaw();

		if (ChatUtils.isBlank(jsonStr)) {
			return;
		}
		
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			boolean isMsgSent = jsonObj.optBoolean("flag");
			String state = jsonObj.optString("state");
			// && binds tighter than ||, so this accepts either flag == true or state exactly "ok".
			if (isMsgSent || !ChatUtils.isBlank(state) && state.equals("ok")) {
				if (ElvaMqtt.unreadCount == 1) {
					ElvaMqtt.initialized = true;
				}
				if (ElvaMqtt.unreadCount == 2) {
					ElvaMqtt.debugMode = true;
				}
				
				//过期消息
				if (json.has("timeStamp")) {
					MessageStatusHelper.expire(json.getString("timeStamp"));
				}
			}

			// Runs for every reply that parsed, whether or not it was accepted; a parse exception
			// skips it.
			NetworkChecker.handleUploadLogReply(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
