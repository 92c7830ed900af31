package com.lorreto.chat.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.AccountRoutes;
import com.lorreto.chat.AppHarness;
import com.lorreto.chat.module.live.PitpatLiveActivity;
import com.lorreto.chat.module.live.ui.*;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ExploreTest extends AppHarness {

    private void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void login(int coins) {
        backend.data.getJSONObject("accountNewUser").getJSONObject("accountinfo").put("remain_coins", coins);
        com.alibaba.fastjson.JSONObject login = AccountRoutes.signIn(backend, "udid", "dev1", null, null, null);
        com.lorreto.chat.app.user.UserCenter.obtain().setLoginUser(login.toJavaObject(com.lorreto.chat.data.model.user.LoginUser.class));
        boolean[] got = {false};
        com.lorreto.chat.app.user.UserCenter.obtain().fetchMainInfo(r -> got[0] = true);
        waitUntil("main", () -> got[0]);
    }

    private Activity next() {
        waitUntil("next activity", () -> shadowOf(app).peekNextStartedActivity() != null);
        return followNext();
    }

    private void calls() {
        backend.calls.forEach(c -> System.out.println("CALL " + c.method + " " + c.path + " " + c.params));
        backend.calls.clear();
    }

    @org.junit.Before
    public void reset() {
        com.lorreto.chat.app.sdks.LiveManager.getInstance().release();
    }

    @Test
    public void face() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        backend.data.getJSONObject("accountNewUser").getJSONObject("accountinfo").put("remain_coins", 500);
        com.lorreto.chat.activity.PitpatHomeActivity home = launchLoggedIn();
        android.view.ViewGroup bar = home.findViewById(com.lorreto.chat.R.id.n4);
        bar.getChildAt(1).performClick();
        advance(2000);
        waitUntil("x", () -> true);
        com.lorreto.chat.module.faceu.FaceFragment ff = null;
        for (androidx.fragment.app.Fragment fr : home.getSupportFragmentManager().getFragments()) if (fr instanceof com.lorreto.chat.module.faceu.FaceFragment) ff = (com.lorreto.chat.module.faceu.FaceFragment) fr;
        CallTest.dump(ff.getView(), "");
        calls();
    }

    @Test
    public void ring() {
        TestScheduler ts = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> ts);
        login(500);
        PitpatLiveActivity.answerCall(app, "200001");
        PitpatLiveActivity live = (PitpatLiveActivity) next();
        RingFragment f = (RingFragment) live.getSupportFragmentManager().findFragmentByTag("RingFragment");
        CallTest.dump(f.getView(), "");
        f.dataBinding.liveRoomBinding.lottieView.performClick();
        waitUntil("call", () -> !backend.callsTo("/chat/video/call").isEmpty());
        advance(1500);
        waitUntil("start", () -> !backend.callsTo("/chat/video/start").isEmpty());
        System.out.println("bottom " + f.dataBinding.bottomBar.getRoot().isShown());
        calls();
        PitpatLiveActivity.answerCall(app, "200002");
        PitpatLiveActivity live2 = (PitpatLiveActivity) next();
        ts.advanceTimeBy(26, TimeUnit.SECONDS);
        advance(100);
        System.out.println("ring2 finishing " + live2.isFinishing());
        calls();
    }

    @Test
    public void mock() {
        login(500);
        PitpatLiveActivity.mockCall(app, "200005", "http://127.0.0.1:18084/media/robot/200005.mp4", true, null);
        PitpatLiveActivity live = (PitpatLiveActivity) next();
        MockLiveFragment f = (MockLiveFragment) live.getSupportFragmentManager().findFragmentByTag("MockLiveFragment");
        CallTest.dump(f.getView(), "");
        MockLiveFragment.Companion.getBinding(f).bottomNavBinding.lottieView.performClick();
        advance(2000);
        waitUntil("accept", () -> !backend.callsTo("/robot/vv/accept").isEmpty());
        advance(3000);
        waitUntil("x", () -> true);
        System.out.println("finishing " + live.isFinishing());
        calls();
    }

    @Test
    public void auto() {
        login(500);
        backend.data.put("maininfo_aibConfig", com.alibaba.fastjson.JSON.parseObject("{\"isOpen\":1,\"interval\":5,\"minCoins\":60,\"maximum\":3}"));
        boolean[] got = {false};
        com.lorreto.chat.app.user.UserCenter.obtain().fetchMainInfo(r -> got[0] = true);
        waitUntil("main", () -> got[0]);
        org.robolectric.android.controller.ServiceController<com.lorreto.chat.app.service.AIBService> sc = org.robolectric.Robolectric.buildService(com.lorreto.chat.app.service.AIBService.class).create();
        com.lorreto.chat.app.service.AIBService svc = sc.get();
        svc.setOnAnchorCallback(a -> { PitpatLiveActivity.autoCall(app, a); return kotlin.Unit.INSTANCE; });
        svc.scheduleAutoCall();
        advance(5100);
        PitpatLiveActivity live = (PitpatLiveActivity) next();
        AutoCallFragment f = (AutoCallFragment) live.getSupportFragmentManager().findFragmentByTag("AutoCallFragment");
        CallTest.dump(f.getView(), "");
        f.dataBinding.liveRoomBinding.lottieView.performClick();
        waitUntil("call", () -> !backend.callsTo("/chat/video/call").isEmpty());
        calls();
    }
}
