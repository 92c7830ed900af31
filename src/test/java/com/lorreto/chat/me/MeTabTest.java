/*
 * Tests the Me tab through MeHarness. Account fields are set in the fake backend before openMe
 * logs in, so the tab shows them. Entries are tapped to check the intent or child fragment each
 * opens. Feedback tests open the host screen of type 12, pick a kind, type text and submit. The
 * backend's meFeedback array, the app's log and its toasts show what was sent or refused.
 */
package com.lorreto.chat.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.R;
import com.lorreto.chat.module.billing.coin.CoinStoreFragment;
import com.lorreto.chat.module.billing.vip.PitpatVipSubActivity;
import com.lorreto.chat.module.user.MineFragment;
import com.lorreto.chat.module.user.account.AccountInfoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab shows the user, balance and VIP state, and opens each entry;
 * feedback sent from it (an empty text is refused).
 */
public class MeTabTest extends MeHarness {

    @Test
    public void showsTheUserTheBalanceAndTheVipFrame() {
        // The fields go into the account fixture before openMe logs in.
        JSONObject account = backend.data.getJSONObject("accountNewUser").getJSONObject("accountinfo");
        account.put("remain_coins", 120);
        account.put("is_vip", true);
        account.put("grade", 3);
        account.put("vip_expired", 1893456000L); // 2030-01-01
        View mine = openMe();
        // The balance shows the 120 set above, next to the fixture's country.
        assertEquals("120", text(mine, R.id.a3n));
        assertEquals("United States", text(mine, R.id.a6d));
        // The VIP expiry text must show and contain the year of vip_expired; on failure the
        // message prints the text.
        assertTrue(text(mine, R.id.a5x), mine.findViewById(R.id.a5x).isShown() && text(mine, R.id.a5x).contains("2030"));
        ImageView frame = mine.findViewById(R.id.cr);
        // With is_vip set, the frame image must show with a drawable.
        assertTrue(frame.isShown() && frame.getDrawable() != null);
    }

    @Test
    public void eachEntryOpensItsScreen() {
        View mine = openMe();
        // tap answers the requested intent without starting it, so each entry is checked by its
        // host_type extra alone; profile and avatar both give 1.
        assertEquals(1, tap(mine, R.id.p1).getIntExtra("host_type", -1)); // edit profile
        assertEquals(1, tap(mine, R.id.a6e).getIntExtra("host_type", -1)); // the avatar too
        assertEquals(6, tap(mine, R.id.rs).getIntExtra("host_type", -1)); // settings
        assertEquals(12, tap(mine, R.id.lf).getIntExtra("host_type", -1)); // feedback
        assertEquals(PitpatVipSubActivity.class.getName(), tap(mine, R.id.g4).getComponent().getClassName());

        // These two open child fragments of the Me tab rather than activities, and are found
        // through child.
        mine.findViewById(R.id.fx).performClick(); // coin store
        mine.findViewById(R.id.og).performClick(); // account info
        waitUntil("the coin store and account info", () -> child(CoinStoreFragment.class) && child(AccountInfoFragment.class));

        mine.findViewById(R.id.rq).performClick(); // restore purchases: a message while it runs
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After 3 s on the main looper, the dialog opened by the restore tap must have closed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackIsSentTrimmedWithItsKind() {
        Activity feedback = openHost(openMe(), R.id.lf, 12);
        feedback.findViewById(R.id.x0).performClick(); // video calls: kind 3
        ((EditText) feedback.findViewById(R.id.jr)).setText("  The call dropped \n");
        // Submitting finishes the screen at once; the thanks toast comes only after the backend
        // answers.
        feedback.findViewById(R.id.a5f).performClick();
        assertTrue(feedback.isFinishing());
        waitUntil("the thanks", () -> feedback.getString(R.string.k4).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = backend.data.getJSONArray("meFeedback").getJSONObject(0);
        assertEquals(3, sent.getIntValue("index"));
        // The leading spaces and the trailing space and newline are trimmed before sending.
        assertEquals("The call dropped", sent.getString("description"));
    }

    @Test
    public void emptyFeedbackIsRefusedWithoutThanks() {
        Activity feedback = openHost(openMe(), R.id.lf, 12);
        ((EditText) feedback.findViewById(R.id.jr)).setText(" \n ");
        // An all-blank text is still sent, as an empty description. The backend refuses it, and
        // the refusal is logged under ApiResponseHandler.
        feedback.findViewById(R.id.a5f).performClick();
        assertTrue(feedback.isFinishing());
        waitUntil("the refusal to reach the app", () -> ShadowLog.getLogsForTag("ApiResponseHandler").stream()
                .anyMatch(log -> "description is required".equals(log.msg)));
        assertEquals("", backend.callsTo("/flag-as-inappropriate").get(0).param("description"));
        // Nothing is stored and no toast is shown.
        assertTrue(backend.data.getJSONArray("meFeedback").isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * True when a MineFragment on the home screen holds a direct child fragment of the type;
     * deeper children are not searched.
     */
    private boolean child(Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
