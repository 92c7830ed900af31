/*
 * Posts a chatbot message to the server as a Runnable: run calls postMessage, which builds the
 * endpoint and a JSON body from SDK state and returns the response text, printed when non-empty.
 */
package com.miraro.chatbot.bot;

import android.text.TextUtils;

import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.utils.HttpRequestHelper;
import com.miraro.chatbot.utils.SdkInfo;
import com.miraro.chatbot.utils.ChatUtils;

import org.json.JSONObject;

public class SendChatbotMsgTask implements Runnable {

	/**
	 * Must be JSON object text, since it is parsed into the message field; text that does not
	 * parse makes postMessage return an empty string.
	 */
	private String text;
	
	public SendChatbotMsgTask(String message) {
		this.text = message;
	}
	
	@Override
	public void run() {
		try {
			String responseStr = postMessage();
			if(TextUtils.isEmpty(responseStr)) return;
			System.out.println("Elva SendChatbotMsgTask responseStr:"+responseStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String postMessage() {
		// 得到连接的链接地址
		String appKey = ElvaMqtt.getAppKey();
		if(ChatUtils.isBlank(appKey)) {
			appKey = "service.example";
		}
		StringBuilder endPointBuilder = new StringBuilder();

		endPointBuilder.append(ElvaMqtt.getScheme()).append("://").append(appKey).append("/elva/api/sdk/chatbot");

		String playerId = SdkManager.getInstance().getUserInfo().getUserId();
		// Falls back to the device id when the user id is blank, so playerId and deviceId can then
		// hold the same value.
		if(ChatUtils.isBlank(playerId)) {
			playerId = SdkManager.getInstance().getDeviceInfo().getDeviceId();
		}
		try {
			JSONObject jsonBody = new JSONObject();
			jsonBody.put("appId", SdkManager.getInstance().getAppInfo().getAppId());
			jsonBody.put("language", SdkSettings.getInstance().getLanguage());
			jsonBody.put("deviceId", SdkManager.getInstance().getDeviceInfo().getDeviceId());
			jsonBody.put("playerId",playerId);
			jsonBody.put("platform", 2);
			jsonBody.put("sdkVersion", SdkInfo.version);
			jsonBody.put("sdkVersionDetail", SdkInfo.versionDetail);
			jsonBody.put("message", new JSONObject(text));


			HttpRequestHelper httpHelper = new HttpRequestHelper(endPointBuilder.toString());
			httpHelper.postJson(jsonBody);

			String responseStr = httpHelper.readResponse();
			return responseStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, which run treats like an empty response.
		return "";
	}
}
