/*
 * Handles a bot reply payload whose re_type selects the path: 2 reloads the chat and refreshes the
 * views, 1 loads the chat, may render each message in msgs, then records the loaded id and closes
 * the session. Per-message values are kept in fields. processMessages fills them through
 * saveSimilarMatch, parseFaqFeedback, parseUrl, parseUrl2 and parseActions in that order.
 * sendReply then copies them into one map for the activity and fragment and clears them with
 * resetState. Fields that a message does not set are null until the first resetState call.
 */
package com.miraro.chatbot.message;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.bot.ChatBotManager;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.message.BaseChatMessage;
import com.miraro.chatbot.net.mqtt.JsonData;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.utils.NetworkChecker;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyHandler extends BaseChatMessage {
	private String msg;
	private long   messageId;
    private String urlTitle;
    private String urlContent;
    private String url2Title;
    private String url2Content;
    private String url2Type;
    private String url2Id;
    private Long   timeMillis;
    private String template;
    private String actionStr;
    private String replyStr;
    private String isSimilarMatch = "";
    private String commentStatus = "0";

	public ReplyHandler (Map<String, Object> data) {
		this.data = data;
		this.type = "login";
	}
        
	@Override
	public void process(JsonData jsonData) {
        // A missing re_type means 1; any value other than 1 or 2 skips both branches and only
        // clears the dialog flag at the end.
        int   reType 	= 1;//默认类型
        Boolean isReply = true;
        if (jsonData.getInt("re_type") != null){
			reType = jsonData.getInt("re_type");
        }
        
        ChatMainActivity activityHandler = ChatViewManager.getChatActivity();
        ChatFragment     fragmentHandler = ChatViewManager.getChatFragment();
        
        if (reType == 2) {
            finishReply(activityHandler, fragmentHandler, jsonData);
        } else if (reType == 1) {
        	long loadedId = PrivateChatLoader.getInstance().loadChat(jsonData, isReply);
        	// Before the bot is initialized, msgs render whenever no login was sent; afterwards
        	// they also need ready to be false, and sendReply sets ready to true, so once
        	// initialized the first batch that shows a message blocks later ones.
        	if (!ChatBotManager.initialized) {
				if (jsonData.has("msgs") && !NetworkChecker.isLoginSent()) {
					processMessages(jsonData, activityHandler, fragmentHandler);
				}
			} else {
				if (jsonData.has("msgs") && !NetworkChecker.isLoginSent() && !ChatBotManager.ready) {
					processMessages(jsonData, activityHandler, fragmentHandler);
				}	
			}
        	// Assigned after processMessages, so resetState zeroing messageId inside sendReply
        	// does not affect the id that finishSession stores.
        	messageId = loadedId;
        	finishSession(activityHandler, fragmentHandler);
        }
        SdkManager.getInstance().setDialogShown(false);
	}
    
    private void processMessages(JsonData jsonData, ChatMainActivity activity, ChatFragment fragment) {
    	Boolean enable  = SdkManager.getInstance().getSdkEnabled();
    	String  strMsgs = jsonData.getString("msgs");
		// With the SDK disabled, the raw msgs string is cached as well as being rendered below.
		if (!enable && strMsgs.length() > 0) {
			NetworkChecker.setCachedMessages(strMsgs);
		}
		
		List<?> jsonMsgs = jsonData.getArray("msgs");
        for(int i = 0; i < jsonMsgs.size(); i++) {
            JsonData jsurlTitleonObj = (JsonData)jsonMsgs.get(i);
            if (jsurlTitleonObj != null) {
            	// Runs for every item, so a question is shown even when the item has no msg and no
            	// reply follows.
            	showQuestion(activity, fragment, jsurlTitleonObj);//判断是否是问题的回复内容，如果是就把问题展示出来
                if (jsurlTitleonObj.has("msg") && !jsurlTitleonObj.getString("msg").equals("")) {
                    saveSimilarMatch(jsurlTitleonObj);//保存相似匹配标识
                    parseFaqFeedback(jsurlTitleonObj);//解析 FAQ 反馈按钮状态
                    parseUrl(jsurlTitleonObj);
                    parseUrl2(jsurlTitleonObj);
                    parseActions(jsurlTitleonObj, i);
                    sendReply(activity, fragment);
                }
            }
        } 
    }
    
    private void finishReply(ChatMainActivity activity, ChatFragment fragment, JsonData jsonData) {
        Boolean notReply = false;
        PrivateChatLoader.getInstance().loadChat(jsonData, notReply);
        if (activity != null) {
			activity.refreshMessages();
        }
        if (fragment != null) {
			fragment.refreshList();
        }
    }
    
    private void showQuestion(ChatMainActivity activity, ChatFragment fragment, JsonData jsQuestionObject) {
        if (jsQuestionObject.has("question") && !jsQuestionObject.getString("question").equals("")) {
            String tempStr = jsQuestionObject.getString("question");
            Map<String, String> map = new HashMap<String, String>();
            map.put("msg", tempStr);
            if (jsQuestionObject.has("imgFlag")) {
                map.put("imgFlag", "1");
			}
            if (activity != null) {
                activity.showQuestion(map);
            }
            if (fragment != null) {
                fragment.onBotMessage(map);
            }
        }
    }
    
    private void saveSimilarMatch(JsonData jsMsgItem_up) {
        if (jsMsgItem_up.has("isSimilarMatch")) {
            // Cleared by resetState, so later messages that lack the key send the default.
            isSimilarMatch = jsMsgItem_up.getString("isSimilarMatch");
        }
    }
    
    /**
     * Maps the FAQ rating to commentStatus: isLike "1" gives "2", "2" gives "3", any other or
     * missing isLike gives "1", and a type other than faq gives "0". Without alicekm or its type
     * the value stays as it was, "0" after a reset.
     */
    private void parseFaqFeedback(JsonData jsMsgItem_up) {
		if (jsMsgItem_up.has("alicekm")) {
			JsonData jsAlicekmData = jsMsgItem_up.getObject("alicekm");
			if(jsAlicekmData.has("type")) {
				String type = jsAlicekmData.getString("type");
				if (type.equals("faq")) {
					if (jsAlicekmData.has("isLike")) {
						String isLike = jsAlicekmData.getString("isLike");
						switch (isLike) {
						case "1":
							commentStatus = "2";//Like
							break;
						case "2":
							commentStatus = "3";//Dislike
							break;
						default:
							commentStatus = "1";//shown. not rated
							break;
						}
					} else {
						commentStatus = "1";//shown. not rated
					}
				} else {
					commentStatus = "0";//none
				}
			}
		}
    }

    private void parseUrl(JsonData jsMsgItem_up) {
        msg = jsMsgItem_up.getString("msg");
        
        // A missing timeMillis falls back to the current clock so that sendReply always has a
        // timestamp to format.
        timeMillis = jsMsgItem_up.getLong("timeMillis");
        if (timeMillis == null) {
			timeMillis = System.currentTimeMillis();
        }

        JsonData urlObject = jsMsgItem_up.getObject("url");
				
        // Without a url object, urlTitle and urlContent keep their previous values, normally the
        // empty strings left by resetState.
        if (urlObject != null) {
            urlTitle = urlObject.getString("title");
            urlContent = urlObject.getString("content");
        }
        
        if (jsMsgItem_up.has("template")) {
			template = jsMsgItem_up.getString("template");	
		}
    }
    
    private void parseUrl2(JsonData jsMsgItem_up) {
        JsonData urlObject = jsMsgItem_up.getObject("url2");
        if (urlObject != null) {
            url2Title   = urlObject.getString("title");
            url2Content = urlObject.getString("content");
            url2Type    = urlObject.getString("type");
            url2Id      = urlObject.getString("id");
        }
    }
    
    private void parseActions(JsonData jsurlTitleonObj, int index) {
        // Each action and reply is followed by a pipe, so actions
        // [{action:"a",reply:"x"},{action:"b",reply:"y"}] give actionStr "a|b|" and replyStr
        // "x|y|"; no actions give empty strings.
        StringBuilder actionStr_temp = new StringBuilder();
        StringBuilder replyStr_temp = new StringBuilder();
        
        List<?> actions = jsurlTitleonObj.getArray("actions");
        if (actions != null){
            for (int j = 0; j < actions.size(); j++){
                JsonData actionsurlTitleonObj = (JsonData)actions.get(j);
                if (actionsurlTitleonObj != null){
                    actionStr_temp.append(actionsurlTitleonObj.getString("action"));
                    actionStr_temp.append("|");
                    replyStr_temp.append(actionsurlTitleonObj.getString("reply"));
                    replyStr_temp.append("|");
                }
            }
        }
        
        actionStr = actionStr_temp.toString();
        replyStr  = replyStr_temp.toString();
    }
    
    private void sendReply(ChatMainActivity activity, ChatFragment fragment) {
    	// Setting ready here is what stops process from rendering msgs again once the bot manager
    	// is initialized.
    	ChatBotManager.ready = true;
    	Map<String, String> map = new HashMap<String, String>();
        map.put("timeStamp", Long.toString(timeMillis));
        map.put("msg", msg);
        map.put("commentStatus", commentStatus);
        map.put("template", template);
        map.put("urlTitle", urlTitle);
        map.put("urlContent", urlContent);
        map.put("url2Title", url2Title);
        map.put("url2Content", url2Content);
        map.put("url2Type", url2Type);
        map.put("url2Id", url2Id);
        map.put("actionStr", actionStr);
        map.put("replyStr", replyStr);
        map.put("isSimilarMatch", isSimilarMatch);
        if (activity != null) {
			activity.showMessage(map, null);
        }
        if (fragment != null) {
			fragment.onBotMessages(map, null);
        }
        // Clearing after each send keeps one message's url, template, actions or rating from
        // leaking into the next item in the same batch.
        resetState();
    }
    
    private void resetState() {
        messageId = 0;
        timeMillis = (long)0;
        commentStatus = "0";
        urlTitle = "";
        urlContent = "";
        msg = "";
        url2Title = "";
        url2Content = "";
        url2Type = "";
        url2Id = "";
        actionStr = "";
        replyStr = "";
        template = "";
        isSimilarMatch = "";
    }
    
    /**
     * Only acts while the SDK is enabled: it saves messageId as the last chat time, then marks
     * both views closed before calling closeSession on either.
     */
    private void finishSession(ChatMainActivity activity, ChatFragment fragment) {
		Boolean enable = SdkManager.getInstance().getSdkEnabled();
		if (enable) {
			SdkSettings.getInstance().setLastChatTime(Long.toString(messageId));
			if (activity != null) {
				activity.sessionClosed = true;	
			}
			if (fragment != null) {
				fragment.sessionClosed = true;	
			}
			if (activity != null) {
	        	activity.closeSession();
			}
			if (fragment != null) {
	        	fragment.closeSession();
			}
		}
    }
}
