package com.lorreto.chat.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.SystemClock;

import com.lorreto.chat.app.service.TimerTaskService;
import com.lorreto.chat.app.user.UserCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class HeartbeatTest extends SystemHarness {

    @Test
    public void aLoggedInAppPostsAHeartbeatAtOnceAndEachMinuteUntilLogout() throws Exception {
        launchLoggedIn();
        assertEquals(1, runJobs(TimerTaskService.class));
        waitUntil("the first heartbeat", () -> backend.callsTo("/account/heartbeat").size() == 1);
        assertEquals(me.getString("uid"), backend.data.getJSONObject("accountTokens")
                .getString(backend.callsTo("/account/heartbeat").get(0).headers.get("token")));

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(SystemClock.elapsedRealtime() + 60_000, alarm.getTriggerAtMs());
        assertTrue("API 31+ wants the mutability flag", shadowOf(alarm.operation).isImmutable());
        alarm.operation.send();
        waitUntil("the alarm to reach AlarmReceiver", () -> ShadowJobWork.has(TimerTaskService.class));
        runJobs(TimerTaskService.class);
        waitUntil("the next heartbeat", () -> backend.callsTo("/account/heartbeat").size() == 2);
        assertTrue("each beat sets the next alarm", alarms.peekNextScheduledAlarm() != null);

        UserCenter.obtain().onUserLogout();
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
