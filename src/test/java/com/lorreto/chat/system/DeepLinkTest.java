/*
 * Checks how the app's custom-scheme links are routed. route() starts a link as a VIEW intent,
 * expects the entry screen to finish and forward an intent to the home screen, and delivers that
 * intent to the running home activity through onNewIntent. The main test walks a table of links in
 * order, checking for each the next started activity, an intent extra, a dialog, a pager page or a
 * side effect. Each check takes its started activity off the queue, so anything left over would
 * spoil the next check. The other two tests start logged out and follow the splash screen on to
 * login or, for a transfer link, to a signed-in home screen.
 */
package com.lorreto.chat.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.lorreto.chat.AppHarness;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatConversationActivity;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.activity.PitpatHostActivity;
import com.lorreto.chat.activity.PitpatLoginActivity;
import com.lorreto.chat.activity.PitpatSplashActivity;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.local.ConfigPreferences;
import com.lorreto.chat.module.billing.coin.CoinStoreFragment;
import com.lorreto.chat.module.billing.vip.PitpatVipSubActivity;
import com.lorreto.chat.module.discover.BrowseFragment;
import com.lorreto.chat.module.helper.RewardCountdownManager;
import com.lorreto.chat.module.home.CountDownActivity;
import com.lorreto.chat.module.live.PitpatLiveActivity;
import com.lorreto.chat.widget.dialog.LoadingDialog;
import com.miraro.chatbot.OPActivity;

import java.security.Permission;
import java.time.Duration;

