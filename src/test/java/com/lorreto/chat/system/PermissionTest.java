/*
 * Tests the permission dialogs on two screens. A call lists every permission it needs, asks for
 * all of them at once and then lists the refused ones. On the profile screen, refusing the camera
 * opens a one-row settings dialog that leads to the system app-details page. Each test answers the
 * runtime request by calling onRequestPermissionsResult on the activity itself, then idles the
 * main looper so the dialog fragment that follows is committed before it is looked up by tag.
 * Small static helpers search the dialog view trees by type or by shown text.
 */
package com.lorreto.chat.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.AppHarness;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.activity.PitpatHostActivity;
import com.lorreto.chat.module.live.PitpatLiveActivity;
import com.lorreto.chat.module.permission.PermissionGroups;
import com.lorreto.chat.module.permission.PermissionSettingsDialog;

import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PermissionTest extends AppHarness {

    /**
     * Returns whatever the harness's first() finds under v of type View that matches the
     * predicate, or null.
     */
    private static View find(View v, Predicate<View> what) {
        return first(v, View.class, what);
    }

    private static View text(View root, String text) {
        // contentEquals compares the shown CharSequence by content, so styled text also matches a
        // plain String.
        View found = find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        assertNotNull("nothing shows " + text, found);
        return found;
    }

    private static View dialogView(Fragment parent, String tag) {
        // Idling first commits any pending fragment transaction; without it findFragmentByTag
        // could still return null.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up in the parent fragment's child manager, not the activity's.
        DialogFragment dialog = (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.requireDialog().getWindow().getDecorView();
    }

    @Test
    public void aCallListsWhatItNeedsAndAsksThroughTheCallScreen() {
        // Only the camera is granted beforehand, so exactly one row should hide its ask control.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PitpatLiveActivity.makeCall(launchLoggedIn(), "200001", null);
        waitUntil("the call screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        FragmentActivity call = (FragmentActivity) followNext();
        // The permission dialog is shown through a fragment transaction, which needs the looper
        // idled before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment needs = (DialogFragment) call.getSupportFragmentManager().findFragmentByTag("PermissionDialogFragment");
        View dialog = needs.requireDialog().getWindow().getDecorView();
        RecyclerView rows = (RecyclerView) find(dialog, v -> v instanceof RecyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("the camera is granted: no ask on its row", View.GONE,
                rows.getChildAt(0).findViewById(R.id.e_).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.e_).getVisibility());

        text(dialog, app.getString(R.string.kg)).performClick(); // the dialog's own Grant button
        ShadowActivity.PermissionsRequest asked = shadowOf(call).getLastRequestedPermission();
        // A single request covers the whole group, not only the ungranted rows.
        assertArrayEquals(PermissionGroups.ALL_PERMISSIONS, asked.requestedPermissions);
        call.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment settings = (DialogFragment) call.getSupportFragmentManager()
                .findFragmentByTag("PermissionSettingsDialogFragment");
        RecyclerView refused = (RecyclerView) find(settings.requireDialog().getWindow().getDecorView(),
                v -> v instanceof RecyclerView);
        // Only the two denied permissions reach the settings dialog.
        assertEquals("phone state and microphone", 2, refused.getAdapter().getItemCount());
    }

    @Test
    public void aCameraRefusedForGoodOnTheProfileScreenListsItAndOpensTheAppSettings() {
        PitpatHomeActivity home = launchLoggedIn();
        PitpatHostActivity.launch(home, PitpatHostActivity.EDIT_TYPE, null, null); // as the Me tab opens the profile
        FragmentActivity screen = (FragmentActivity) followNext();
        // The profile is taken as the first fragment the host screen holds.
        Fragment profile = screen.getSupportFragmentManager().getFragments().get(0);
        profile.requireView().findViewById(R.id.r_).performClick();
        // The option is chosen by the same string that later labels the refused row.
        text(dialogView(profile, "BottomSelectDialog"), app.getString(R.string.ki)).performClick();

        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Only the camera is requested here, not the call's full group.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // This settings dialog is tagged with its class name, unlike the call screen's.
        View settings = dialogView(profile, PermissionSettingsDialog.class.getName());
        RecyclerView rows = (RecyclerView) find(settings, v -> v instanceof RecyclerView);
        assertEquals("one row, the camera's", 1, rows.getAdapter().getItemCount());
        text(rows, app.getString(R.string.ki));

        text(settings, app.getString(R.string.km)).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The settings intent targets this app's own package through a "package:" URI.
        assertEquals("package:com.lorreto.chat", opened.getDataString());
    }
}
