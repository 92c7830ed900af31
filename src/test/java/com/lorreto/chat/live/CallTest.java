package com.lorreto.chat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import backend.AccountRoutes;
import com.lorreto.chat.AppHarness;
import com.lorreto.chat.module.live.PitpatLiveActivity;

import java.time.Duration;

import org.junit.Test;

public class CallTest extends AppHarness {

    private void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void dump(android.view.View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getTag() + " vis=" + v.isShown() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    @Test
    public void callAnAnchorFromALink() {
        backend.data.getJSONObject("accountNewUser").getJSONObject("accountinfo").put("remain_coins", 500);
        com.alibaba.fastjson.JSONObject login = AccountRoutes.signIn(backend, "udid", "dev1", null, null, null);
        com.lorreto.chat.app.user.UserCenter.obtain().setLoginUser(login.toJavaObject(com.lorreto.chat.data.model.user.LoginUser.class));
        boolean[] got = {false};
        com.lorreto.chat.app.user.UserCenter.obtain().fetchMainInfo(r -> got[0] = true);
        waitUntil("main", () -> got[0]);
        PitpatLiveActivity.makeCall(app, "200001", null);
        waitUntil("live", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity live = followNext();
        System.out.println("live " + live);
        waitUntil("call", () -> !backend.callsTo("/chat/video/call").isEmpty());
        advance(1500);
        waitUntil("start", () -> !backend.callsTo("/chat/video/start").isEmpty());
        backend.data.put("callClockSkew", 90_000);
        com.lorreto.chat.module.live.ui.CallFragment f = (com.lorreto.chat.module.live.ui.CallFragment) ((PitpatLiveActivity) live).getSupportFragmentManager().findFragmentByTag("CallFragment");
        System.out.println("bottom visible " + f.dataBinding.bottomBar.getRoot().isShown());
        f.dataBinding.bottomBar.followButton.performClick();
        waitUntil("end", () -> !backend.callsTo("/chat/video/end").isEmpty());
        waitUntil("summary", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity summary = followNext();
        waitUntil("sums", () -> ((android.widget.TextView) summary.findViewById(com.lorreto.chat.R.id.ls).getRootView().findViewWithTag("x")) == null);
        advance(100);
        com.lorreto.chat.module.live.ui.LiveCallFragment lf = (com.lorreto.chat.module.live.ui.LiveCallFragment) ((PitpatLiveActivity) summary).getSupportFragmentManager().findFragmentByTag("EndCallFragment");
        System.out.println("summary " + lf + " " + summary.isFinishing() + " " + live.isFinishing());
        dump(lf.getView(), "");
        backend.calls.forEach(c -> System.out.println("CALL " + c.method + " " + c.path + " " + c.params));
    }
}
