/*
 * Sends the user's rating (star index, chosen options, free text) as "alice.chat.evaluate", then
 * shows the server's feedback in whichever chat UI is open.
 */
package com.miraro.chatbot.message;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.message.BaseChatMessage;
import com.miraro.chatbot.net.mqtt.JsonData;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.HashMap;

import org.json.JSONArray;

public final class EvaluateCommand extends BaseChatMessage {
	public EvaluateCommand(int star, JSONArray chooseList, String elseMsg) {		
		params = new HashMap<String, Object>();
		params.put("choose_list", chooseList);
		params.put("star_index", star);
		params.put("else_msg", elseMsg);

		command = "alice.chat.evaluate";
	}

	@Override
	public void handleResponse(JsonData json) {
		// Marking the session closed makes the next ChatMessageCommand attach the cached logs
		// again.
		SdkManager.getInstance().sessionOpen = false;	
		
		ChatMainActivity activity = ChatViewManager.getChatActivity();
		if (activity != null) {
			
			// fb and rateStore default to "" when missing, so the UI calls always get non-null
			// strings.
			String feedback = "";			
			if (json.has("fb")) {
				feedback = json.getString("fb");
			}

			String storeLink = "";
			if (json.has("rateStore")) {
				storeLink = json.getString("rateStore");
			}

			ChatViewManager.getChatActivity().showRating(feedback, storeLink);
		}
		
		// Checked separately from the activity, so if both an activity and a fragment are present,
		// both get the reply.
		if (ChatViewManager.getChatFragment() != null) {
			String feedback = "";			
			if (json.has("fb")) {
				feedback = json.getString("fb");
			}

			String storeLink = "";
			if (json.has("rateStore")) {
				storeLink = json.getString("rateStore");
			}
			ChatViewManager.getChatFragment().onBotReply(feedback, storeLink);
		}							
	}
}
