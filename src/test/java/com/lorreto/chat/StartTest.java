/*
 * Checks the first start with no stored login. The launcher opens the splash screen, the main
 * looper runs until that screen finishes, and the activity it started must be the login screen. On
 * the login screen each of the three sign-in buttons must be shown, have a height above zero and
 * have a click listener.
 */
package com.lorreto.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lorreto.chat.activity.PitpatLoginActivity;
import com.lorreto.chat.activity.PitpatSplashActivity;
import com.lorreto.chat.app.PitpatApplication;

import org.junit.Test;

public class StartTest extends AppHarness {

    @Test
    public void firstStartLoggedOutShowsTheLoginScreen() {
        assertTrue(app instanceof PitpatApplication);
        Activity splash = launch();
        assertEquals(PitpatSplashActivity.class, splash.getClass());
        waitUntil("the splash screen to hand on", splash::isFinishing);
        Activity login = followNext();
        assertNotNull("the splash screen opened nothing", login);
        assertEquals(PitpatLoginActivity.class, login.getClass());
        for (int id : new int[] {R.id.dx, R.id.dw, R.id.a50}) { // Google, Facebook, account
            View button = login.findViewById(id);
            assertTrue(button.isShown() && button.getHeight() > 0 && button.hasOnClickListeners());
        }
    }
}
