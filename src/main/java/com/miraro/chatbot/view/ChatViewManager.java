package com.miraro.chatbot.view;

import android.app.Activity;
import android.content.Context;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.conversation.ChatFragment;

import java.lang.ref.WeakReference;

/**
 * Which support screens are open: the support activity (a ChatMainActivity), its chat page
 * (ChatFragment), the FAQ screen, and the activity in front. Messages, uploads and timers reach
 * the screens through it; each getter answers null while that screen is not open.
 */
public class ChatViewManager {

    private static final ChatViewManager INSTANCE = new ChatViewManager();

    private static WeakReference<ChatMainActivity> chatActivity = new WeakReference<>(null);
    private static WeakReference<ChatFragment> chatFragment = new WeakReference<>(null);
    private static WeakReference<FAQActivity> faqActivity = new WeakReference<>(null);
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private Context applicationContext;

    private ChatViewManager() {
    }

    public static ChatViewManager getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    private void setApplicationContext(Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
    }

    public static ChatMainActivity getChatActivity() {
        return chatActivity.get();
    }

    /**
     * A support activity registers itself when created; it is cleared only when the same activity
     * goes away, so a newer screen is not dropped by an older one finishing.
     */
    public static void setChatActivity(ChatMainActivity activity) {
        chatActivity = new WeakReference<>(activity);
        if (activity != null) {
            INSTANCE.setApplicationContext(activity);
        }
    }

    public static void clearChatActivity(ChatMainActivity activity) {
        if (chatActivity.get() == activity) {
            chatActivity = new WeakReference<>(null);
        }
    }

    public static ChatFragment getChatFragment() {
        return chatFragment.get();
    }

    public static void setActiveFragment(ChatFragment fragment) {
        chatFragment = new WeakReference<>(fragment);
    }

    public static FAQActivity getFaqActivity() {
        return faqActivity.get();
    }

    public static void setFaqActivity(FAQActivity activity) {
        faqActivity = new WeakReference<>(activity);
    }

    public static void clearFaqActivity(FAQActivity activity) {
        if (faqActivity.get() == activity) {
            faqActivity = new WeakReference<>(null);
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        if (activity != null) {
            INSTANCE.setApplicationContext(activity);
        }
    }
}
