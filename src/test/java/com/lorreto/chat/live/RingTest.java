/*
 * Tests the three kinds of ringing screen opened by receive_call, auto_call and receive_mock
 * links, plus an auto-call offered by the AIBService loop. Ring timeouts run on RxJava's
 * computation scheduler, which takeRxClock replaces with ringClock. ringClock is a TestScheduler
 * the test moves by hand, wrapped to count direct schedules of 15 to 30 s, so a test can wait
 * until the ring timer exists before advancing it. realRxClock resets the plugins after each test.
 * answerAndHangUp holds the shared path of answering, connecting and reading the price.
 */
package com.lorreto.chat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorreto.chat.R;
import com.lorreto.chat.app.service.AIBService;
import com.lorreto.chat.databinding.ActivityLiveBinding;
import com.lorreto.chat.module.billing.coin.LiveRechargeDialogFragment;
import com.lorreto.chat.module.live.PitpatLiveActivity;
import com.lorreto.chat.module.live.ui.AutoCallFragment;
import com.lorreto.chat.module.live.ui.BaseLiveFragment;
import com.lorreto.chat.module.live.ui.MockLiveFragment;
import com.lorreto.chat.module.live.ui.RingFragment;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** An incoming, an auto and a robot call ring, are answered, or hang up by themselves. */
public class RingTest extends LiveHarness {

