/*
 * Tests two background loops of the logged-in app: the heartbeat and the auto-call offer. The
 * heartbeat test runs TimerTaskService work by hand through runJobs, fires the next alarm itself,
 * and checks that each run posts /account/heartbeat and sets the following alarm until logout. The
 * auto-call tests register a live AIBService binder before launch, then advance the main looper by
 * one loop interval and read the offer counter kept in ConfigPreferences.
 */
package com.lorreto.chat.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.lorreto.chat.app.service.AIBService;
import com.lorreto.chat.app.service.TimerTaskService;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.local.ConfigPreferences;
import com.lorreto.chat.module.live.PitpatLiveActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/** The logged-in home screen's background loops: the heartbeat, and the auto-call offers (AIBService). */
public class HeartbeatTest extends SystemHarness {

    @Test
    public void aLoggedInAppPostsAHeartbeatAtOnceAndEachMinuteUntilLogout() throws Exception {
        launchLoggedIn();
        // The launch must have enqueued exactly one TimerTaskService job; runJobs answers how many
        // it ran.
        assertEquals(1, runJobs(TimerTaskService.class));
        waitUntil("the first heartbeat", () -> backend.callsTo("/account/heartbeat").size() == 1);
        // The heartbeat's token header is mapped back through the backend's "accountTokens" to a
        // uid, which proves the beat was sent as the logged-in user.
        assertEquals(me.getString("uid"), backend.data.getJSONObject("accountTokens")
                .getString(backend.callsTo("/account/heartbeat").get(0).headers.get("token")));

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The check holds only while the clock has not moved since the alarm was set, so it must
        // come before anything that idles the looper for time.
        assertEquals(SystemClock.elapsedRealtime() + 60_000, alarm.getTriggerAtMs());
        assertTrue("API 31+ wants the mutability flag", shadowOf(alarm.operation).isImmutable());
        // Sending the alarm's PendingIntent by hand stands for the alarm firing after 60 s.
        alarm.operation.send();
        waitUntil("the alarm to reach AlarmReceiver", () -> ShadowJobWork.has(TimerTaskService.class));
        runJobs(TimerTaskService.class);
        waitUntil("the next heartbeat", () -> backend.callsTo("/account/heartbeat").size() == 2);
        assertTrue("each beat sets the next alarm", alarms.peekNextScheduledAlarm() != null);

        UserCenter.obtain().onUserLogout();
        // Logout must cancel the pending alarm, or the loop would keep beating for a logged-out
        // user.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /** The auto-call loop (AIBService) that the home screen binds: open, one anchor every 5 s. */
    private void bindableLoop() {
        // The "maininfo_" prefix makes the backend return this object as "aibconfig" in
        // /my/maininfo. An interval of 5 matches the 5 s that tick() idles.
        backend.data.put("maininfo_aibconfig", JSON.parseObject("{switch:1, interval:5, min_coins:0, maximum:5}"));
        AIBService loop = Robolectric.buildService(AIBService.class).create().get();
        // The service is created and its binder registered before launch, so the home screen's
        // bindService connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AIBService.class),
                loop.onBind(new Intent()));
    }

    private int offered() {
        // Each offered auto call increments this preference, so the tests compare it before and
        // after one tick.
        return ConfigPreferences.getInstance().getInt("aib_last_day_count");
    }

    private void tick() {
        // Idling 5 s of main-looper time lets the loop's timer fire once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil("the loop's anchor", () -> !ShadowLog.getLogsForTag("AibService").isEmpty());
        // One autocall request is made even when no call is offered afterwards, as the
        // do-not-disturb test shows.
        assertEquals(1, backend.callsTo("/chat/video/autocall").size());
    }

    @Test
    public void theHomeScreensLoopOffersAnAnchorAsAnAutoCall() {
        bindableLoop();
        int before = offered();
        launchLoggedIn();
        // Activities started by the launch itself are dropped, so only the auto call is seen next.
        shadowOf(app).clearNextStartedActivities();
        tick();
        waitUntil("the auto call", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(PitpatLiveActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("AutoCallFragment", call.getStringExtra("live_type"));
        assertEquals(before + 1, offered());
    }

    @Test
    public void doNotDisturbSuppressesTheOffer() {
        // Editing the new-user template before sign-in makes the created user's accountinfo, which
        // /my/maininfo returns, carry the do-not-disturb flag.
        backend.data.getJSONObject("accountNewUser").getJSONObject("accountinfo").put("isdnd", true);
        bindableLoop();
        int before = offered();
        launchLoggedIn();
        shadowOf(app).clearNextStartedActivities();
        tick();
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals(before, offered());
    }
}
