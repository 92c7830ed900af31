/*
 * Robolectric tests of the show tab's slot machine and of the first-recharge countdown video on
 * the home screen. openShow sets the VIP flag and the free spin balance before login, opens the
 * tab and keeps its binding in show. spin then starts a draw of three anchors, and drawUntil
 * renders the tab frame by frame so the rollers and windows animate. The checks compare the drawn
 * anchors with the backend's anchor states and with the /my/show charges, and also cover the VIP
 * offer for a non-VIP user without spins. The private fields are read with FaceMatchTest.field.
 */
package com.lorreto.chat.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.lorreto.chat.AppHarness;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.data.model.anchor.AnchorInfo;
import com.lorreto.chat.databinding.ChatItemBinding3;
import com.lorreto.chat.databinding.ItemFruitBinding;
import com.lorreto.chat.module.home.CountDownActivity;
import com.lorreto.chat.module.live.PitpatLiveActivity;
import com.lorreto.chat.module.show.ShowFragment;
import com.lorreto.chat.module.show.model.SlotItem;
import com.lorreto.chat.module.ui.dialog.VipDialog;
import com.lorreto.chat.widget.CountDownView;
import com.lorreto.chat.widget.player.ExoMediaPlayer;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.AnchorRoutes;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

/** Show tab's slot machine and the first-recharge countdown video. */
public class ShowGameTest extends AppHarness {

    /**
     * Binding of the show tab, set by openShow and read by every helper below.
     */
    private ItemFruitBinding show;

    private ShowFragment openShow(boolean vip, int freeSpins) {
        backend.data.getJSONObject("accountNewUser").getJSONObject("accountinfo").put("is_vip", vip);
        backend.data.getJSONObject("callFree").put("free_show_balance", freeSpins);
        PitpatHomeActivity home = launchLoggedIn();
        ((ViewGroup) home.findViewById(R.id.n4)).getChildAt(2).performClick();
        waitUntil("the show tab", () -> showFragment(home) != null && showFragment(home).isResumed());
        ShowFragment fragment = showFragment(home);
        show = FaceMatchTest.field(fragment, "binding");
        waitUntil("the free spins", () -> !backend.callsTo("/my/balance").isEmpty());
        advance(1500);
        return fragment;
    }

    private void spin() {
        show.cardView.performClick();
        waitUntil("the draw", () -> !backend.callsTo("/anchors/show").isEmpty());
        // The draw asks for 3 anchors, the number the tests expect the rollers to stop on.
        assertEquals("3", backend.callsTo("/anchors/show").get(0).params.get("pagesize"));
    }

