package com.lorreto.chat.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorreto.chat.AppHarness;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.module.user.MineFragment;

/** The Me tab's tests start logged in on the home screen and open the Me tab as a user does. */
abstract class MeHarness extends AppHarness {

    protected PitpatHomeActivity home;

    /** Starts logged in, taps the Me tab, and answers its view once it shows the user. */
    protected View openMe() {
        home = launchLoggedIn();
        ((ViewGroup) home.findViewById(R.id.n4)).getChildAt(PitpatHomeActivity.TAB_MINE).performClick();
        waitUntil("the Me tab to show the user", () -> text(mine(), R.id.a6j).equals(me.getString("username")));
        return mine();
    }

    protected View mine() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Taps the view and answers the intent of the screen it asked for (not yet started). */
    protected Intent tap(View root, int id) {
        root.findViewById(id).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", next);
        return next;
    }

    /** Taps the view and starts the host screen it opened, checking its host type. */
    protected Activity openHost(View root, int id, int hostType) {
        Intent next = tap(root, id);
        assertEquals(hostType, next.getIntExtra("host_type", -1));
        return start(next);
    }

    protected static String text(View root, int id) {
        View v = root == null ? null : root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** Taps the first view under root that shows the text (or the row that holds it). */
    protected static void tapText(View root, String text) {
        View found = find(root, text);
        assertNotNull("nothing shows " + text, found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent(); // the row that holds the word
        }
        found.performClick();
    }

    /** True when a view under root shows the text. */
    protected static boolean shows(View root, String text) {
        View found = find(root, text);
        return found != null && found.isShown();
    }

    private static View find(View v, String text) {
        return first(v, TextView.class, t -> text.contentEquals(t.getText()));
    }

    /** An app that handles an intent, as the package manager lists it. */
    protected static ResolveInfo handler(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }
}
