/*
 * Checks that opening a screen sends an analytics event carrying the user's state. The VIP screen
 * is started over a logged-in home screen. event() then scans the recorded calls to
 * /app/user/behavior/analysis for the first one whose event_name matches.
 */
package com.lorreto.chat.system;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lorreto.chat.AppHarness;
import com.lorreto.chat.module.billing.vip.PitpatVipSubActivity;

import backend.Backend;
import org.junit.Test;

public class AnalyticsTest extends AppHarness {

    private Backend.Call event(String name) {
        for (Backend.Call c : backend.callsTo("/app/user/behavior/analysis")) {
            if (name.equals(c.param("event_name"))) {
                return c;
            }
        }
        // null keeps the caller's wait condition false until the event has been recorded.
        return null;
    }

    @Test
    public void aScreenEventReachesTheTrackingServerWithTheUsersState() {
        start(new Intent(launchLoggedIn(), PitpatVipSubActivity.class)); // the VIP screen tracks vip_show
        waitUntil("vip_show at the tracking server", () -> event("vip_show") != null);
        Backend.Call shown = event("vip_show");
        assertEquals(me.getString("uid"), shown.param("uid"));
        assertEquals("13", shown.param("app_id"));
        assertEquals("no", shown.param("vip_status"));
        assertEquals("insufficient", shown.param("balance_status"));
    }
}
