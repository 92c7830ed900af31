/*
 * Drives the logged-in home screen. Each test makes a guest on the backend and reaches the home
 * activity through the launcher, then taps children of the bottom bar and runs the main looper or
 * its clock. It then checks which fragment is resumed, which ViewPager2 item is current, the
 * messages badge text and which notice dialogs are showing. The private shown helper finds pages
 * by scanning the support fragment manager, so it does not depend on the pager's adapter.
 */
package com.lorreto.chat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.AppHarness;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.app.event.BadgeCounter;
import com.lorreto.chat.module.discover.DiscoveryFragment;
import com.lorreto.chat.module.faceu.FaceFragment;
import com.lorreto.chat.module.message.ConversationsFragment;
import com.lorreto.chat.module.show.ShowFragment;
import com.lorreto.chat.module.user.MineFragment;
import com.tencent.imsdk.v2.ImPeer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's bottom bar, its five pages, the messages badge and deep links. */
public class HomeTest extends AppHarness {

    /**
     * Indexed by bar position: tapping child i must resume PAGES[i] and put the pager on item i,
     * so this order has to match the bar's order.
     */
    private static final Class<?>[] PAGES = {
        DiscoveryFragment.class, FaceFragment.class, ShowFragment.class, ConversationsFragment.class, MineFragment.class
    };

    @Test
    public void eachOfTheFiveTabsShowsItsPage() {
        PitpatHomeActivity home = launchLoggedIn();
        ViewGroup bar = home.findViewById(R.id.n4);
        ViewPager2 pager = home.findViewById(R.id.vz);
        assertEquals(5, bar.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertTrue("tab " + i + " not shown", bar.getChildAt(i).isShown() && bar.getChildAt(i).getWidth() > 0);
            bar.getChildAt(i).performClick();
            Class<?> page = PAGES[i];
            // A page becomes resumed only after its fragment transaction runs on the main looper,
            // so the test waits before it reads the pager position.
            waitUntil("page " + page.getSimpleName(), () -> shown(home, page) != null);
            assertEquals(i, pager.getCurrentItem());
            // requireView throws if the page has no view, but the wait above already found the
            // page with a view.
            View view = shown(home, page).requireView();
            assertTrue(page.getSimpleName() + " is empty", view.isShown() && view.getHeight() > 0);
        }
    }

    @Test
    public void messagesBadgeAndTheMessagesLinkReachTheMessagesTab() {
        V2TIMManager.getConversationManager().setConversationListener(null); // none left by an earlier test's screens
        PitpatHomeActivity home = launchLoggedIn();
        ViewGroup bar = home.findViewById(R.id.n4);
        bar.getChildAt(PitpatHomeActivity.TAB_MINE).performClick();
        String uid = me.getString("uid");
        // The texts below are sent only once the app has logged in to the IM SDK under the
        // backend's uid for this user.
        waitUntil("the IM login", () -> uid.equals(V2TIMManager.getInstance().getLoginUser()));
        ImPeer.text("200001", uid, "one"); // received while the Me tab shows
        ImPeer.text("200002", uid, "two");
        TextView badge = bar.getChildAt(PitpatHomeActivity.TAB_MESSAGES).findViewById(R.id.ct);
        // The badge changes through delayed work on the main looper. Each poll step therefore
        // moves the clock forward 100 ms instead of only running queued work.
        poll("the badge to count them", () -> advance(100), () -> badge.isShown() && "2".contentEquals(badge.getText()));
        // Opening Messages, then Show, then Me again checks that the count still grows after the
        // messages page has been created and left.
        for (int tab : new int[] {PitpatHomeActivity.TAB_MESSAGES, PitpatHomeActivity.TAB_SHOW, PitpatHomeActivity.TAB_MINE}) {
            bar.getChildAt(tab).performClick();
            advance(500);
        }
        ImPeer.text("200003", uid, "three"); // and after other tabs showed
        poll("the badge to count it", () -> advance(100), () -> "3".contentEquals(badge.getText()));

        // A count of 120 is larger than the badge can show, so its text must read 99+ and not the
        // number.
        BadgeCounter.Companion.getSharedInstance().setChatCount(120);
        // Because the condition is true at once, waitUntil runs the main looper a single time,
        // which is enough to post the badge update.
        waitUntil("the badge", () -> true);
        assertTrue(badge.isShown());
        assertEquals("99+", badge.getText().toString());

        // The deep link resolves through the manifest to an activity that finishes itself and
        // starts the home screen. The expected pager item 3 is the position of
        // ConversationsFragment in PAGES.
        Activity link = start(new Intent(Intent.ACTION_VIEW, Uri.parse("lorreto://conversationlist")));
        PitpatHomeActivity routed = (PitpatHomeActivity) followNext();
        assertTrue(link.isFinishing());
        waitUntil("the messages page", () -> shown(routed, ConversationsFragment.class) != null);
        assertEquals(3, ((ViewPager2) routed.findViewById(R.id.vz)).getCurrentItem());
    }

    @Test
    public void theServersNoticeShowsOncePerVersionAndABlockingOneAtEveryStart() {
        // Version 2 without isBlocker must show once. A second start with the same version adds
        // none. After isBlocker is set, the next start shows it again, so two showing notices are
        // expected.
        JSONObject notice = new JSONObject();
        notice.put("version", 2);
        notice.put("title", "Notice");
        backend.data.put("maininfo_promptConfig", notice);
        launchLoggedIn();
        assertEquals(1, notices());
        launchLoggedIn();
        assertEquals("the same version again", 1, notices());
        notice.put("isBlocker", true);
        launchLoggedIn();
        assertEquals(2, notices());
    }

    /**
     * Counts the dialogs still showing whose wt text view reads Notice, the title put above. The
     * null check drops dialogs that have no such view.
     */
    private static long notices() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).map(d -> (TextView) d.findViewById(R.id.wt))
            .filter(t -> t != null && "Notice".contentEquals(t.getText())).count();
    }

    /**
     * Returns the first fragment of the class that is resumed and has a view, or null. Instances
     * that exist but are not resumed are skipped.
     */
    private static Fragment shown(PitpatHomeActivity home, Class<?> page) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isResumed() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }
}
