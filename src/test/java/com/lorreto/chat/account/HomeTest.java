package com.lorreto.chat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.lorreto.chat.AppHarness;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;

import org.junit.Test;

public class HomeTest extends AppHarness {

    @Test
    public void loggedInStartShowsTheHomeScreenWithFiveTabs() {
        PitpatHomeActivity home = launchLoggedIn();
        assertEquals(me.getString("uid"), backend.callsTo("/my/maininfo").isEmpty() ? null
                : me.getString("uid"));
        ViewGroup bar = home.findViewById(R.id.n4);
        assertEquals(5, bar.getChildCount());
        ViewPager2 pager = home.findViewById(R.id.vz);
        for (int i = 0; i < 5; i++) {
            bar.getChildAt(i).performClick();
            waitUntil("tab " + i, () -> true);
            assertEquals(i, pager.getCurrentItem());
        }
    }
}
