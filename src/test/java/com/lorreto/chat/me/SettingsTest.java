/*
 * Robolectric tests for the Settings screen opened from the Me tab: the do-not-disturb switch, the
 * intent each list row starts, the About page links, the block list and the notification prompt on
 * home. openSettings opens the host screen and waits for the do-not-disturb row. tapRow clicks a
 * RecyclerView row by adapter position and returns the next started activity. Results are checked
 * on views, on recorded backend calls and on the "accountinfo" flag that dnd() reads.
 */
package com.lorreto.chat.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.lorreto.chat.R;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Settings from the Me tab, its rows, the block list and the About screens. */
public class SettingsTest extends MeHarness {

    @Test
    public void doNotDisturbAsksBeforeTurningOnAndTurnsOffAtOnce() {
        Activity settings = openSettings();
        View row = settings.findViewById(R.id.e3);
        SwitchButton toggle = settings.findViewById(R.id.ed);
        // The tap goes to the row, not the switch. Turning the setting on first shows a dialog and
        // sends nothing until it is accepted.
        row.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(backend.callsTo("/donotdisturb").isEmpty());
        ask.findViewById(R.id.a9_).performClick();
        waitUntil("do not disturb to be on", () -> toggle.isChecked() && dnd());
        // Turning it off needs no dialog: a second tap alone clears it.
        row.performClick();
        waitUntil("do not disturb to be off", () -> !toggle.isChecked() && !dnd());
        List<String> sent = backend.callsTo("/donotdisturb").stream().map(c -> c.param("switch")).collect(Collectors.toList());
        // Calls are recorded in order, so the list must be exactly one ON followed by one OFF; an
        // extra or repeated call fails.
        assertEquals(List.of("ON", "OFF"), sent);
    }

    @Test
    public void eachRowOpensItsScreen() {
        Activity settings = openSettings();
        RecyclerView rows = settings.findViewById(R.id.z1);
        // Each row is told apart by the host_type extra on the intent it starts, and -1 means the
        // extra is missing.
        assertEquals(4, tapRow(rows, 1).getIntExtra("host_type", -1)); // payment history
        assertEquals(7, tapRow(rows, 2).getIntExtra("host_type", -1)); // blocked list
        assertEquals(9, tapRow(rows, 3).getIntExtra("host_type", -1)); // contact us (AboutFragment)
        // The privacy row opens its URL directly instead of a host screen.
        assertEquals(Uri.parse("https://app.example/privacy"), tapRow(rows, 4).getData());
        Uri store = Uri.parse("market://details?id=com.lorreto.chat");
        // The rate row resolves only once a handler for the market URI is registered, so the
        // handler is added before row 5 is tapped.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), handler("store.app"));
        assertEquals(store, tapRow(rows, 5).getData()); // rate us
        assertEquals(8, tapRow(rows, 6).getIntExtra("host_type", -1)); // about us
        // Log out is not a list row, so it is only checked as shown.
        assertTrue(settings.findViewById(R.id.rz).isShown()); // log out
    }

    @Test
    public void aboutShowsTheVersionAndItsLinks() {
        Activity about = start(tapRow(openSettings().findViewById(R.id.z1), 6));
        View page = about.getWindow().getDecorView();
        // The version text must match exactly, and the contact link must be present before
        // anything is tapped.
        waitUntil("the version row and the links", () -> "2.0.220310_0945_chatter".equals(text(page, R.id.c8))
                && shows(page, about.getString(R.string.d5)));
        tapText(page, about.getString(R.string.kr));
        // getNextStartedActivity takes the started intents in order, so each link is checked right
        // after its own tap.
        assertEquals(Uri.parse("https://chatter.example/privacy"), shadowOf(app).getNextStartedActivity().getData());
        tapText(page, about.getString(R.string.n0));
        assertEquals(Uri.parse("https://chatter.example/terms"), shadowOf(app).getNextStartedActivity().getData());
        tapText(page, about.getString(R.string.d5));
        Intent contact = shadowOf(app).getNextStartedActivity();
        assertEquals(9, contact.getIntExtra("host_type", -1));
        // The contact intent is started for real to check the text that screen shows.
        Activity contactUs = start(contact);
        assertTrue(shows(contactUs.getWindow().getDecorView(), about.getString(R.string.contact_us_text)));
    }

    @Test
    public void aBlockedUserIsUnblockedFromTheList() {
        Activity settings = openSettings();
        JSONObject blocks = new JSONObject();
        // The block list is keyed by uid. It is set after settings opens but before the list
        // screen starts, so the list fetch sees one blocked id.
        blocks.put(me.getString("uid"), new JSONArray());
        blocks.getJSONArray(me.getString("uid")).add("200001"); // Lina, blocked from her profile
        backend.data.put("blacklists", blocks);
        Activity blocked = start(tapRow(settings.findViewById(R.id.z1), 2));
        View page = blocked.getWindow().getDecorView();
        waitUntil("the blocked user", () -> "Lina".equals(text(page, R.id.a4s)));
        blocked.findViewById(R.id.a5s).performClick(); // unblock
        // The wait reads the same blocks object that was put into backend.data, so it sees the id
        // removed from that array.
        waitUntil("the unblock", () -> blocks.getJSONArray(me.getString("uid")).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list reloads after its refresh spinner
        waitUntil("the list to show it gone", () -> !shows(page, "Lina"));
    }

    @Test
    public void homeAsksToTurnOnNotificationsWhenTheyAreOff() {
        // Notifications are switched off before launch, because the prompt appears while home
        // starts.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        home = launchLoggedIn();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.vh).performClick();
        // Accepting opens the system's app notification settings and also closes the dialog.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(ask.isShowing());
    }

    private Activity openSettings() {
        Activity settings = openHost(openMe(), R.id.rs, 6);
        waitUntil("the settings rows", () -> settings.findViewById(R.id.e3) != null);
        return settings;
    }

    private Intent tapRow(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be on screen, or this throws.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean dnd() {
        return me.getJSONObject("accountinfo").getBooleanValue("isdnd");
    }
}