import backend.AccountRoutes;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class DeepLinkTest extends AppHarness {

    private PitpatHomeActivity home;

    /** Opens the link as Android does (a VIEW intent) and hands what it routes to the running home screen. */
    private void route(String uri) {
        Activity entry = start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        // The entry screen finishing shows it only forwards the link and stays out of the way.
        assertTrue(entry.isFinishing());
        Intent routed = shadowOf(app).getNextStartedActivity();
        // The link is the assertion message, so a failure names the link that went elsewhere.
        assertEquals(uri, PitpatHomeActivity.class.getName(), routed.getComponent().getClassName());
        // Delivering through onNewIntent to the existing home activity matches a link arriving
        // while the app is already running, instead of creating a second home screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, routed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the chat link waits for the IM login
    }

    private Intent next(String what) {
        // Peeking does not take the intent off the queue; it is removed only once it has arrived.
        waitUntil(what, () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent opens(String uri, Class<?> screen) {
        route(uri);
        Intent started = next(uri);
        assertEquals(uri, screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private Fragment coinStore() {
        // Idling lets the routed fragment transaction commit, since the coin store is added as a
        // fragment rather than started as an activity.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment store = home.getSupportFragmentManager().findFragmentByTag(CoinStoreFragment.TAG);
        assertNotNull(store);
        ((DialogFragment) store).dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        return store;
    }

    /** Logs out and forgets the login screen that the logout opens. */
    private void loggedOut() {
        UserCenter.obtain().onUserLogout();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout opens the login screen, and clearing the queue keeps it from being taken as the
        // next activity a test follows.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void eachLinkOfTheTableReachesItsScreenOrAction() {
        home = launchLoggedIn();
        // Activities started while logging in are cleared, so the unknown-link check sees only
        // what that link starts.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(start(new Intent(Intent.ACTION_VIEW, Uri.parse("lorreto://nowhere"))).isFinishing());
        assertNull("an unknown link opens nothing", shadowOf(app).peekNextStartedActivity());
        // Each host link carries its own host_type value, and 0 is what a missing extra would
        // give.
        assertEquals(5, opens("lorreto://view_anchor_detail?id=200001", PitpatHostActivity.class).getIntExtra("host_type", 0));
        assertEquals(11, opens("lorreto://search?key=lina", PitpatHostActivity.class).getIntExtra("host_type", 0));
        Intent browser = opens("lorreto://browser?url=http%3A%2F%2F127.0.0.1%2Fpage&title=Page", PitpatHostActivity.class);
        assertEquals(14, browser.getIntExtra("host_type", 0));
        // a link on a web page (DeepLinkNavigator) that only the home screen handles goes through the app's entry
        BrowseFragment page = (BrowseFragment) ((FragmentActivity) start(browser)).getSupportFragmentManager().getFragments().get(0);
        assertTrue(page.shouldInterceptUrl("lorreto://conversationlist"));
        // An intercepted app link is started again as a VIEW intent with the same data, which
        // next() then picks up.
        assertEquals("lorreto://conversationlist", next("the page's link").getDataString());
        opens("lorreto://subscription", PitpatVipSubActivity.class);
        opens("lorreto://login", PitpatLoginActivity.class);
        // All call links open the live screen, and the live_type extra names the fragment it
        // shows.
        assertEquals("CallFragment", opens("lorreto://make_call?callerId=200001", PitpatLiveActivity.class).getStringExtra("live_type"));
        assertEquals("AutoCallFragment", opens("lorreto://auto_call?callerId=200001", PitpatLiveActivity.class).getStringExtra("live_type"));
        assertEquals("RingFragment", opens("lorreto://receive_call?callerId=200001", PitpatLiveActivity.class).getStringExtra("live_type"));
        assertEquals("MockLiveFragment", opens("lorreto://receive_mock?callerId=200001&url=http%3A%2F%2F127.0.0.1%2Fv.mp4&mute=1",
                PitpatLiveActivity.class).getStringExtra("live_type"));
        // The target id travels in the intent's data URI, not in an extra.
        assertTrue(opens("lorreto://conversation?targetId=200001&title=Lina", PitpatConversationActivity.class)
                .getDataString().contains("200001"));
        opens("lorreto://customer_service", OPActivity.class);
        route("lorreto://open_third_part?uri=https%3A%2F%2Fexample.org%2Foffer");
        // The uri parameter is decoded and started as its own intent, so the decoded address is
        // that intent's data.
        assertEquals("https://example.org/offer", next("the third-party page").getDataString());
        route("lorreto://share?title=Lorreto&content=Join+me");
        Intent chooser = next("the share sheet");
        // Sharing wraps a send intent in a chooser, and the content parameter "Join+me" arrives as
        // EXTRA_TEXT decoded to "Join me".
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Join me", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        route("lorreto://conversationlist");
        // This link switches the home pager to page 3 instead of starting a screen.
        assertEquals(3, ((ViewPager2) home.findViewById(R.id.vz)).getCurrentItem());
        route("lorreto://recharge?productId=coins_100");
        coinStore();
        route("lorreto://first_recharge"); // the countdown screen while the first-recharge reward counts down
        // The branch follows the countdown's state at run time, so the test holds whether or not
        // the first-recharge countdown is running.
        if (RewardCountdownManager.getInstance().isCountingDown()) {
            assertEquals(CountDownActivity.class.getName(), next("the countdown").getComponent().getClassName());
        } else {
            coinStore();
        }
        route("lorreto://reward?count=20");
        // Both the showing dialog and the first_show_reward_dialog preference are required.
        assertTrue("the reward dialog", ShadowDialog.getLatestDialog().isShowing()
                && ConfigPreferences.getInstance().getBoolean("first_show_reward_dialog"));
        Dialog reward = ShadowDialog.getLatestDialog();
        route("lorreto://reward?count=many"); // a count that is no number shows nothing
        // A count that is no number shows no dialog, so the latest dialog is still the same object
        // as before.
        assertSame(reward, ShadowDialog.getLatestDialog());
        route("lorreto://direct_recharge?productId=coins_100");
        Dialog progress = ShadowDialog.getLatestDialog();
        // This link shows a loading dialog instead of opening the store.
        assertTrue(progress instanceof LoadingDialog && progress.isShowing());
        route("lorreto://check_update");
        // The update check is seen only through log output under the AppUpdateSdk tag.
        waitUntil("the in-app update check", () -> !ShadowLog.getLogsForTag("AppUpdateSdk").isEmpty());
        // These links are accepted but start no activity while the user is logged in.
        for (String quiet : new String[] {"lorreto://open", "lorreto://view_discover", "lorreto://transfer?key=eA"}) {
            route(quiet);
            assertNull(quiet, shadowOf(app).peekNextStartedActivity());
        }

        // A security manager that permits everything except exit turns System.exit into a
        // SecurityException, so the exit link can be tested without ending the test process.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            route("lorreto://exit");
            fail("the app did not exit");
        } catch (SecurityException e) {
            // "exit 0" shows the link exits with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored in finally, even when the assertion fails.
            System.setSecurityManager(previous);
        }

        // Logout comes last because it drops the token that every earlier link relied on.
        route("lorreto://logout");
        assertFalse(UserCenter.hasToken());
        assertEquals(PitpatLoginActivity.class.getName(), next("the login screen").getComponent().getClassName());
    }

    @Test
    public void aLinkOpenedLoggedOutGoesToTheSplashScreenAndOnToLoginWithTheLink() {
        loggedOut();
        String uri = "lorreto://view_anchor_detail?id=200001";
        assertTrue(start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).isFinishing());
        // Logged out, the entry screen hands the link to the splash screen, and the splash screen
        // passes it on to login as the intent's data.
        Activity splash = followNext();
        assertTrue(splash instanceof PitpatSplashActivity);
        Activity login = followNext();
        assertTrue(login instanceof PitpatLoginActivity);
        assertEquals(uri, login.getIntent().getDataString());
    }

    @Test
    public void aTransferLinkSignsItsAccountInOnALoggedOutStart() {
        loggedOut();
        com.alibaba.fastjson.JSONObject user = AccountRoutes.signIn(backend, "udid", "old-phone", null, null, null);
        // The key joins the uid, the password and the word transfer with "|", Base64 without line
        // wraps, and Uri.encode then escapes it for the query.
        String key = Base64.encodeToString((user.getString("uid") + "|" + user.getString("password") + "|transfer").getBytes(),
                Base64.NO_WRAP);
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("lorreto://transfer?key=" + Uri.encode(key))));
        Activity splash = followNext();
        // The splash screen signs in with the key before it finishes, so the login call and the
        // current user are checked only after that.
        waitUntil("the splash screen to hand on", splash::isFinishing);
        // The first login call must use as its account the uid carried in the key.
        assertEquals(user.getString("uid"), backend.callsTo("/account/login").get(0).param("account"));
        assertEquals(user.getString("uid"), UserCenter.currentUserId());
        Activity entry = followNext();
        // After the sign-in, the entry screen again finishes and forwards to the home screen.
        assertTrue(entry.isFinishing());
        assertEquals(PitpatHomeActivity.class.getName(), next("the home screen").getComponent().getClassName());
    }
}