    /** Draws the show tab frame by frame, as the display would, until the condition holds. */
    private void drawUntil(String what, BooleanSupplier condition) {
        View tab = show.getRoot();
        // A bitmap as large as the tab, so draw runs the views' drawing code; the tab must already
        // be laid out, since createBitmap rejects a zero width or height.
        Canvas screen = new Canvas(Bitmap.createBitmap(tab.getWidth(), tab.getHeight(), Bitmap.Config.ARGB_8888));
        // Frames come only as the clock moves (the endless animations on the tab would otherwise move
        // it by themselves, a whole clip at once). Each frame turns the rollers on a step
        // (FruitRoller.onDraw) and runs the windows' view animations, which read the frame's time from
        // the window as the display sets it.
        ShadowChoreographer.setPaused(true);
        poll(what, () -> { }, () -> {
            // Up to ten 16 ms frames per round, about 160 ms, with the condition checked after
            // each frame so the wait stops on the first frame that meets it.
            for (int frame = 0; frame < 10; frame++) {
                advance(16);
                try {
                    // Needs the tab attached to a window: when detached, mAttachInfo is null and
                    // getClass throws.
                    Object window = FaceMatchTest.field(tab, "mAttachInfo");
                    java.lang.reflect.Field time = window.getClass().getDeclaredField("mDrawingTime");
                    time.setAccessible(true);
                    // uptimeMillis follows Robolectric's clock, so the drawing time matches the
                    // frame that was just advanced.
                    time.setLong(window, android.os.SystemClock.uptimeMillis());
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                tab.draw(screen);
                if (condition.getAsBoolean()) {
                    return true;
                }
            }
            return false;
        });
    }

    private Set<String> drawn() {
        Set<String> uids = new HashSet<>();
        // Empty slots are skipped and duplicate uids collapse, so a size of 3 means three
        // different anchors were placed.
        for (SlotItem item : (SlotItem[]) FaceMatchTest.field(show.windowsView, "anchorItems")) {
            if (item != null && item.anchor != null) {
                uids.add(item.anchor.getUid());
            }
        }
        return uids;
    }

    @Test
    public void aSpinStopsOnTheThreeAnchorsDrawn() {
        openShow(false, 3);
        spin();
        drawUntil("the rollers to stop", () -> !drawn().isEmpty() && !show.fruitMachine.isSpinning());
        assertEquals(3, drawn().size());
        for (String uid : drawn()) {
            // A state of 1 in the backend's anchor record is what this check takes as online.
            assertEquals("drawn " + uid + " is online", 1, AnchorRoutes.anchor(backend, uid).getIntValue("state"));
        }
        assertTrue("the spin card enabled again", show.cardView.isEnabled());
    }

    @Test
    public void theWindowsPlayTheDrawnClipsChargingFreeSpinsAndATapCallsHer() {
        openShow(false, 3);
        spin();
        drawUntil("the rollers to stop", () -> !drawn().isEmpty() && !show.fruitMachine.isSpinning());
        // A window takes a tap on its upper view while its clip plays (shown by animateItemIn).
        drawUntil("the drawn anchors' clips and a call", () -> {
            for (View window : show.windowsView.itemViews) {
                // No more taps once a started activity is queued.
                if (window.isShown() && window.getHeight() > 0 && shadowOf(app).peekNextStartedActivity() == null) {
                    window.performClick();
                }
            }
            // At least three charges, one per drawn anchor, plus a started call, end the drawing.
            return backend.callsTo("/my/show").size() >= 3 && shadowOf(app).peekNextStartedActivity() != null;
        });
        Set<String> charged = new HashSet<>();
        backend.callsTo("/my/show").forEach(c -> charged.add(c.params.get("uid")));
        // The charged uids must equal the drawn set: every drawn clip charged, and nothing else.
        assertEquals(drawn(), charged);
        // Exactly one clip fetch per drawn anchor.
        assertEquals(3, backend.calls.stream().filter(c -> c.path.startsWith("/media/oncam/")).count());
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(PitpatLiveActivity.class.getName(), call.getComponent().getClassName());
        // The show's call opens CallFragment, whereas the face tab's call opens FaceLiveFragment.
        assertEquals("CallFragment", call.getStringExtra("live_type"));
        assertTrue(drawn().contains(((AnchorInfo) call.getSerializableExtra("user_info")).getUserId()));
    }

    @Test
    public void withoutFreeSpinsANonVipGetsTheVipOfferAndNoDraw() {
        ShowFragment fragment = openShow(false, 0);
        show.cardView.performClick();
        // Half a second for the offer to show, after which no draw request may have been sent.
        advance(500);
        VipDialog offer = FaceMatchTest.field(fragment, "promoDialog");
        assertTrue("the VIP offer", offer != null && offer.isShowing());
        assertTrue(backend.callsTo("/anchors/show").isEmpty());
    }

    @Test
    public void aVipSpinsWithoutFreeSpinsUncharged() {
        ShowFragment fragment = openShow(true, 0);
        show.cardView.performClick();
        waitUntil("the draw", () -> !backend.callsTo("/anchors/show").isEmpty());
        // Moves the clock 20 s on, so any offer or charge that the spin would cause has had time
        // to appear.
        advance(20_000);
        assertTrue(FaceMatchTest.field(fragment, "promoDialog") == null);
        assertTrue(backend.callsTo("/my/show").isEmpty());
    }

    @Test
    public void theFirstRechargeCountdownPlaysItsVideo() {
        PitpatHomeActivity home = launchLoggedIn();
        // The badge is looked for 3.5 s after the reward request.
        waitUntil("the reward", () -> !backend.callsTo("/reward").isEmpty());
        advance(3500);
        CountDownView badge = find(home.getWindow().getDecorView(), CountDownView.class);
        assertTrue("the countdown badge", badge != null && badge.isShown());
        badge.performClick();
        Activity countdown = followNext();
        assertTrue(countdown instanceof CountDownActivity);
        // The countdown's binding is read by reflection to reach its video view's player.
        ExoMediaPlayer video = (ExoMediaPlayer) ((ChatItemBinding3) FaceMatchTest.field(countdown, "binding")).videoView.getMediaPlayer();
        waitUntil("the video to play", () -> video.getPlayer().getPlaybackState() == Player.STATE_READY && video.getPlayer().getPlayWhenReady());
        // The URL must end with the raw resource id of t, so the clip is played from the app's own
        // resources.
        assertTrue(video.getVideoUrl(), video.getVideoUrl().endsWith("/" + R.raw.t));
    }

    private static ShowFragment showFragment(PitpatHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShowFragment) {
                return (ShowFragment) f;
            }
        }
        return null;
    }
}
