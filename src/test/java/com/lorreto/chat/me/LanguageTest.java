package com.lorreto.chat.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorreto.chat.AppHarness;
import com.lorreto.chat.data.local.ConfigPreferences;
import com.lorreto.chat.module.live.PitpatLiveActivity;
import com.lorreto.chat.util.LocaleManager;
import com.lorreto.chat.util.UiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The stored language is the user locale; the call screen and the layout direction use it. */
public class LanguageTest extends AppHarness {

    @Test
    public void theStoredLanguageIsAppliedToTheCallScreen() {
        ConfigPreferences.getInstance().setString("user_locale", "ar");
        LocaleManager.instance = null; // read again, as on the next start
        Activity call = Robolectric.buildActivity(PitpatLiveActivity.class, new Intent()).get();
        assertEquals("ar", call.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(UiUtils.isRtlLayout());
    }
}
