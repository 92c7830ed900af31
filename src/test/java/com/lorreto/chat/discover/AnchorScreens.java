package com.lorreto.chat.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.AppHarness;
import com.lorreto.chat.activity.PitpatHostActivity;
import com.lorreto.chat.module.base.loadmore.LoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** What the discover-area tests share: finding views on the screens and letting time pass. */
abstract class AnchorScreens extends AppHarness {

    /** The first shown view under root that the test accepts, or null. */
    protected static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        return first(root, type, t -> t.isShown() && test.test(t));
    }

    /** Every view of the type under root, shown or not (views laid out but still animating in). */
    protected static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The shown text view reading exactly the given text, or null. */
    protected static TextView text(View root, String text) {
        return find(root, TextView.class, t -> text.equals(t.getText().toString()));
    }

    /** The paged list of a list screen (RecycleViewFragment's content) under root. */
    protected static LoadMoreRecycleView list(View root) {
        return find(root, LoadMoreRecycleView.class, r -> true);
    }

    /** Clicks the view, or its nearest ancestor that takes clicks (as a finger on it would). */
    protected static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits for the card or row showing the name and answers it. */
    protected View row(View root, String name) {
        waitUntil(name + " shown", () -> text(root, name) != null);
        View row = text(root, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Waits for the card or row showing the name, taps it and starts the screen it asked for. */
    protected Activity tapRow(View root, String name) {
        row(root, name).performClick();
        Activity next = followNext();
        assertNotNull("tapping " + name + " opened nothing", next);
        return next;
    }

    /** Asserts the activity is the host screen of the given type for the given anchor. */
    protected static void assertHost(Activity activity, int hostType, String uid) {
        assertEquals(PitpatHostActivity.class, activity.getClass());
        assertEquals(hostType, activity.getIntent().getIntExtra("host_type", 0));
        assertEquals(uid, activity.getIntent().getStringExtra("uid"));
    }
}
