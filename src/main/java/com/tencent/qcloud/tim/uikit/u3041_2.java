/*
 * A single process-wide notifier reached through the static ぁ(). For each message from someone
 * else with a non-empty summary, it posts or replaces a notification keyed by the sender's hash
 * and records that id. 〩() cancels every recorded id and forgets them. The id set is only touched
 * under its own lock.
 */
package com.tencent.qcloud.tim.uikit;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lorreto.chat.activity.PitpatConversationActivity;
import com.lorreto.chat.module.message.conversation.MessageHelper;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * Message notifications: ぁ(message) posts one notification per sender, showing the latest
 * message's summary and opening that sender's chat when tapped; 〩() removes them all.
 */
public class u3041_2 {
    /**
     * On Android 8 and later, notifications go to this channel. The channel is created again for
     * every message; re-creating an existing channel keeps its importance.
     */
    private static final String CHANNEL_ID = "tim_messages";
    private static final u3041_2 instance = new u3041_2();

    /**
     * Ids posted since the last 〩(). Because it is a set, repeated messages from one sender add
     * only one id.
     */
    private final Set<Integer> shown = new HashSet<>();

    public static u3041_2 ぁ() {
        return instance;
    }

    public void ぁ(V2TIMMessage message) {
        Context context = TUIKit.getContext();
        // No notification without an app context, for a null message, or for the user's own
        // message.
        if (context == null || message == null || message.isSelf()) {
            return;
        }
        String summary = MessageHelper.INSTANCE.getMessageSummary(message);
        // Messages whose summary is empty are skipped.
        if (TextUtils.isEmpty(summary)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String sender = message.getSender();
        // Falls back to the sender id when the nickname is empty.
        String title = TextUtils.isEmpty(message.getNickName()) ? sender : message.getNickName();
        Intent intent = new Intent(context, PitpatConversationActivity.class);
        intent.setData(PitpatConversationActivity.buildUri(sender, title, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // One sender always gives the same id, so each new message replaces that sender's
        // notification. Two senders whose ids hash equal share one notification.
        int id = sender.hashCode();
        // The id doubles as the request code. FLAG_UPDATE_CURRENT refreshes a matching pending
        // intent, and FLAG_IMMUTABLE stops whoever fires it from changing it.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification when tapped, but its id stays in the set until 〩().
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(summary)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(id, builder.build());
        // Recorded only after posting, under the set's lock.
        synchronized (shown) {
            shown.add(id);
        }
    }

    public void 〩() {
        Context context = TUIKit.getContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        synchronized (shown) {
            // Cancels each recorded id; cancelling one the user already dismissed has no effect.
            for (int id : shown) {
                manager.cancel(id);
            }
            // Cleared under the same lock as the cancels, so no id can be added in between and
            // then dropped without being cancelled.
            shown.clear();
        }
    }
}
