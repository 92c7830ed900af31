/*
 * Exercises sign-in from a logged-out start against the backend. Each test reaches the login
 * screen through the splash screen. From there it fills the account sheet, taps the guest button,
 * or starts the Google and Facebook sign-in activities itself and hands their result back to the
 * login screen. It then waits until the app asks for the home screen and checks the requests the
 * backend recorded and what UserCenter holds.
 */
package com.lorreto.chat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.AppHarness;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.activity.PitpatLoginActivity;
import com.lorreto.chat.app.user.UserCenter;

import backend.AccountRoutes;
import backend.Backend;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The account sheet and the guest, Google and Facebook logins, from the logged-out start. */
public class LoginTest extends AppHarness {

    @Before
    public void loggedOut() {
        // A login left stored would make the splash screen skip the login screen, and
        // loginScreen's class check would then fail.
        UserCenter.obtain().clearLoginUser();
    }

    @Test
    public void accountSheetLogsInWithTheIssuedPasswordAndOpensHome() {
        // signIn creates the account on the backend directly, so the uid and the issued password
        // are valid before the app sees them. another-phone only gives it a device id of its own.
        JSONObject user = AccountRoutes.signIn(backend, "udid", "another-phone", null, null, null);
        View[] sheet = openAccountSheet(loginScreen());
        ((EditText) sheet[0]).setText(user.getString("uid"));
        ((EditText) sheet[1]).setText(user.getString("password"));
        sheet[2].performClick();
        awaitHome();
        // The first recorded login call must carry the uid typed into the first field as its
        // account parameter.
        Backend.Call call = backend.callsTo("/account/login").get(0);
        assertEquals(user.getString("uid"), call.param("account"));
        assertEquals(user.getString("uid"), UserCenter.currentUserId());
        // A successful account login is expected to make exactly one call to the referral route.
        assertEquals(1, backend.callsTo("/firebase/rewarded-referral").size());
    }

    @Test
    public void accountSheetRefusesAnEmptyFieldAndAWrongPassword() {
        JSONObject user = AccountRoutes.signIn(backend, "udid", "another-phone", null, null, null);
        View[] sheet = openAccountSheet(loginScreen());
        ((EditText) sheet[0]).setText(user.getString("uid"));
        ((EditText) sheet[1]).setText("   ");
        // A password of three spaces counts as empty, so the button must stay disabled and no
        // login can be tapped.
        assertFalse("login enabled with a blank password", sheet[2].isEnabled());
        ((EditText) sheet[1]).setText("wrong-" + user.getString("password"));
        sheet[2].performClick();
        // The refusal shows only as a toast with string hw. After it, no token may be stored and
        // the home data may never have been fetched.
        waitUntil("the refused login", () -> app.getString(R.string.hw).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserCenter.hasToken());
        assertTrue(backend.callsTo("/my/maininfo").isEmpty());
    }

    @Test
    public void guestLoginSendsTheDeviceIdAndOpensHome() {
        // The guest button is tapped on the login screen straight away, with no account created
        // beforehand.
        loginScreen().findViewById(R.id.login_guest).performClick();
        awaitHome();
        Backend.Call call = backend.callsTo("/account/authenticate").get(0);
        assertEquals("udid", call.param("platform"));
        // The device id sent must not be empty; its value is not checked.
        assertFalse(call.param("udid").isEmpty());
        assertTrue(UserCenter.currentLoginUser().isVisitor());
    }

    @Test
    public void googleAndFacebookSignInAuthenticateWithTheirProvider() {
        String[] providers = {"google", "facebook"};
        int[] buttons = {R.id.dx, R.id.dw};
        // The stored login is cleared before each provider so the second pass also starts on the
        // login screen. Authenticate calls build up across passes, so call i belongs to provider
        // i.
        for (int i = 0; i < 2; i++) {
            UserCenter.obtain().clearLoginUser();
            Activity login = loginScreen();
            login.findViewById(buttons[i]).performClick();
            // The button starts sign-in for a result. The test starts that intent itself, then
            // passes the result code and data back with receiveResult, as Android does when the
            // activity returns.
            ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
            assertNotNull("no sign-in screen for " + providers[i], request);
            Activity signIn = start(request.intent);
            shadowOf(login).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
            awaitHome();
            Backend.Call call = backend.callsTo("/account/authenticate").get(i);
            assertEquals(providers[i], call.param("platform"));
            assertFalse(call.param("uid").isEmpty() || call.param("access_token").isEmpty());
            // The stored login must record the provider under its name in the sso map.
            assertTrue(UserCenter.currentLoginUser().getSso().containsKey(providers[i]));
        }
    }

    /**
     * Runs the main looper until the splash screen finishes, then starts the activity it asked for
     * and requires it to be the login screen.
     */
    private Activity loginScreen() {
        Activity splash = launch();
        waitUntil("the splash screen to hand on", splash::isFinishing);
        Activity login = followNext();
        assertEquals(PitpatLoginActivity.class, login.getClass());
        return login;
    }

    /** The account sheet's account field, password field and login button. */
    private View[] openAccountSheet(Activity login) {
        login.findViewById(R.id.a50).performClick();
        // The sheet is added to the child fragment manager of the first fragment on the login
        // activity, under the tag AccountLoginFragment.
        Fragment screen = ((FragmentActivity) login).getSupportFragmentManager().getFragments().get(0);
        waitUntil("the account sheet", () -> screen.getChildFragmentManager().findFragmentByTag("AccountLoginFragment") != null);
        View sheet = ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("AccountLoginFragment")).requireView();
        // The array order, account, password, button, is the order the tests use as sheet[0],
        // sheet[1] and sheet[2].
        return new View[] {sheet.findViewById(R.id.jq), sheet.findViewById(R.id.js), sheet.findViewById(R.id.a7o)};
    }

    private void awaitHome() {
        waitUntil("the home screen", () -> {
            // peekNextStartedActivity leaves the intent queued so that followNext below can still
            // take and start it; getNextStartedActivity would remove it here.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(PitpatHomeActivity.class.getName());
        });
        assertTrue(followNext() instanceof PitpatHomeActivity);
    }
}
