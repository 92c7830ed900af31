/*
 * Builds and handles the FAQ like/dislike message of type alice.faq.like. The constructor stores
 * the rating and a parsed timestamp in data. process reads isLike, timeMillis, ticketId and an
 * optional feedback from the payload and forwards them to the chat activity and the chat fragment,
 * skipping whichever is currently null.
 */
package com.miraro.chatbot.message;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.message.BaseChatMessage;
import com.miraro.chatbot.net.mqtt.JsonData;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.HashMap;

public final class FaqLikeReply extends BaseChatMessage {
	public FaqLikeReply(String isLike, String timeMillis) {
		data = new HashMap<String, Object>();
		data.put("isLike", isLike);
		// Long.parseLong throws NumberFormatException unless timeMillis is a decimal number, so
		// callers must pass digits.
		data.put("timeMillis", Long.parseLong(timeMillis));
		type = "alice.faq.like";
	}
	@Override
	public void process(JsonData jsonData) {
        ChatMainActivity activityHandler = ChatViewManager.getChatActivity();	//Call in activity
        		
		if(activityHandler != null) {
            Long timeMillis = jsonData.getLong("timeMillis");
            String strType = jsonData.getString("isLike");	//字符串类型
            String feedback = jsonData.has("feedback") ? jsonData.getString("feedback") : "";
            // isLike must be an integer string such as "1" or "2"; anything else throws here
            // before any view gets the feedback.
            int likeType = Integer.parseInt(strType);		//整数类型
            String ticketId = jsonData.getString("ticketId");
            
            ChatViewManager.getChatActivity().submitFeedback(ticketId, Long.toString(timeMillis), likeType, feedback);
        }
		if (ChatViewManager.getChatFragment() != null) {
            Long timeMillis = jsonData.getLong("timeMillis");
            String strType = jsonData.getString("isLike");	//字符串类型
            String feedback = jsonData.has("feedback") ? jsonData.getString("feedback") : "";
            int likeType = Integer.parseInt(strType);		//整数类型
            String ticketId = jsonData.getString("ticketId");
            
            ChatViewManager.getChatFragment().updateMessageStatus(ticketId, Long.toString(timeMillis), likeType, feedback);
        }
	}
}
