/*
 * Robolectric tests of an anchor's profile, opened by tapping a name on the discover grid. They
 * cover its details, gifts and free videos, the chat and call buttons, blocking and unblocking,
 * reporting, and the media viewer with locked videos bought with coins. Each test starts from
 * launchLoggedIn and moves the app on through taps and clock advances. It then checks the screens
 * that were started and the requests and data held by the test backend. The grid check depends on
 * the home activity still being alive under the closed profile, and an option can only be chosen
 * once openProfile has seen the profile load.
 */
package com.lorreto.chat.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatConversationActivity;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.activity.PitpatHostActivity;
import com.lorreto.chat.activity.PitpatVideoPhotoActivity;
import com.lorreto.chat.module.about.UserListFragment;
import com.lorreto.chat.module.base.loadmore.LoadMoreRecycleView;
import com.lorreto.chat.module.billing.coin.CoinStoreFragment;
import com.lorreto.chat.module.live.PitpatLiveActivity;
import com.lorreto.chat.module.user.PhotoFragment;
import com.lorreto.chat.widget.BannerLayout;
import com.lorreto.chat.widget.player.ExoMediaPlayer;
import com.lorreto.chat.widget.player.ExoVideoView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends AnchorScreens {

    /** Opens the anchor's profile from the discover grid, loaded. */
    private Activity openProfile(PitpatHomeActivity home, String name) {
        // This resolves to the inherited overload that takes a view and a name, not the
        // RecyclerView overload defined below.
        Activity detail = tapRow(home.getWindow().getDecorView(), name);
        // The greeting is built from the name, so its appearance shows that this anchor's data has
        // loaded, not only the screen.
        waitUntil("the profile", () -> text(detail.getWindow().getDecorView(), "Hi, I am " + name + ". Let's talk!") != null);
        return detail;
    }

    /** Taps the option of the profile's sheet (⋮) with the given words. */
    private void chooseOption(Activity detail, int option) {
        // The sheet is a dialog, so after the clock moves on the option is looked up in the newest
        // dialog's window rather than in the profile.
        tap(detail.findViewById(R.id.a7q));
        advance(300);
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(option)));
        advance(300);
    }

    /** The discover grid under the closed profile was loaded again, and the anchor is left out. */
    private void assertGridRefreshedWithout(PitpatHomeActivity home, String name) {
        // Moves the clock on first, so the closed profile's events reach the grid before polling
        // starts.
        advance(600);
        // (>= 2: the lists of the class's earlier tests stay subscribed to the app's event bus)
        waitUntil("the grid without " + name, () -> backend.callsTo("/anchors").size() >= 2
                && text(home.getWindow().getDecorView(), name) == null);
    }

    @Test
    public void theProfileShowsTheAnchorWithPhotosVideosAndGiftsAndOpensChatAndCall() {
        Activity detail = openProfile(launchLoggedIn(), "Lina");
        assertHost(detail, 5, "200001");
        View screen = detail.getWindow().getDecorView();
        // Only the first request to the albums path is checked, and it must ask for type photo.
        assertEquals("photo", backend.callsTo("/user/200001/albums").get(0).param("type"));
        waitUntil("the gifts", () -> text(screen, "x 12") != null && text(screen, "x 3") != null);
        // Each step is guarded so the poll doesn't throw while the list or its adapter is still
        // missing.
        waitUntil("the free videos", () -> list(screen) != null && list(screen).getAdapter() != null && list(screen).getIAdapter().getItemCount() > 0);
        assertEquals(1, list(screen).getIAdapter().getItemCount());
        assertNotNull(text(screen, "Spain"));

        tap(detail.findViewById(R.id.a7p));
        // getNextStartedActivity takes the intent off the queue, so the one read after the call
        // tap is the call's intent and not the chat's.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(PitpatConversationActivity.class.getName(), chat.getComponent().getClassName());
        tap(detail.findViewById(R.id.a87));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(PitpatLiveActivity.class.getName(), call.getComponent().getClassName());
        // The call carries the whole AnchorInfo as a serializable extra, and its id must be this
        // profile's.
        assertEquals("200001", ((com.lorreto.chat.data.model.anchor.AnchorInfo) call.getSerializableExtra("user_info")).getUserId());
    }

    @Test
    public void blockingHidesTheAnchorAndTheBlockListUnblocksIt() {
        PitpatHomeActivity home = launchLoggedIn();
        Activity detail = openProfile(home, "Sofia");
        chooseOption(detail, R.string.aq);
        // The confirm dialog's button uses the same string as the option, so that string is tapped
        // again, this time in the newest dialog.
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.aq)));
        waitUntil("the profile to close", detail::isFinishing);
        assertEquals(1, backend.callsTo("/user/200003/blacklist").size());
        // Blacklists are kept by the backend under the logged-in user's uid, and after the block
        // that list must hold exactly this anchor.
        assertEquals(List.of("200003"), backend.data.getJSONObject("blacklists").getJSONArray(me.getString("uid")));
        assertGridRefreshedWithout(home, "Sofia");

        // Launches the host screen with UserListFragment's arguments, and followNext then returns
        // the activity that this launch started.
        PitpatHostActivity.launch(home, 7, UserListFragment.Companion.createArguments(), null);
        Activity blocked = followNext();
        View list = blocked.getWindow().getDecorView();
        waitUntil("the blocked anchor", () -> text(list, "Sofia") != null);
        View row = text(list, "Sofia");
        // Climbs from the name's TextView up to the row that is a direct child of the
        // RecyclerView, so the search below stays inside this one row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The row's clickable TextView is taken as the unblock button.
        find(row, TextView.class, TextView::hasOnClickListeners).performClick();
        advance(600);
        waitUntil("the unblocked list", () -> text(list, "Sofia") == null);
        assertEquals(1, backend.callsTo("/user/200003/unblacklist").size());
        // getJSONArray would return null if the user's key were gone, so this checks that the list
        // is still there and empty.
        assertTrue(backend.data.getJSONObject("blacklists").getJSONArray(me.getString("uid")).isEmpty());
    }

    @Test
    public void aReportThatFailsLeavesTheProfileOpenAndOneSentHidesTheAnchor() throws Exception {
        PitpatHomeActivity home = launchLoggedIn();
        Activity detail = openProfile(home, "Maya");
        backend.stop(); // the first report can't reach the server
        // No reason is picked for this first report, since only the failure path matters while the
        // backend is stopped.
        chooseOption(detail, R.string.lj);
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.action_submit)));
        waitUntil("the failure", () -> detail.getString(R.string.ll).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        // The backend restarts at the URL the app uses, so the second report reaches it.
        backend.start(app.getString(R.string.api_base_url));

        chooseOption(detail, R.string.lj);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The third reason must reach the server as reasonid=2, as checked below, together with
        // the typed text.
        tap(text(dialog, detail.getString(R.string.report_reason_3)));
        ((EditText) dialog.findViewById(R.id.jp)).setText("asked for money");
        tap(text(dialog, detail.getString(R.string.action_submit)));
        waitUntil("the profile to close", detail::isFinishing);
        // get(0) is the second report, because the first one was made while the backend was
        // stopped and left no recorded call.
        assertEquals("{reasonid=2, reason=asked for money}", backend.callsTo("/user/200002/report").get(0).params.toString());
        assertGridRefreshedWithout(home, "Maya");
    }

    /** Taps the n-th row of the list, as a finger on it would, and starts the screen it asked for. */
    private Activity tapRow(RecyclerView list, int n) {
        // Children without a click listener are left out, so n counts only tappable rows.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).hasOnClickListeners()) {
                rows.add(list.getChildAt(i));
            }
        }
        // Children are held in layout order, which need not match adapter order after scrolling or
        // recycling, so sorting by adapter position makes n count from the first bound item.
        rows.sort(Comparator.comparingInt(list::getChildAdapterPosition));
        rows.get(n).performClick();
        return followNext();
    }

    /** The fragments of the media viewer's pager. */
    private static List<Fragment> pages(Activity viewer) {
        // The first fragment of the activity's manager is taken as the pager's host, and its child
        // fragments are the pages.
        return ((FragmentActivity) viewer).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
    }

    @Test
    public void theMediaViewerShowsTheTappedPhotoAndALockedVideoPlaysOnceBoughtWithCoins() {
        // Sets the new account's balance to 40 coins before login, so the later purchase can
        // succeed and end at the 10 checked below.
        backend.data.getJSONObject("accountNewUser").getJSONObject("accountinfo").put("remain_coins", 40);
        Activity detail = openProfile(launchLoggedIn(), "Lina");
        View screen = detail.getWindow().getDecorView();
        // The first clickable view inside the banner is taken as the first photo.
        find(find(screen, BannerLayout.class, b -> true), View.class, View::hasOnClickListeners).performClick();
        Activity photos = followNext();
        assertEquals(PitpatVideoPhotoActivity.class, photos.getClass());
        assertEquals(3, ((ViewPager) photos.findViewById(R.id.a8k)).getAdapter().getCount());
        assertEquals("https://img.example/album/200001-1.jpg", pages(photos).get(0).getArguments().getString("imageUrl"));
        assertTrue(pages(photos).get(0) instanceof PhotoFragment);
        tap(photos.findViewById(R.id.or));
        assertTrue(photos.isFinishing());

        tap(text(screen, detail.getString(R.string.ea)));
        advance(300);
        // The locked list is told apart from the free list by its count of 2, since the first test
        // finds one free video for this anchor.
        waitUntil("the locked videos", () -> find(screen, LoadMoreRecycleView.class,
                l -> l.getAdapter() != null && l.getIAdapter().getItemCount() == 2) != null);
        LoadMoreRecycleView locked = find(screen, LoadMoreRecycleView.class, l -> l.getAdapter() != null && l.getIAdapter().getItemCount() == 2);
        Activity viewer = tapRow(locked, 0);
        ExoVideoView video = viewer.findViewById(R.id.a7_);
        // A locked video has no media player until it has been bought.
        assertNull("a locked video played", video.getMediaPlayer());
        me.getJSONObject("accountinfo").put("remain_coins", 20); // spent elsewhere: the server refuses
        tap(viewer.findViewById(R.id.rc));
        waitUntil("the refusal", () -> backend.callsTo("/anchor/purchase").size() == 1);
        advance(100);
        // The toast shows a custom view, so its text is read from the TextView a4p in that view.
        assertEquals(viewer.getString(R.string.unlock_fail), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.a4p)).getText().toString());
        assertNull("a refused video played", video.getMediaPlayer());
        // Restores 40 coins so the same purchase succeeds this time; 40 minus the price must leave
        // 10, so the price is 30, which is more than the 20 that was refused.
        me.getJSONObject("accountinfo").put("remain_coins", 40);
        tap(viewer.findViewById(R.id.rc));
        waitUntil("the bought video", () -> video.getMediaPlayer() != null);
        assertEquals("https://video.example/200001/v2.mp4", ((ExoMediaPlayer) video.getMediaPlayer()).getVideoUrl());
        // The second recorded purchase is the one that succeeded, after the refusal.
        assertEquals("{userId=200001, videoId=v2}", backend.callsTo("/anchor/purchase").get(1).params.toString());
        assertEquals(10, me.getJSONObject("accountinfo").getIntValue("remain_coins"));
        // Finishes the viewer so the next row tap starts a new one.
        viewer.finish();

        // With 10 coins left, unlocking the second video must open the coin store and send no
        // third purchase.
        Activity dear = tapRow(locked, 1);
        tap(dear.findViewById(R.id.rc));
        advance(300);
        // The coin store is looked for among the child fragments of the viewer's first page.
        assertTrue("the coin store", pages(dear).get(0).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CoinStoreFragment));
        assertEquals("bought beyond the balance", 2, backend.callsTo("/anchor/purchase").size());
    }
}
