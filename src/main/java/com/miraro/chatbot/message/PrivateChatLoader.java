package com.miraro.chatbot.message;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.model.EvaluationInfo;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.net.mqtt.JsonData;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.utils.ChatMessageSender;
import com.miraro.chatbot.utils.Logger;
import com.miraro.chatbot.utils.MediaFileUtils;
import com.miraro.chatbot.utils.SdkInfo;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  实时消息加载器
 */
public class PrivateChatLoader {

	private static PrivateChatLoader instance;
	private long lastMessageTime = 0;
	private String lastMessage;
	private String lastServerMessage;
	// -1: 无消息, 0: 最新消息是自己发的, 1: 最新消息是客服发的
	private int lastMessageType = -1;
	private int unreadCount = 0;
	private boolean hasEvaluation = false;
	private boolean storeReview = false;
	private boolean hasNewer = false;
	private boolean hasMessages = false;
    
    private static String mediaPattern = null;

	/**
	 * Every call clears the shared state, so each caller starts with no flags and no counts. A
	 * reference kept across a later getInstance call sees that reset too.
	 */
	public static PrivateChatLoader getInstance() {
		if (instance == null) {
			instance = new PrivateChatLoader();
		}
		instance.reset();
		return instance;
	}
	
	private void reset(){
		this.lastMessageTime = 0L;
		this.lastMessageType = -1;
		this.unreadCount = 0;
		this.hasEvaluation = false;
		this.storeReview = false;
		this.hasNewer = false;
		this.hasMessages = false;	
		this.lastServerMessage = "";	
		this.lastMessage = "";	
	}	
	
	/**
	 * Returns the newest timestamp in the chat. It stays at the reset value of 0 when nothing is
	 * parsed or when the newest message counts as the player's own.
	 */
	public long loadChat(JsonData json, boolean showLogsPage) {	

		// The evaluation config is stored before the view check, so it is kept even when no chat
		// screen is open.
		handleEvaluation(json);

		ChatMainActivity activity = ChatViewManager.getChatActivity(); 
		ChatFragment fragment = ChatViewManager.getChatFragment();
		if (activity == null && fragment == null) {
			return lastMessageTime;
		}
		if (!json.has("chat_private") 
				|| json.getString("chat_private").equals("")) {
			return lastMessageTime;
		}
		String chat_private = json.getString("chat_private");
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(chat_private);			
			Iterator it;
			String key;			
			List<Long> timeList = new ArrayList<Long>();				
			Map<Long, ChatMessage> messageMap = new HashMap<Long, ChatMessage>();
			Map<String, String> assigneeInfoMap = new HashMap<String, String>();

			parseAssignees(jsonObj, assigneeInfoMap);
			it = jsonObj.keys();				
			while (it.hasNext()) {
				key = (String) it.next();							
				if (key.equals("ticketid")) {
					continue;
				}else if (key.equals("flag")) {
					hasEvaluation = true;
					continue;
				}else if (key.equals("storeReview")) {
					if (jsonObj.getString(key).equals("yes")) {
						storeReview = true;
					} else {
						storeReview = false;
					}
					continue;
				} else if (key.equals("evaluation_flag")) {
					hasEvaluation = true;
					continue;
				} 

				// Keys are either a bare timestamp or "timestamp|senderId". A key with three or
				// more parts passes this check but is dropped by both branches below.
				if (MediaFileUtils.isNumeric(key) || MediaFileUtils.isNumeric(key.split("\\|")[0])) {
					String[] keyArr = key.split("\\|");
					if(keyArr.length ==1){//原来的不带客服ID的消息
						addMessage(jsonObj, key, timeList, messageMap);						
					}else if(keyArr.length ==2){//新消息, 带客服ID
						addMessageWithAssignee(jsonObj, key, keyArr, timeList, messageMap, assigneeInfoMap);
					}
				}
			}
			
			// Sorting here lets addLocalMessages compare against the newest server message at the
			// end of the list.
			Collections.sort(timeList);
			addLocalMessages(timeList, messageMap);

			showMessages(timeList, messageMap, json, activity, fragment);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		finishLoading(hasEvaluation, storeReview, activity, fragment, hasNewer,
				unreadCount, showLogsPage, lastMessageType);

		return lastMessageTime;

	}

