package com.lorreto.chat.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 8 job 4: feedback from the Me tab; an empty text is refused. */
public class FeedbackTest extends MeHarness {

    @Test
    public void feedbackIsSentTrimmedWithItsKind() {
        Activity feedback = openHost(openMe(), R.id.lf, 12);
        feedback.findViewById(R.id.x0).performClick(); // video calls: kind 3
        ((EditText) feedback.findViewById(R.id.jr)).setText("  The call dropped \n");
        feedback.findViewById(R.id.a5f).performClick();
        assertTrue(feedback.isFinishing());
        waitUntil("the thanks", () -> feedback.getString(R.string.k4).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = backend.data.getJSONArray("meFeedback").getJSONObject(0);
        assertEquals(3, sent.getIntValue("index"));
        assertEquals("The call dropped", sent.getString("description"));
    }

    @Test
    public void emptyFeedbackIsRefusedWithoutThanks() {
        Activity feedback = openHost(openMe(), R.id.lf, 12);
        ((EditText) feedback.findViewById(R.id.jr)).setText(" \n ");
        feedback.findViewById(R.id.a5f).performClick();
        assertTrue(feedback.isFinishing());
        waitUntil("the refused request", () -> backend.callsTo("/flag-as-inappropriate").size() == 1);
        long end = System.currentTimeMillis() + 500;
        waitUntil("its answer to arrive", () -> System.currentTimeMillis() > end);
        assertEquals("", backend.callsTo("/flag-as-inappropriate").get(0).param("description"));
        assertTrue(backend.data.getJSONArray("meFeedback").isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
