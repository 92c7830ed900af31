/*
 * Robolectric tests of the face match tab: revealing the count, the stack of match cards and their
 * clips, liking and skipping a card, and the VIP offer. revealCount and startMatching set the VIP
 * flag and the free view balance in backend.data before login, open the tab, reveal the count, and
 * keep the tab's binding in face for the other helpers. Frames are paused before each test, and
 * waitUntil is overridden to move the clock one frame per poll, so card countdowns and animations
 * move only while the test waits. field reads private members by reflection and is reused by
 * ShowGameTest.
 */
package com.lorreto.chat.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorreto.chat.AppHarness;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.databinding.FaceItemBinding;
import com.lorreto.chat.data.model.anchor.AnchorInfo;
import com.lorreto.chat.data.model.match.MatchAnchorItem;
import com.lorreto.chat.databinding.ItemLargeBinding;
import com.lorreto.chat.module.faceu.FaceFragment;
import com.lorreto.chat.module.faceu.view.FaceItemView;
import com.lorreto.chat.module.live.PitpatLiveActivity;
import com.lorreto.chat.module.ui.dialog.VipFaceDialog;

import com.alibaba.fastjson.JSONArray;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

/** Face match tab: match cards, their clips, like vs skip, the VIP offer. */
public class FaceMatchTest extends AppHarness {

    /**
     * Binding of the face tab, set by revealCount and null until then.
     */
    private FaceItemBinding face;

    /**
     * Animation frames run only when the test moves the clock: by default each frame an animation
     * asks for moves Robolectric's clock on by itself, and the cards' endless animations then run
     * their 12 s countdowns (and a waiting idle()) on without end.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Each round also moves the clock one frame on: a layout pass due holds the queue otherwise. */
    @Override
    protected void waitUntil(String what, BooleanSupplier condition) {
        super.waitUntil(what, () -> {
            // getFrameDelay is the choreographer's frame interval, so each poll moves the clock by
            // exactly one frame.
            advance(ShadowChoreographer.getFrameDelay().toMillis());
            return condition.getAsBoolean();
        });
    }

    /** Home of a user (VIP or not) with the free on-cam views given, on the face tab, its count revealed. */
    private PitpatHomeActivity revealCount(boolean vip, int freeViews) {
        // Granted before launch, so the face tab finds the camera permission already held.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        backend.data.getJSONObject("accountNewUser").getJSONObject("accountinfo").put("is_vip", vip);
        backend.data.getJSONObject("callFree").put("free_oncam_balance", freeViews);
        PitpatHomeActivity home = launchLoggedIn();
        ((ViewGroup) home.findViewById(R.id.n4)).getChildAt(1).performClick();
        waitUntil("the face tab", () -> faceFragment(home) != null && faceFragment(home).isResumed());
        // A private binding read by reflection, so the name must match the fragment's field.
        face = field(faceFragment(home), "fragmentFaceBinding");
        waitUntil("the balance", () -> !backend.callsTo("/my/balance").isEmpty());
        // Clicking the cover's time text reveals the count, and the match cards are requested
        // after that.
        face.coverLayout.binding.timeText.performClick();
        waitUntil("the match cards", () -> !backend.callsTo("/anchors/oncam").isEmpty());
        return home;
    }

    /** As revealCount, up to the first match card. */
    private PitpatHomeActivity startMatching(boolean vip, int freeViews) {
        PitpatHomeActivity home = revealCount(vip, freeViews);
        // Each poll moves the clock half a second on top of the frame step, so card loading driven
        // by timers can go ahead.
        waitUntil("the first card", () -> {
            advance(500);
            return face.faceLayout.getChildCount() > 0;
        });
        return home;
    }

    private FaceItemView topCard() {
        int n = face.faceLayout.getChildCount();
        // The last child is drawn on top, so it is the card the user sees.
        return n == 0 ? null : (FaceItemView) face.faceLayout.getChildAt(n - 1);
    }

    private static ItemLargeBinding views(FaceItemView card) {
        return field(card, "itemFaceBinding");
    }

    private static MatchAnchorItem anchor(FaceItemView card) {
        return field(card, "matchItem");
    }

