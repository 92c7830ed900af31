package com.lorreto.chat.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorreto.chat.AppHarness;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.app.AppState;
import com.lorreto.chat.app.sdks.LiveManager;
import com.lorreto.chat.module.live.PitpatLiveActivity;
import com.lorreto.chat.module.permission.PermissionGroups;

import io.agora.rtc.RtcEngine;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

/** Calls: a logged-in start with coins, links, screens and the clock. */
public abstract class LiveHarness extends AppHarness {

    private boolean framesPaused;

    @Before
    public void freshEngine() {
        LiveManager.getInstance().release();
        AppState.setAdjustEnabled(false); // a top-up dialog an earlier test left open sets it (no call offers then)
    }

    /**
     * Animation frames run only when the test moves the clock: the call's own timers (the far end
     * joining, the remaining-time clock) then keep to the test's time. By default each frame an
     * animation asks for moves Robolectric's clock on by itself.
     */
    protected void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        framesPaused = true;
    }

    /** With frames paused, each round also moves the clock one frame on: a layout pass due holds the queue. */
    @Override
    protected void waitUntil(String what, BooleanSupplier condition) {
        if (!framesPaused) {
            super.waitUntil(what, condition);
            return;
        }
        super.waitUntil(what, () -> {
            advance(ShadowChoreographer.getFrameDelay().toMillis());
            return condition.getAsBoolean();
        });
    }

    /** Once the placed call has joined its channel, the far end joins too and the call starts. */
    protected void farEndJoins() {
        waitUntil("the call's channel", () -> LiveManager.getInstance().getChannel() != null);
        advance(RtcEngine.FAR_END_JOIN_DELAY_MS + 100);
        waitForCall("/chat/video/start");
    }

    /** The home screen of a non-VIP user holding the coins, who has allowed what a call needs. */
    protected PitpatHomeActivity home(int coins) {
        shadowOf(app).grantPermissions(PermissionGroups.ALL_PERMISSIONS);
        backend.data.getJSONObject("accountNewUser").getJSONObject("accountinfo").put("remain_coins", coins);
        return launchLoggedIn();
    }

    /** The next activity the app starts, once it asks for one. */
    protected Activity next() {
        waitUntil("the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return followNext();
    }

    /** Opens a lorreto:// link as Android would and follows the app to its call screen. */
    protected PitpatLiveActivity openLink(String link) {
        Activity shown = start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        while (!(shown instanceof PitpatLiveActivity)) {
            shown = next();
        }
        return (PitpatLiveActivity) shown;
    }

    protected static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
    }

    protected void waitForCall(String path) {
        waitUntil(path, () -> !backend.callsTo(path).isEmpty());
    }
}
