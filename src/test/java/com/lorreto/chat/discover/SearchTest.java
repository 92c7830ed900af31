package com.lorreto.chat.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;

import org.junit.Test;

public class SearchTest extends AnchorScreens {

    @Test
    public void theSearchTileOpensSearchWhichFindsTheTypedNameAndOpensTheTappedAnchor() {
        PitpatHomeActivity home = launchLoggedIn();
        waitUntil("the tabs", () -> home.findViewById(R.id.b_e0_1) != null);
        ((View) home.findViewById(R.id.b_e0_1).getParent()).performClick();
        Activity search = followNext();
        assertHost(search, 11, null);
        advance(1000);
        // One second after opening, an empty keyword must not have led to any request.
        assertTrue("searched with no keyword", backend.callsTo("/search").isEmpty());

        EditText input = search.findViewById(R.id.yr);
        input.setText("li");
        // Sends the keyboard's search action, as pressing its search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        advance(600);
        View screen = search.getWindow().getDecorView();
        waitUntil("the results", () -> text(screen, "Olivia") != null);
        assertEquals("li", backend.callsTo("/search").get(0).param("q"));
        // Two results for li, Olivia and Lina, and Lina's row is tapped next.
        assertEquals(2, list(screen).getIAdapter().getItemCount());
        assertHost(tapRow(screen, "Lina"), 5, "200001");
    }

    @Test
    public void aSearchLinkSearchesItsKeyAtOnceAndABlankSearchSendsNothing() {
        launchLoggedIn();
        Activity search = start(new Intent(Intent.ACTION_VIEW, Uri.parse("lorreto://search?key=Maya")));
        // Follows each started activity until the host screen is reached, since the link may pass
        // through other activities first.
        while (!search.getClass().getSimpleName().equals("PitpatHostActivity")) {
            search = followNext();
        }
        assertHost(search, 11, null);
        View screen = search.getWindow().getDecorView();
        waitUntil("the result", () -> text(screen, "Maya") != null);
        assertEquals("Maya", backend.callsTo("/search").get(0).param("q"));

        EditText input = search.findViewById(R.id.yr);
        // Only spaces: the search must be ignored, leaving the single request made by the link.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        advance(1000);
        assertEquals(1, backend.callsTo("/search").size());
        // Lina doesn't match Maya, so she would show only if the blank search had listed her.
        assertNull(text(screen, "Lina"));
    }
}