    @Test
    public void matchCardsPlayTheirClipsAndALikeBackOpensTheFaceCall() {
        startMatching(false, 3);
        // A /my/oncams request with uid 200001 marks the first anchor's clip as played and
        // charged.
        waitUntil("the first clip to play", () -> backend.callsTo("/my/oncams").stream().anyMatch(c -> "200001".equals(c.params.get("uid"))));
        // Cards run on their own 12 s countdowns: like the card on top whose anchor likes back.
        Set<FaceItemView> liked = new HashSet<>();
        waitUntil("the call screen", () -> {
            FaceItemView card = topCard();
            // liked.add returns false for a card that has already been liked, so each card gets a
            // single like even though the poll sees it many times.
            if (card != null && anchor(card).isLikeUser() && liked.add(card)) {
                views(card).ivHeartTemp.performClick();
            }
            advance(100);
            // peek leaves the intent queued for getNextStartedActivity below.
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(PitpatLiveActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("FaceLiveFragment", call.getStringExtra("live_type"));
        assertEquals("in the match screen's task, so its result waits for the call", 0, call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        String callee = ((AnchorInfo) call.getSerializableExtra("user_info")).getUserId();
        // The message lists every recorded request if no like was sent to the callee.
        assertTrue(backend.calls.toString(), !backend.callsTo("/user/" + callee + "/like").isEmpty());
    }

    @Test
    public void withNoMatchTheEndingsButtonRevealsAFreshCountOnce() {
        // An empty callOncam list leaves no card to match, so the tab goes to its ending.
        backend.data.put("callOncam", new JSONArray());
        revealCount(false, 3);
        waitUntil("the ending", () -> face.coverLayout.binding.infoContainer.getVisibility() == View.VISIBLE);
        face.coverLayout.displayValue = 100; // the count the first reveal left
        face.coverLayout.binding.endingButton.performClick();
        // A new count of at least 1437 divided by at most 5 gives at least 287, since 1437 / 5 =
        // 287.4, which is well above the 100 left here.
        assertTrue("a new count (1437 and up) over at most 5: " + face.coverLayout.displayValue, face.coverLayout.displayValue >= 287);
    }

    @Test
    public void aSkippedCardSendsNoLikeAndTheNextCardPlays() {
        startMatching(false, 3);
        waitUntil("the first clip", () -> !backend.callsTo("/my/oncams").isEmpty() && topCard() != null);
        FaceItemView card = topCard();
        String skipped = anchor(card).getUid();
        views(card).closeButton.performClick();
        // Waits for a clip charged for any other anchor, which shows that the next card played.
        waitUntil("the next clip", () -> backend.callsTo("/my/oncams").stream().anyMatch(c -> !skipped.equals(c.params.get("uid"))));
        // No request path may end in /like, so the skip sent no like.
        assertTrue(backend.calls.stream().noneMatch(c -> c.path.endsWith("/like")));
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
    }

    @Test
    public void theVipOfferShowsOnlyToANonVipWithoutFreeViews() {
        startMatching(false, 0);
        waitUntil("the VIP offer", () -> {
            // The dialog may not exist yet, hence the null check.
            VipFaceDialog offer = field(face.faceLayout, "vipDialog");
            return offer != null && offer.isShowing();
        });
        // With no free views and no VIP, no clip may be fetched or charged.
        assertTrue(backend.calls.stream().noneMatch(c -> c.path.startsWith("/media/oncam") || c.path.equals("/my/oncams")));
    }

    @Test
    public void aVipWithoutFreeViewsWatchesTheClipsUncharged() {
        startMatching(true, 0);
        waitUntil("a clip", () -> backend.calls.stream().anyMatch(c -> c.path.startsWith("/media/oncam")));
        VipFaceDialog offer = field(face.faceLayout, "vipDialog");
        // The offer may be missing or hidden, and both count as not shown.
        assertTrue("no VIP offer", offer == null || !offer.isShowing());
        // A VIP's clips send no charge request.
        assertTrue(backend.callsTo("/my/oncams").isEmpty());
    }

    private static FaceFragment faceFragment(PitpatHomeActivity home) {
        // Searches only the activity's top-level fragments and returns null while the tab hasn't
        // been added.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FaceFragment) {
                return (FaceFragment) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        // Walks up from the runtime class, since getDeclaredField only sees fields declared by
        // that exact class.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                // setAccessible opens private fields; the cast to T is unchecked, so a wrong type
                // fails only where the caller uses the result.
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // the superclass may hold it
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached when no class from the runtime class up to Object declares the name.
        throw new AssertionError("no field " + name);
    }
}
