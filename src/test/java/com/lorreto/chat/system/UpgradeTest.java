/*
 * Tests the upgrade offer that runs at app start. publish() puts version 40 of the package into
 * the backend's releases with the chosen force and internal flags. check() runs the enqueued
 * UpgradeService work and waits for a new UpgradeService log line, which marks that the /latest
 * answer was handled. The tests then read the dialog activity, its buttons and the stored "never
 * remind" versions.
 */
package com.lorreto.chat.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorreto.chat.R;
import com.lorreto.chat.app.service.UpgradeService;
import com.lorreto.chat.data.local.ConfigPreferences;
import com.lorreto.chat.module.upgrade.PitpatUpgradeDialogActivity;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class UpgradeTest extends SystemHarness {

    private void publish(boolean force, boolean internal) {
        // The force and internal flags are spliced into the JSON text as bare true or false.
        backend.data.getJSONObject("systemReleases").put("com.lorreto.chat", JSON.parseObject(
                "{version_code:40, update_url:'http://127.0.0.1/lorreto-40.apk', changelog:'Faster calls',"
                        + " force:" + force + ", internal:" + internal + "}"));
    }

    /** Runs the enqueued upgrade checks and waits until UpgradeService has handled /latest's answer. */
    private void check() throws Exception {
        // Counting log lines first lets a later line, not an earlier one, show that this check
        // finished.
        int before = ShadowLog.getLogsForTag("UpgradeService").size();
        runJobs(UpgradeService.class);
        waitUntil("/latest's answer", () -> ShadowLog.getLogsForTag("UpgradeService").size() > before);
    }

    @Test
    public void theAppStartOffersANewReleaseWithItsChangelogUntilTheUserSaysNeverAgain() throws Exception {
        publish(false, false);
        check(); // enqueued at the app's start
        // /latest is queried by the app's package name.
        assertEquals("com.lorreto.chat", backend.callsTo("/latest").get(0).param("package"));
        Activity screen = followNext();
        assertTrue(screen instanceof PitpatUpgradeDialogActivity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Faster calls", ((TextView) dialog.findViewById(R.id.a3y)).getText().toString());
        // The negative button is the "never again" answer, which stores version 40 so it is not
        // offered again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // A second check is enqueued by hand, since only the app's start enqueues one.
        UpgradeService.Companion.enqueue(app);
        check();
        assertNull("version 40 is not offered again", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aForcedUpgradeIsOfferedEvenWhenDismissedAndOnlyDownloads() throws Exception {
        publish(true, false);
        // Version 40 is pre-marked as never-remind, to show that a forced release ignores that
        // list.
        ConfigPreferences.getInstance().setStringSet("versions_never_remind", new HashSet<>(Collections.singleton("40")));
        check();
        Activity screen = followNext();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A forced offer hides decline, and the dialog is not cancelable either.
        assertFalse("no way to decline", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting opens the release's download URL.
        assertEquals("http://127.0.0.1/lorreto-40.apk", shadowOf(app).getNextStartedActivity().getDataString());
        // The dialog screen stays open after the download starts.
        assertFalse(screen.isFinishing());

        // The second release is not forced but internal, and it is checked by a fresh enqueue.
        publish(false, true);
        UpgradeService.Companion.enqueue(app);
        check();
        assertEquals("an internal release goes through the in-app update link", "lorreto://check_update",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
