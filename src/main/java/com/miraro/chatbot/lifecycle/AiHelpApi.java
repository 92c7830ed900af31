package com.miraro.chatbot.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miraro.chatbot.OPActivity;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.UserInfo;
import com.miraro.chatbot.utils.FaqWebPopup;
import com.miraro.chatbot.view.ChatViewManager;

/**
 * What the host app and the support screens call: set the support chat up, open the support
 * screen, open one FAQ.
 */
public class AiHelpApi {

    /** Support screen showing the FAQ tabs, the chat tab answering with the bot. */
    public static final int SHOW_FAQ = 0;
    /** Support screen opening on the conversation with an agent. */
    public static final int SHOW_CONVERSATION = 3;

    /**
     * Sets the support chat up for the host app and its user (see SdkManager.init).
     */
    public static void init(Activity activity, String appKey, String domain, String appId,
                            String userId, String userName, String pushToken) {
        SdkManager.getInstance().init(activity, appKey, domain, appId);
        UserInfo user = SdkManager.getInstance().getUserInfo();
        if (userId != null && userId.length() > 0) {
            user.setUserId(userId);
        }
        user.setUserName(userName);
        user.setToken(pushToken);
    }

    /**
     * Opens the support screen (OPActivity) with the FAQ tabs and the chat tab, on the chat tab
     * for SHOW_CONVERSATION.
     */
    public static void showFAQs(Activity activity, int showType) {
        UserInfo user = SdkManager.getInstance().getUserInfo();
        Bundle args = new Bundle();
        args.putInt("showType", showType);
        args.putString("userId", user.getUserId());
        args.putString("userName", user.getUserName());
        args.putString("serverId", user.getServerId());
        args.putString("customData", user.getCustomData());
        args.putString("parseId", user.getParseId());
        args.putString("showConversationFlag", "1");
        if (showType == SHOW_CONVERSATION) {
            // past the last tab: the chat tab is selected
            args.putInt("defaultTabIndex", Integer.MAX_VALUE);
        }
        Intent intent = new Intent(activity, OPActivity.class);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    /**
     * Opens one FAQ in the FAQ popup over the support screen; a null anchor anchors it to the
     * support screen's window.
     */
    public static void showFaq(String url, View anchor, String faqId, String postData, int loadType, int displayMode) {
        if (anchor == null) {
            Activity activity = ChatViewManager.getChatActivity();
            if (activity == null) {
                activity = ChatViewManager.getCurrentActivity();
            }
            if (activity == null) {
                return;
            }
            anchor = activity.getWindow().getDecorView();
        }
        FaqWebPopup.getInstance().show(anchor, url, postData, faqId, loadType, displayMode);
    }
}