    /** The ring screens' own clock (their Rx timers), with a count of the ring timers set on it. */
    private final AtomicInteger ringTimers = new AtomicInteger();
    /**
     * Time on this scheduler moves only through advanceTimeBy, apart from Robolectric's looper
     * clock.
     */
    private final TestScheduler rxClock = new TestScheduler();
    private final Scheduler ringClock = new Scheduler() {
        @Override
        public Worker createWorker() {
            // Workers come straight from the test scheduler, so work scheduled through a worker is
            // not counted.
            return rxClock.createWorker();
        }

        @Override
        public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
            // toSeconds truncates, so delays from 15 000 to 30 999 ms count; shorter timers are
            // not taken for the ring timer.
            if (unit.toSeconds(delay) >= 15 && unit.toSeconds(delay) <= 30) {
                ringTimers.incrementAndGet();
            }
            // RxJava's default scheduleDirect schedules through createWorker, so the run still
            // lands on rxClock.
            return super.scheduleDirect(run, delay, unit);
        }
    };

    @After
    public void realRxClock() {
        // Restores the default schedulers, including the computation handler takeRxClock set, so
        // the fake clock does not carry into the next test.
        RxJavaPlugins.reset();
    }

    private void takeRxClock() {
        // Must run before the ring screen opens, so its timer is created on ringClock.
        RxJavaPlugins.setComputationSchedulerHandler((Scheduler s) -> ringClock);
    }

    /** Answers the ring screen, lets the far end join, hangs up and reads the summary's price. */
    private String answerAndHangUp(BaseLiveFragment ring, String raiseType) {
        // The answer button must be showing. Tapping it places the call, whose raise_type must
        // match the one the caller passes.
        assertTrue(ring.dataBinding.liveRoomBinding.lottieView.isShown());
        ring.dataBinding.liveRoomBinding.lottieView.performClick();
        waitForCall("/chat/video/call");
        assertEquals(raiseType, backend.callsTo("/chat/video/call").get(0).param("raise_type"));
        farEndJoins();
        assertTrue(ring.dataBinding.bottomBar.getRoot().isShown());
        ring.dataBinding.bottomBar.followButton.performClick();
        // The summary is the next activity, and its price view fills after it starts, so the text
        // is awaited.
        Activity sums = next();
        TextView price = sums.findViewById(R.id.a3i);
        waitUntil("the sums", () -> price.length() > 0);
        return price.getText().toString();
    }

    @Test
    public void anIncomingCallRingsAndIsAnsweredToTheSums() {
        home(500);
        PitpatLiveActivity live = openLink("lorreto://receive_call?callerId=200002");
        RingFragment ring = fragment(live, RingFragment.class);
        // The ring title names the caller; answered, the call costs one begun minute at 80.
        assertTrue(ring.dataBinding.liveRoomBinding.titleText.getText().toString().contains("Maya"));
        assertEquals("80", answerAndHangUp(ring, "11"));
    }

    @Test
    public void anUnansweredRingHangsUpBetweenFifteenAndTwentyFiveSeconds() {
        home(500);
        takeRxClock();
        PitpatLiveActivity live = openLink("lorreto://receive_call?callerId=200002");
        // Waiting for the counted timer makes sure the advances below move a timer that exists.
        waitUntil("the ring timer", () -> ringTimers.get() > 0);
        // At 14.9 s the ring must still be on; the 100 ms looper step lets anything posted run. At
        // 24.9 s it must have hung up, so the timeout falls between 15 and 25 s.
        rxClock.advanceTimeBy(14_900, TimeUnit.MILLISECONDS);
        advance(100);
        assertFalse(live.isFinishing());
        rxClock.advanceTimeBy(10_000, TimeUnit.MILLISECONDS);
        waitUntil("the hang-up", live::isFinishing);
        // An unanswered ring places no call.
        assertTrue(backend.callsTo("/chat/video/call").isEmpty());
    }

    @Test
    public void answeringWithTooFewCoinsOpensTheTopUpAndPlacesNoCall() {
        home(50);
        // At 50 coins, answering this 80-a-minute caller opens the top-up as a child of the ring
        // fragment.
        RingFragment ring = fragment(openLink("lorreto://receive_call?callerId=200002"), RingFragment.class);
        ring.dataBinding.liveRoomBinding.lottieView.performClick();
        waitUntil("the top-up", () -> ring.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LiveRechargeDialogFragment));
        advance(2000);
        assertTrue(backend.callsTo("/chat/video/call").isEmpty());
    }

    /** The auto-call loop that the home screen binds offers an anchor, and the user answers. */
    @Test
    public void theAutoCallLoopOffersAnAnchorAndTheUserAnswers() {
        // The auto-call config is read from maininfo_aibconfig; the clock is moved 5000 ms below
        // before /chat/video/autocall is awaited.
        backend.data.put("maininfo_aibconfig", JSON.parseObject("{switch:1, interval:5, min_coins:60, maximum:5}"));
        // The service is built by Robolectric and its binder registered, so the home screen's bind
        // reaches this instance.
        AIBService loop = Robolectric.buildService(AIBService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AIBService.class), loop.onBind(new Intent()));
        home(500);
        // Clears activities started during login, so next() returns the call screen the loop
        // opens.
        shadowOf(app).clearNextStartedActivities();
        advance(5000);
        waitForCall("/chat/video/autocall");
        PitpatLiveActivity live = (PitpatLiveActivity) next();
        AutoCallFragment auto = fragment(live, AutoCallFragment.class);
        assertEquals("Lina", auto.dataBinding.liveRoomBinding.titleText.getText().toString());
        // Answered from an auto-call, the request carries raise_type 2, and anchor 200001's price
        // is 60.
        assertEquals("60", answerAndHangUp(auto, "2"));
    }

    @Test
    public void anUnansweredAutoCallHangsUpBetweenFifteenAndThirtySeconds() {
        home(500);
        takeRxClock();
        PitpatLiveActivity live = openLink("lorreto://auto_call?callerId=200001");
        fragment(live, AutoCallFragment.class);
        waitUntil("the ring timer", () -> ringTimers.get() > 0);
        rxClock.advanceTimeBy(14_900, TimeUnit.MILLISECONDS);
        advance(100);
        assertFalse(live.isFinishing());
        // 14.9 + 15 = 29.9 s: the auto-call must have hung up before 30 s.
        rxClock.advanceTimeBy(15_000, TimeUnit.MILLISECONDS);
        waitUntil("the hang-up", live::isFinishing);
        assertTrue(backend.callsTo("/chat/video/call").isEmpty());
    }

    /** Job 5: a robot's call rings over its clip; answered it runs as a call, hung up the screen closes. */
    @Test
    public void aRobotCallRingsOverItsClipAndIsAnsweredAndHungUp() {
        home(500);
        pauseFrames(); // the clip (2 s: its end closes the screen) plays on the test's clock
        String clip = app.getString(R.string.api_base_url) + "media/robot/200005.mp4";
        // The clip url is encoded so it stays one query parameter next to mute=1.
        PitpatLiveActivity live = openLink("lorreto://receive_mock?callerId=200005&mute=1&url=" + Uri.encode(clip));
        // The robot screen's binding is reached through the fragment class's companion, not a
        // dataBinding field.
        ActivityLiveBinding screen = MockLiveFragment.Companion.getBinding(fragment(live, MockLiveFragment.class));
        assertEquals("Chloe", screen.bottomNavBinding.nameText.getText().toString());
        advance(50); // a frame: the data binding sets the buttons' listeners
        screen.bottomNavBinding.lottieView.performClick();
        advance(1600); // the robot answers after 1.5 s
        assertTrue(screen.toolbarBinding.getRoot().isShown());
        // Hanging up finishes the screen at once; the accept and hang-up requests follow, and the
        // hang-up names robot 200005.
        screen.toolbarBinding.followButton.performClick();
        assertTrue(live.isFinishing());
        waitForCall("/robot/vv/accept");
        waitForCall("/robot/vv/hangup");
        assertEquals("200005", backend.callsTo("/robot/vv/hangup").get(0).param("robotid"));
    }
}
