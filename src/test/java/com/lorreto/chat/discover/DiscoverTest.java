/*
 * Robolectric tests of the home screen's discover grid and the screens it leads to: the language
 * tabs, the banner, paging to the end, the empty and failed views with retry, a browser banner
 * whose page calls back into the app, and the nearby screen. Each test logs in, waits on shown
 * text or recorded requests, and asserts on the parameters the app sent as well as on what it
 * shows. Some tests edit backend.data before launchLoggedIn, so the first load already sees the
 * changed anchors or banners.
 */
package com.lorreto.chat.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.activity.PitpatHostActivity;
import com.lorreto.chat.module.base.loadmore.LoadMoreRecycleView;
import com.lorreto.chat.module.discover.BrowseFragment;
import com.lorreto.chat.module.nearby.widget.NearbyItemView;
import com.youth.banner.Banner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class DiscoverTest extends AnchorScreens {

    @Test
    public void discoverShowsItsTabsBannerAndGridAndATapOpensTheProfile() {
        PitpatHomeActivity home = launchLoggedIn();
        View screen = home.getWindow().getDecorView();
        waitUntil("the first page", () -> text(screen, "Lina") != null);
        // The first load asks for page 1 of the recommend list in pages of 20, which gives the
        // item count asserted next.
        assertEquals("{l=recommend, p=1, pagesize=20}", backend.callsTo("/anchors").get(0).params.toString());
        assertEquals(20, list(screen).getIAdapter().getItemCount());
        assertNotNull("Lina's price", text(row(screen, "Lina"), "60/min")); // anchors.json's prices
        assertNotNull("Maya's price", text(row(screen, "Maya"), "80/min"));
        assertNotNull("Sofia's price", text(row(screen, "Sofia"), "100/min"));
        for (String tab : new String[] {"Popular", "English", "Español", "العربية"}) {
            assertNotNull(tab, text(screen, tab));
        }
        waitUntil("the banner", () -> home.findViewById(R.id.b_ci_2).isShown());
        assertEquals("home", backend.callsTo("/advertising").get(0).param("ks"));

        tap(text(screen, "Español"));
        // Both conditions are needed, because Sofia is already on the first page and her name
        // alone would not prove that the Spanish page loaded.
        waitUntil("the Spanish tab", () -> backend.callsTo("/anchors").size() == 2 && text(screen, "Sofia") != null);
        assertEquals("es", backend.callsTo("/anchors").get(1).param("l"));
        // The selected tab's label is mirrored in the view b_ci_7.
        assertEquals("Español", ((android.widget.TextView) home.findViewById(R.id.b_ci_7)).getText().toString());
        assertNull("an English-only anchor in the Spanish tab", text(screen, "Maya"));

        // Sofia's row in the Spanish list opens her profile, with id 200003.
        assertHost(tapRow(screen, "Sofia"), 5, "200003");
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilAnEmptyOneEndsTheList() {
        PitpatHomeActivity home = launchLoggedIn();
        View screen = home.getWindow().getDecorView();
        waitUntil("the first page", () -> text(screen, "Lina") != null);
        LoadMoreRecycleView grid = list(screen);
        // Four scrolls to the end: the first two each wait for one new page, and the last two must
        // send nothing, as the list has already ended.
        for (int i = 0; i < 4; i++) {
            int calls = backend.callsTo("/anchors").size();
            // Scrolls to the adapter's last item so the list reaches its end.
            grid.smoothScrollToPosition(grid.getAdapter().getItemCount() - 1);
            // 3 s gives the smooth scroll time to finish before requests are counted.
            advance(3000);
            if (i < 2) {
                // calls was read before the scroll, so this waits for exactly one new request.
                waitUntil("page " + (calls + 1), () -> backend.callsTo("/anchors").size() == calls + 1);
                advance(500);
            }
        }
        List<String> pages = backend.callsTo("/anchors").stream().map(c -> c.param("p")).collect(Collectors.toList());
        assertEquals(List.of("1", "2", "3"), pages);
        // 24 items are 20 from page 1 and 4 from page 2, with page 3 coming back empty.
        assertEquals(24, grid.getIAdapter().getItemCount());
        assertNotNull("the end of the list", text(screen, home.getString(R.string.hq)));
    }

    @Test
    public void aTabWithNoAnchorsShowsTheEmptyViewAndAFailedLoadIsRetriedByATap() throws Exception {
        // Removes ar from each anchor's languages and joins the gap it leaves, so that, for
        // example, en,ar,es becomes en,es and the Arabic tab finds no one.
        for (Object anchor : backend.data.getJSONArray("anchors")) {
            JSONObject a = (JSONObject) anchor;
            a.put("languages", a.getString("languages").replace("ar", "").replace(",,", ","));
        }
        PitpatHomeActivity home = launchLoggedIn();
        View screen = home.getWindow().getDecorView();
        waitUntil("the first page", () -> text(screen, "Lina") != null);
        tap(text(screen, "العربية"));
        waitUntil("the empty view", () -> find(screen, View.class, v -> v.getId() == R.id.a4o) != null);

        backend.stop(); // the server can't be reached
        // Taps the tab label, then the English entry it shows, while the server can't be reached.
        tap(home.findViewById(R.id.b_ci_7));
        tap(text(screen, "English"));
        waitUntil("the failed view", () -> find(screen, View.class, v -> v.getId() == R.id.a5k) != null);
        backend.start(app.getString(R.string.api_base_url));
        // The failed view is looked up again after the restart, and tapping it must load the tab
        // once more.
        View failed = find(screen, View.class, v -> v.getId() == R.id.a5k);
        tap(failed);
        waitUntil("the English tab after the retry", () -> text(screen, "Maya") != null);
        // The retry is identified by its request parameter l=en.
        assertTrue(backend.callsTo("/anchors").stream().anyMatch(c -> "en".equals(c.param("l"))));
    }

    @Test
    public void theBrowserBannerOpensItsPageWithTheUsersTokenAndThePageLinksIntoTheApp() throws Exception {
        // The app must put the user's token in place of xxxx in the page URL, which is compared
        // below.
        String page = app.getString(R.string.api_base_url) + "events?token=xxxx";
        backend.data.getJSONObject("anchorBanners").getJSONArray("home").getJSONObject(0).put("url",
                "lorreto://browser?title=Summer&url=" + URLEncoder.encode(page, StandardCharsets.UTF_8.name()));
        PitpatHomeActivity home = launchLoggedIn();
        Banner<?, ?> banner = home.findViewById(R.id.b_ci_2);
        waitUntil("the banner", banner::isShown);
        // A ViewPager2's first child is its internal RecyclerView, so the page on screen is
        // clicked through its view holder.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        Activity browser = followNext();
        assertEquals(14, browser.getIntent().getIntExtra("host_type", 0));
        assertNotNull(text(browser.getWindow().getDecorView(), "Summer"));
        WebView web = find(browser.getWindow().getDecorView(), WebView.class, w -> true);
        // The expected token is read from the token header of the first advertising request.
        assertEquals(page.replace("xxxx", backend.callsTo("/advertising").get(0).headers.get("token")), shadowOf(web).getLastLoadedUrl());

        // The page's JavaScript object, registered under the name callback, is a BrowseFragment,
        // and it is called here as the page's script would call it.
        BrowseFragment bridge = (BrowseFragment) shadowOf(web).getJavascriptInterface("callback");
        bridge.onClickDeepLink("lorreto://view_anchor_detail?id=200002");
        advance(100);
        Activity detail = followNext();
        assertHost(detail, 5, "200002");
        bridge.onBack(null);
        advance(100);
        assertTrue("the page with no history closes", browser.isFinishing());
    }

    @Test
    public void nearbyPlacesTheAnchorsAroundTheUserAndATapOpensTheProfile() {
        PitpatHomeActivity home = launchLoggedIn();
        PitpatHostActivity.launch(home, PitpatHostActivity.NEARBY_TYPE, new Bundle(), null);
        Activity nearby = followNext();
        View screen = nearby.getWindow().getDecorView();
        // A placed item is recognised by its click listener.
        waitUntil("the anchors placed", () -> all(screen, NearbyItemView.class).stream().anyMatch(View::hasOnClickListeners));
        NearbyItemView placed = all(screen, NearbyItemView.class).stream().filter(View::hasOnClickListeners).findFirst().get();
        // The first non-empty text on the item is taken as its distance and matched against the
        // anchors' distance fields, which gives the uid that the tap must open.
        String distance = all(placed, TextView.class).stream().map(t -> t.getText().toString()).filter(t -> !t.isEmpty()).findFirst().get();
        JSONObject anchor = (JSONObject) backend.data.getJSONArray("anchors").stream()
                .filter(a -> distance.equals(((JSONObject) a).getString("distance"))).findFirst().get(); // not VIP: the distance shows
        placed.performClick();
        assertHost(followNext(), 5, anchor.getString("uid"));
    }
}
