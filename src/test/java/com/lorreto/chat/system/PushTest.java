/*
 * Follows a push message from its broadcast to the shown notification and on to the screen its tap
 * opens, and checks that a new push token reaches both the server and the app. The broadcast only
 * starts the messaging service; the test builds that service with the captured intent. That
 * service hands the message to PushNotificationService as job work, which runJobs runs. The tap's
 * saved intent is replayed into the already running home screen, as is a launcher intent carrying
 * the payload.
 */
package com.lorreto.chat.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.activity.PitpatHostActivity;
import com.lorreto.chat.app.service.PushMessagingService;
import com.lorreto.chat.app.service.PushNotificationService;
import com.lorreto.chat.app.user.UserCenter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends SystemHarness {

    @Test
    public void aPushMessageIsShownAndItsTapOpensItsLink() throws Exception {
        PitpatHomeActivity home = launchLoggedIn();
        // as Google Play services delivers a high-priority data message
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("from", "424242")
                .putExtra("id", "promo-1")
                .putExtra("title", "Anna is online")
                .putExtra("sub_title", "Say hi")
                .putExtra("uri", "lorreto://search?key=anna"));
        // A one-slot array lets the lambda keep the intent it popped.
        Intent[] event = new Intent[1]; // the start of the messaging service, among any other service's
        // Each poll pops one started service, so services started for other reasons are passed
        // over until the messaging event appears.
        waitUntil("the messaging service to be started", () -> (event[0] = shadowOf(app).getNextStartedService()) != null
                && "com.google.firebase.MESSAGING_EVENT".equals(event[0].getAction()));
        // The broadcast only records the service start; building the service with that intent and
        // calling startCommand delivers the message to it.
        Robolectric.buildService(PushMessagingService.class, event[0]).create().startCommand(0, 1);
        waitUntil("the message handed on", () -> ShadowJobWork.has(PushNotificationService.class));
        runJobs(PushNotificationService.class);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification id is the hash of the message's "id" extra, here "promo-1".
        Notification shown = shadowOf(manager).getNotification("promo-1".hashCode());
        assertEquals(R.layout.gr, shown.contentView.getLayoutId());
        // Inflating the RemoteViews gives real TextViews whose texts can be read.
        View view = shown.contentView.apply(app, null);
        assertEquals("Anna is online", ((TextView) view.findViewById(R.id.a2a)).getText().toString());
        assertEquals("Say hi", ((TextView) view.findViewById(R.id.a0s)).getText().toString());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The tap's first target only routes: it starts another activity and does not open the
        // search itself.
        start(tap);
        Intent routed = shadowOf(app).getNextStartedActivity();
        // The routed intent reaches the running home screen as a new intent, and home then starts
        // the search screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, routed);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(PitpatHostActivity.class.getName(), search.getComponent().getClassName());
        // The search link is expected to open the host screen with host_type 11.
        assertEquals(11, search.getIntExtra("host_type", -1));

        // a push the system tray showed opens the launcher activity with the payload as extras
        Intent tray = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("uri", "lorreto://search?key=anna");
        Activity splash = start(tray);
        waitUntil("the splash screen to hand on", splash::isFinishing);
        // The splash screen moves the "uri" extra into the data of the activity it starts.
        assertEquals("lorreto://search?key=anna", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNewPushTokenIsKeptAndSentToTheServer() {
        launchLoggedIn();
        // The token arrives as the messaging service's onNewToken callback, without any broadcast.
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("fcm-token-1");
        waitUntil("/device/token", () -> !backend.callsTo("/device/token").isEmpty());
        // The server's record of the user (me) keeps the token, and so does UserCenter on the
        // device.
        assertEquals("fcm-token-1", me.getString("deviceToken"));
        assertEquals("fcm-token-1", UserCenter.obtain().getPushToken());
    }
}
