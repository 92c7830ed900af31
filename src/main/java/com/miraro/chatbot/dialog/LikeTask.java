/*
 * Sends one piece of FAQ feedback to the server and records the answer. It is meant to run off the
 * UI thread, since FeedbackDialog starts it on a new Thread. run calls postLike, which builds a
 * JSON body from the FAQ id, the message, the ticket, and the app and user info, then returns the
 * response text. handleResponse then reads the response's flag into FeedbackManager.
 */
package com.miraro.chatbot.dialog;

import android.text.TextUtils;

import com.miraro.chatbot.manager.FeedbackManager;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.AppInfo;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.HttpRequestHelper;
import com.miraro.chatbot.utils.Logger;
import com.miraro.chatbot.utils.SdkInfo;

import org.json.JSONObject;

public class LikeTask implements Runnable {

	private String faqId;
	private String question;
	private String message;
	private ChatMessage2 ticket;

	public LikeTask(String faqId, String message, ChatMessage2 ticket) {
		this.faqId = faqId;
		this.message = message;
		this.ticket = ticket;
	}

	@Override
	public void run() {
		try {
			String responseData = postLike();
			// postLike returns an empty string on any exception, so a failed request ends here
			// without touching FeedbackManager.
			if (TextUtils.isEmpty(responseData)) {
				return;
			}
			handleResponse(responseData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String postLike() {
		String appKey = ElvaMqtt.getAppKey();
		if (ChatUtils.isBlank(appKey)) {
			appKey = "chat-service.example";
		}
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ElvaMqtt.getScheme()).append("://").append(appKey).append("/elva/api/faqfeedback/like");

		AppInfo appInfo = SdkManager.getInstance().getAppInfo();
		String userId = SdkManager.getInstance().getUserInfo().getUserId();
		if (ChatUtils.isBlank(userId)) {
			userId = SdkManager.getInstance().getDeviceInfo().getDeviceId();
		}
		String userNickname = SdkManager.getInstance().getUserInfo().getUserName();
		if (ChatUtils.isBlank(userNickname)) {
			userNickname = "anonymous";
		}
		HttpRequestHelper httpHelper = null;
		JSONObject postData = null;
		try {
			postData = new JSONObject();
			// A non-numeric faqId makes Integer.valueOf throw, and the catch below turns that into
			// an empty response.
			postData.put("FaqId", Integer.valueOf(faqId));
			postData.put("Language", SdkSettings.getInstance().getLanguage());
			postData.put("AppId", appInfo.getAppId());
			postData.put("Platform", 2);
			postData.put("Message", message);
			postData.put("SdkVersion", SdkInfo.version);
			postData.put("sdkVersionDetail", SdkInfo.versionDetail);
			// For app id 42 and user u7 this sends 42|u7; with no user id, the device id takes its
			// place.
			postData.put("PlayerId", String.format("%s|%s", appInfo.getAppId(), userId));
			postData.put("PlayerName", userNickname);
			postData.put("PlayerQuestion", question);

			postData.put("TicketId", ticket.getTicketId());
			postData.put("PitchonQuestion", ticket.getQuestion());
			postData.put("Type", "1");
			postData.put("CreateTime", ticket.getCreateTime());

			httpHelper = new HttpRequestHelper(urlBuilder.toString());
			httpHelper.postJson(postData);
			return httpHelper.readResponse();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private void handleResponse(String responseData) throws Exception {
		JSONObject response = new JSONObject(responseData);
		Logger.log("ELVA", responseData);
		// optBoolean yields false when flag is absent, so only a true flag ends the feedback flow.
		boolean like = response.optBoolean("flag");
		FeedbackManager.getInstance().setLiked(like);
		if (like) {
			FeedbackManager.getInstance().notifyFeedbackDone();
		}
	}

}
