package com.lorreto.chat.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorreto.chat.AppHarness;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;

/**
 * AppHarness for the messages tab's and the chat's tests: a fresh IM state for each test, the main
 * looper's clock moving on while waiting (the screens post delayed work), and the texts shown.
 */
public abstract class ChatHarness extends AppHarness {

    private static int users;

    /**
     * Each test starts as a fresh process would: the IM stand-in (kept for the whole class) logged
     * out, no chat open (the screens of the test before are never destroyed), and the test's users
     * with uids of their own.
     */
    @Before
    public void freshIm() {
        V2TIMManager.getInstance().logout(null);
        ChatManager.getInstance().setCurrentChatInfo(null);
        backend.data.put("accountNextUid", 100001 + 1000 * ++users);
    }

    /** The list row (the child of a RecyclerView) that holds the view. */
    protected static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Like waitUntil, with the main looper's clock moving on, so delayed posts run too. */
    protected void waitFor(String what, BooleanSupplier condition) {
        poll(what, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)), condition);
    }

    /** The texts of the TextViews shown under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view != null && view.isShown()) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
