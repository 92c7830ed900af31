package com.miraro.chatbot.manager;

import android.app.Activity;
import android.content.Context;

import com.miraro.chatbot.dialog.FeedbackDialog;
import com.miraro.chatbot.model.ChatMessage2;

/**
 * The FAQ feedback dialog that is open, if any: LikeTask reports whether the server took the
 * feedback, and a finished feedback (sent or declined) closes the dialog.
 */
public class FeedbackManager {

    private static final FeedbackManager INSTANCE = new FeedbackManager();

    private FeedbackDialog dialog;
    private Activity activity;

    private FeedbackManager() {
    }

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the dialog asking why the FAQ answer did not help. context must be an Activity.
     */
    public void showFeedback(Context context, String faqId, ChatMessage2 ticket) {
        activity = (Activity) context;
        dialog = new FeedbackDialog(context, faqId, ticket);
        dialog.show2();
    }

    /**
     * The server's answer to the sent feedback: the dialog shows it as a toast.
     */
    public void setLiked(final boolean liked) {
        final FeedbackDialog current = dialog;
        if (current == null || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                current.showResult(liked);
            }
        });
    }

    public void notifyFeedbackDone() {
        final FeedbackDialog current = dialog;
        dialog = null;
        if (current == null || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (current.isShowing()) {
                    current.dismiss();
                }
            }
        });
    }
}