	private void handleEvaluation(JsonData json) {
		if (json.has("evaluation")) {
			JsonData evaluationJson = json.getObject("evaluation");
			int star = evaluationJson.getInt("detailStar");
			String tip = evaluationJson.getString("tip");
			String dislike = evaluationJson.getString("dislike");
			String like = evaluationJson.getString("like");	

			String newCov = evaluationJson.getString("new_cov");

			EvaluationInfo evaluationInfo = new EvaluationInfo(tip, dislike, like, newCov, star);
			
			List<JsonData> array=evaluationJson.getArray("detail");			
			for (JsonData data:array) {		
				int index = data.getInt("id");
				String value = data.getString("msg");			
				evaluationInfo.addDetail(index,value);
			}	
			SdkManager.getInstance().setConfig(evaluationInfo);
			ElvaMqtt.enabled = true;
		}else{
			  Logger.log("Elva","not params.containsKey(\"evaluation\")!");
		}
	}

	private void parseAssignees(JSONObject jsonObj, Map<String, String> assigneeInfoMap) {		
		try {
			String assigneeStr = jsonObj.optString("assigneeinfo");
			if (ChatUtils.isBlank(assigneeStr)) {
				return;
			}
			JSONArray assigneeList = new JSONArray(assigneeStr);	
			for (int i = 0; i < assigneeList.length(); i++) {
				JSONObject assignee = (JSONObject)assigneeList.get(i);
				assigneeInfoMap.put(assignee.optString("username"), assignee.optString("nickname"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addMessage(JSONObject jsonObj, String key, List<Long> timeList, Map<Long, ChatMessage> messageMap){
		try {
			SdkManager.getInstance().sessionOpen = true;
			String msg = jsonObj.getString(key);
			ChatMessage message = new ChatMessage();
			message.setTimeStamp(Long.parseLong(key));
			message.setMsg(msg);
			//玩家自己发送的消息
			message.setSender("-1");
			message.setGmName("");

			// A repeated timestamp replaces the map entry, but timeList keeps both copies, so the
			// later message is shown twice.
			messageMap.put(Long.parseLong(key), message);
			timeList.add(Long.parseLong(key));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Merges queued outgoing messages into the server list. A queued id that is not numeric
	 * throws, and the catch skips the remaining queued messages.
	 */
	private void addLocalMessages(List<Long> timeList, Map<Long, ChatMessage> messageMap){
		try {
			ArrayList<ChatMessage2> messages;
			messages = ChatMessageSender.getMessages();

			if ((messages == null) || (messages.size()<=0)) {
				return;
			}

			//如果消息队列里最新的消息已经在后台有了，则不显示
			if ((timeList!=null) && (timeList.size()>0)) {
				if ((messageMap != null) && messageMap.containsKey(timeList.get(timeList.size()-1))) {
					ChatMessage messObj = messageMap.get(timeList.get(timeList.size()-1));
					if (messObj != null) {
						lastMessage = messObj.getMsg();
						ChatMessage2 messObj2 = messages.get(messages.size()-1);
						if (messObj2 != null) {
							lastServerMessage = messObj2.getMsg();
							if (!ChatUtils.isBlank(lastMessage) && 
									!ChatUtils.isBlank(lastServerMessage) && 									
									lastMessage.equals(lastServerMessage)) {
								messages.remove(messages.size()-1);
							}
						}
					}
				}
			}
			
			SdkManager.getInstance().sessionOpen = true;
			ChatMessage message;
			int size = messages.size();
			ChatMessage2 messageObj;
			if(size > 0){
				for (int i = 0; i < size; i++) {

					message = new ChatMessage();
					messageObj = messages.get(i);
					if (messageObj != null) {
						message.setTimeStamp(Long.parseLong(messageObj.getId()));
						message.setMsg(messageObj.getMsg());
						
						message.setNickname(messageObj.getNickname());
						// Queued local messages carry status 2, unlike server messages.
						message.setMsgStatus(2);
						message.setLocalFilePath(messageObj.getLocalFilePath());
						
						//玩家自己发送的消息
						message.setSender("-1");
						message.setGmName("");

						messageMap.put(Long.parseLong(messageObj.getId()), message);
						timeList.add(Long.parseLong(messageObj.getId()));
					}
				}
			}	

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void addMessageWithAssignee(JSONObject jsonObj, String key, String[] keyArr, List<Long> timeList, Map<Long, ChatMessage> messageMap, Map<String, String> assigneeInfoMap){
		try {
			String msg = jsonObj.getString(key);
			ChatMessage message = new ChatMessage();
			message.setTimeStamp(Long.parseLong(keyArr[0]));
			message.setMsg(msg);
			message.setSender(keyArr[1]);
			String nickName = assigneeInfoMap.get(keyArr[1]);
			message.setGmName(ChatUtils.isBlank(nickName)?"":nickName);

			messageMap.put(Long.parseLong(keyArr[0]), message);
			timeList.add(Long.parseLong(keyArr[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showMessages(List<Long> timeList, Map<Long, ChatMessage> messageMap, JsonData json, ChatMainActivity activity, ChatFragment fragment) {
		Logger.getInstance().log("接收消息 2");
		// Sorted again because local messages were appended after the first sort.
		Collections.sort(timeList);

		// 消息时间戳
		long msgTimeStamp = SdkSettings.getInstance().getLastChatTime();

		int listSize = timeList.size();
		//最新一条消息是否是自己发的
		if (listSize > 0) {
			ChatMessage message = messageMap.get(timeList.get(listSize-1));
			if (message != null) {				
				// lastMessageType becomes 0 only when the newest message's GM name is "-1". Every
				// other non-null message gives 1.
				if (message.getGmName().equals("-1")) {
					this.lastMessageType = 0;
					Logger.getInstance().log("最新消息是自己发的！");
				}else{
					this.lastMessageType = 1;
				}
			}
		}
		
		// lastMessageTime and the unread count are only updated when the newest message is not
		// counted as own.
		if (timeList.size() > 0 && this.lastMessageType != 0) {
			lastMessageTime = timeList.get(timeList.size() - 1);

			if (msgTimeStamp >= lastMessageTime) {				
				this.hasNewer = false;
			}else{
				this.hasNewer = true;
				this.unreadCount = countUnreadMessages(timeList, msgTimeStamp, messageMap);			
			}
		}else{
			this.hasNewer = false;
		}

		if (timeList.size() == 0) {
			// 收到welcome message
			showWelcomeMessage(json, activity, fragment);
		} else {
			// showWelcomeMessage clears the view before adding, so it must run before the loop or
			// it would wipe the messages.
			showWelcomeMessage(json, activity, fragment);
			this.hasMessages = true;
			int size = timeList.size();
			for (int i = 0; i < size; i++) {
				showMessage(messageMap.get(timeList.get(i)), activity, fragment);
			}
		}
	}

	// 超过背景时间的统计次数
	private int countUnreadMessages(List<Long> timeList, long msgTimeStamp, Map<Long, ChatMessage> messageMap){
		int count = 0;
		for (int i = timeList.size() - 1; i > -1; i--) {
			if (timeList.get(i) <= msgTimeStamp
					|| messageMap.get(timeList.get(i)).getGmName().equals("-1")) {
				break;
			}
			Logger.getInstance().log("while...." + msgTimeStamp + ":" + timeList.get(i) + ":" + i);
			count++;
		}
		return count;
	}

	private void showWelcomeMessage(JsonData json, ChatMainActivity activity, ChatFragment fragment){
		if (json.has("vip_wlcm_msg")) {
			String responseMsg = json.getString("vip_wlcm_msg");
			if (responseMsg != null) {
				Map<String, String> msgMap = new HashMap<String, String>();
				msgMap.put("msg", responseMsg);
				// The welcome message takes the current time, not a server timestamp.
				msgMap.put("timeStamp", Long.toString(System.currentTimeMillis()));
				msgMap.put("GMName", "");
				msgMap.put("nickname", "");
				if (activity != null) {
					activity.clearChatMessages();
					activity.addMessage(msgMap);
				}
				if (fragment != null) {
					fragment.clearBotMessages();
					fragment.onUserMessage(msgMap);
				}
			}
		}
	}

	private void showMessage(ChatMessage message, ChatMainActivity activity, ChatFragment fragment) {
		// The player's own messages may split into several entries (see buildMessageMaps). Staff
		// messages always stay a single entry.
		if (message.getGmName().equals("-1")) {
			List<Map<String, String>> maps = buildMessageMaps(message);
			for(Map<String, String> map: maps){
				if (activity != null) {
					activity.addMessage(0,map);
				}
				if (fragment != null) {
					fragment.sendStatusMessage(0,map);
				}
			}
		} else {
			Map<String, String> msgMap = new HashMap<String, String>();
			msgMap.put("msg", message.getMsg());
			msgMap.put("timeStamp", Long.toString(message.getTimeStamp()));
			msgMap.put("GMName", message.getGmName());
			msgMap.put("nickname", message.getNickname());
			msgMap.put("imgFlag","0");
			if (MediaFileUtils.isImageFile(message.getMsg())
					&& MediaFileUtils.isHttpUrl(message.getMsg())) {
				msgMap.put("imgFlag","1");
			}
			if (activity != null) {
				activity.addMessage(msgMap);
			}
			if (fragment != null) {
				fragment.onUserMessage(msgMap);
			}				
		}
	}

	private void finishLoading(boolean hasEvaluation, boolean storeReview,
			ChatMainActivity activity, ChatFragment fragment, boolean hasNewer,
			int unreadMsgAmount, boolean showLogsPage, int lastMessageType) {

		// 是否有评价
		if (hasEvaluation) {
			setPollingState(storeReview, activity, fragment);
		}
		
		boolean isVip;		
		if(SdkManager.getInstance().getUserInfo().getMemberFlag() != null && SdkManager.getInstance().getUserInfo().getMemberFlag().equals("1")){
			Logger.getInstance().log("接收消息 3  是会员");
			isVip = true;
		}else{
			Logger.getInstance().log("接收消息 3  不是会员");
			isVip = false;
		}
		
		// Once any message was shown, status 4 is set; the unread-count branch is only taken when
		// hasNewer is set without hasMessages.
		if (hasNewer || hasMessages) {
			if (hasMessages) {
				showLoggedOutStatus(activity, fragment);
			}else{
				showUnreadCount(unreadMsgAmount, activity, fragment);
			}
		}else{	
			showNoReplyStatus(showLogsPage, isVip, lastMessageType, activity, fragment);
		}
	}

	private void showLoggedOutStatus(ChatMainActivity activity, ChatFragment fragment){
		if (activity != null) {
			activity.setStatus(4);
		}
		if (fragment != null) {
			fragment.setEntryMode(4);
		}
	}
	
	private void setPollingState(boolean storeReview,
			ChatMainActivity activity, ChatFragment fragment){
		if (storeReview) {
			SdkManager.getInstance().setNotifyEnabled(true);
		}else{
			SdkManager.getInstance().setNotifyEnabled(false);
		}
		if (activity != null) {
			activity.refreshPolling();
		}
		if (fragment != null) {
			fragment.addWelcomeMessage();
		}	
	
	}	

	private void showUnreadCount(int unreadMsgAmount, ChatMainActivity activity, ChatFragment fragment){
		Logger.getInstance().log("接收消息 4 回消息了  ");
		Logger.getInstance().log("未读消息数目：unreadmsgamount = " + unreadMsgAmount);
		SdkManager.getInstance().setUnreadCount(unreadMsgAmount);
		if (activity != null) {
			activity.setStatus(4);
		}
		if (fragment != null) {
			fragment.setEntryMode(4);
		}
	}
	
	private void showNoReplyStatus(boolean showLogsPage, boolean isVip, int lastMessageType, ChatMainActivity activity, ChatFragment fragment ){
		Logger.getInstance().log("接收消息 4 没回消息  ");
		if (showLogsPage) {
			// Status 1 needs the logs page plus either VIP membership or a newest message from
			// staff. Everything else gets 0.
			if (isVip || (lastMessageType == 1)) {
				setStatus(activity, fragment, 1);
			}else{
				setStatus(activity, fragment, 0);
			}
		}else{
			setStatus(activity, fragment, 0);  
		}			
	}
	
	private void setStatus(ChatMainActivity activity, ChatFragment fragment, int status){
		if (activity != null) {
			activity.setStatus(status);
		}
		if (fragment != null) {
			fragment.setEntryMode(status);
		}
	}

	/**
	 * A null or blank message yields an empty list. Otherwise each media URL found becomes its own
	 * entry and the text keeps a "[media]" placeholder. Example: a message at 1000 with two URLs
	 * gives entries 1001 and 1002, then the text entry at 1000 last.
	 */
	private List<Map<String, String>> buildMessageMaps(ChatMessage message){		
		List<Map<String, String>> maps = new ArrayList<Map<String,String>>();
		if(message != null && !ChatUtils.isBlank(message.getMsg())){
			String msg = message.getMsg();
			Map<String, String> msgMap = new HashMap<String, String>();
			if (MediaFileUtils.isImageFile(message.getMsg())
					&& (MediaFileUtils.isHttpUrl(message.getMsg()) || message.getMsg().startsWith("file://"))) {
				msgMap.put("imgFlag", "1");
			}else if(MediaFileUtils.isVideoFile(message.getMsg())
					&& (MediaFileUtils.isHttpUrl(message.getMsg()) || message.getMsg().startsWith("file://"))){
				msgMap.put("imgFlag", "2");
			} else {
				Pattern p = Pattern.compile("(http:|https:){1}(//){1}((?!\").)*?.("+mediaPattern+")");    		
				Matcher m = p.matcher(message.getMsg());
				int count = 1;
				String replace = "[media]";
				while (m.find()){
					String url=m.group();					
					Map<String, String> offsetMsgMap = new HashMap<String, String>();
					offsetMsgMap.put("msg", url);
					offsetMsgMap.put("timeStamp", String.valueOf(message.getTimeStamp() + count));
					offsetMsgMap.put("imgFlag", "1");
					count++;					
					// replace swaps every occurrence of this URL, so a URL repeated in the text
					// leaves only placeholders.
					msg = msg.replace(url, replace);
					maps.add(offsetMsgMap);
				}
			}
			msgMap.put("msg", msg);
			msgMap.put("timeStamp", Long.toString(message.getTimeStamp()));	
			msgMap.put("localFilePath", message.getLocalFilePath());
			msgMap.put("msgStatus", String.valueOf(message.getMsgStatus()));
			maps.add(msgMap);
		}
		return maps;
	}

	public static List<Map<String, String>> buildImageMessages(String msg, long timeStamp){
		List<Map<String, String>> maps = new ArrayList<Map<String,String>>();
		Map<String, String> msgMap = new HashMap<String, String>();
		maps.add(msgMap);		
		msgMap.put("timeStamp", Long.toString(timeStamp));
		if (MediaFileUtils.isImageFile(msg)
				&& MediaFileUtils.isHttpUrl(msg)) {
			msgMap.put("imgFlag", "1");
		}else{
			Pattern p = Pattern.compile("(http:|https:){1}(//){1}((?!\").)*?.("+mediaPattern+")");    		
			Matcher m = p.matcher(msg);
			int count = 1;
			String replace = "[image]";
			while (m.find()){

				String url=m.group();					
				Map<String, String> offsetMsgMap = new HashMap<String, String>();
				offsetMsgMap.put("msg", url);
				offsetMsgMap.put("timeStamp", String.valueOf( timeStamp + count));
				offsetMsgMap.put("imgFlag", "1");
				count++;					
				msg = msg.replace(url, replace);
				maps.add(offsetMsgMap);
			}
		}
		msgMap.put("msg", msg);
		return maps;
	}
	
	static{
		StringBuffer buffer = new StringBuffer(); 
		for (String str : SdkInfo.mediaSuffixes) {
			if(buffer.length() > 0){
				buffer.append("|");
			}
			buffer.append(str);			
		}
		mediaPattern = buffer.toString();
	}
}
