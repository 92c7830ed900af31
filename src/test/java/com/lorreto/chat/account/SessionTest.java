/*
 * Covers how a stored session starts, ends and is lost. The cases are a transfer link read from
 * the clipboard at start, the token sent with the home data fetch, and a blocked status. They also
 * include logout from settings, account deletion behind a typed word, and a backend answer that
 * logs the app out once its tokens are cleared. Most tests launch logged in, reach the Me tab
 * through meTab, and read the next started activity from the application shadow to see where the
 * app went.
 */
package com.lorreto.chat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.AppHarness;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.activity.PitpatLoginActivity;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.model.user.LoginUser;
import com.lorreto.chat.module.user.MineFragment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import backend.AccountRoutes;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The transfer link, the logged-in start, and logout, deletion and code 101. */
public class SessionTest extends AppHarness {

    /**
     * A logout fetches the robot calls' clips in the background and downloads them (FileDownloader
     * then binds its service); with no robots that work can't run on into the next test's start.
     */
    @Before
    public void noRobotClips() {
        backend.data.put("callRobots", new JSONArray());
    }

    @Test
    public void transferLinkOnTheClipboardLogsInOnlyWithTheRightPassword() {
        // Starts logged out, so where the splash screen goes depends only on the clipboard.
        UserCenter.obtain().clearLoginUser();
        JSONObject user = AccountRoutes.signIn(backend, "udid", "old-phone", null, null, null);
        copy("lorreto://transfer");
        assertEquals("a link without its key", PitpatLoginActivity.class, nextAfterSplash().getClass());
        // The key is uid|password|13 encoded as Base64. With a wrong password the login fails and
        // the splash screen still opens the login screen.
        copyTransferLink(user.getString("uid") + "|wrong|13");
        assertEquals(PitpatLoginActivity.class, nextAfterSplash().getClass());
        copyTransferLink(user.getString("uid") + "|" + user.getString("password") + "|13");
        assertEquals(PitpatHomeActivity.class, nextAfterSplash().getClass());
        // Index 1 expects two login calls by now, the wrong password's and this one's, and both
        // carry appId 13 from the key.
        assertEquals("13", backend.callsTo("/account/login").get(1).param("appId"));
        assertEquals(user.getString("uid"), UserCenter.currentUserId());
    }

    @Test
    public void loggedInStartSendsTheTokenAndABlockedAccountIsTurnedAway() {
        launchLoggedIn();
        String token = UserCenter.currentLoginUser().getToken();
        // The first home data fetch must send the stored token in its token header.
        assertEquals(token, backend.callsTo("/my/maininfo").get(0).headers.get("token"));
        // me is the backend's own record, so from here on the backend reports this account with
        // status 2.
        me.put("status", 2);
        // Empties the queue of started intents, so nextAfterSplash sees only what the new splash
        // screen asks for.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the home screen started
        }
        // A blocked account gets no next activity at all, only the toast with string jw.
        assertNull(nextAfterSplash());
        assertEquals(app.getString(R.string.jw), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutFromSettingsReturnsToTheLoginScreen() {
        Fragment mine = meTab(launchLoggedIn());
        mine.requireView().findViewById(R.id.rs).performClick();
        Activity settings = followNext();
        settings.findViewById(R.id.rz).performClick();
        // The latest dialog is the confirmation opened by the logout row. The asserts below do not
        // wait, so tapping a9_ must log out and request the login screen at once.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.a9_).performClick();
        assertFalse(UserCenter.hasToken());
        assertEquals(PitpatLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountDeletionNeedsTheConfirmationWord() {
        Fragment mine = meTab(launchLoggedIn());
        String uid = me.getString("uid");
        // og opens the account dialog in the Me fragment's child manager. Its i9 view then opens
        // the reminder dialog that holds the word field.
        mine.requireView().findViewById(R.id.og).performClick();
        waitUntil("the account dialog", () -> mine.getChildFragmentManager().findFragmentByTag("AccountInfoDialog") != null);
        DialogFragment info = (DialogFragment) mine.getChildFragmentManager().findFragmentByTag("AccountInfoDialog");
        info.requireView().findViewById(R.id.i9).performClick();
        Dialog reminder = ShadowDialog.getLatestDialog();
        EditText word = reminder.findViewById(R.id.jr);
        word.setText("remove");
        // With a wrong word no delete request may be sent, and this is checked at once, with no
        // wait.
        reminder.findViewById(R.id.a9_).performClick();
        assertTrue(backend.callsTo("/account/delete").isEmpty());
        // The test expects the word with spaces around it and a capital D to be accepted, while
        // remove was refused.
        word.setText(" Delete ");
        reminder.findViewById(R.id.a9_).performClick();
        waitUntil("the logout", () -> !UserCenter.hasToken());
        // The backend has dropped the user's record, so the delete request reached it.
        assertFalse(backend.data.getJSONObject("accountUsers").containsKey(uid));
        assertEquals(PitpatLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAnswerWithCode101LogsOut() {
        PitpatHomeActivity home = launchLoggedIn();
        // With no tokens on record, the backend answers the next authenticated request with the
        // code that logs out. Opening the Me tab sends such a request.
        backend.data.getJSONObject("accountTokens").clear();
        meTab(home);
        waitUntil("the logout", () -> !UserCenter.hasToken());
        // This loop takes intents off the queue until one names the login screen, since the home
        // screen may have started others first.
        waitUntil("the login screen", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(PitpatLoginActivity.class.getName());
        });
    }

    /** The Me tab's page, shown. */
    private Fragment meTab(PitpatHomeActivity home) {
        ((ViewGroup) home.findViewById(R.id.n4)).getChildAt(4).performClick();
        // Child 4 of the bar is the Me tab. The fragment must be resumed before its view is used.
        waitUntil("the Me tab", () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MineFragment && f.isResumed()));
        return home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
    }

    private void copyTransferLink(String key) {
        // The key is Base64 of its UTF-8 bytes, the form the link carries in its key parameter.
        copy("lorreto://transfer?key=" + Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8)));
    }

    private void copy(String link) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
    }

    /** Starts from the launcher and answers the activity the splash screen opened (null: none). */
    private Activity nextAfterSplash() {
        // Each call starts a new splash screen from the launcher, so one test can try several
        // clipboard contents one after another.
        Activity splash = launch();
        waitUntil("the splash screen to hand on", splash::isFinishing);
        return followNext();
    }
}
