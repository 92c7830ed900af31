/*
 * Drives the video-call flow end to end on top of LiveHarness. Each test starts on the home screen
 * with a set coin balance and reaches the call screen through a link, a discover card or a chat
 * row. It then checks the requests the fake backend records and the summary screen opened
 * afterwards. Billed tests keep one order, through connect and summary: place the call, let the
 * far end join so /chat/video/start is recorded, hang up, then wait for the summary to fill. The
 * sums show anchor 200001 costing 60 per begun minute and 200002 costing 80, taken from the
 * starting balance.
 */
package com.lorreto.chat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatConversationActivity;
import com.lorreto.chat.app.sdks.LiveManager;
import com.lorreto.chat.app.sdks.TIMSdk;
import com.lorreto.chat.app.user.AccountManager;
import com.lorreto.chat.databinding.ChatItemBinding;
import com.lorreto.chat.databinding.LiveRoomBinding3;
import com.lorreto.chat.module.billing.coin.LiveRechargeDialogFragment;
import com.lorreto.chat.module.live.PitpatLiveActivity;
import com.lorreto.chat.module.live.ui.CallFragment;

import com.tencent.imsdk.v2.ImPeer;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatManager;

import io.agora.rtc.RtcEngine;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Calling an anchor, the connected call screen, and how a call ends. */
public class CallTest extends LiveHarness {

    /** Places the call of the open call screen and lets the far end join. */
    private LiveRoomBinding3 connect(PitpatLiveActivity live) {
        // The call fragment is looked up before the far end joins, so its binding can be read once
        // the call connects.
        CallFragment call = fragment(live, CallFragment.class);
        // Waits for the channel, moves the clock past the join delay and waits for
        // /chat/video/start; only then is the bottom bar expected to show.
        farEndJoins();
        assertTrue(call.dataBinding.bottomBar.getRoot().isShown());
        return call.dataBinding.bottomBar;
    }

    /** The summary screen the app opens when the call has ended; texts by view id. */
    private Activity summary() {
        Activity summary = next();
        // The summary's views fill after it starts, so reads are held until a3e has any text at
        // all.
        waitUntil("the sums", () -> ((TextView) summary.findViewById(R.id.a3e)).length() > 0);
        return summary;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void callAnAnchorFromALinkAndHangUpToTheSums() {
        home(500);
        // The link's callerId picks the anchor, and openLink follows any screens in between until
        // the live activity is reached.
        PitpatLiveActivity live = openLink("lorreto://make_call?callerId=200001");
        LiveRoomBinding3 call = connect(live);
        // The first placed call names the anchor as uid; a call from a link carries raise_type 0.
        assertEquals("200001", backend.callsTo("/chat/video/call").get(0).param("uid"));
        assertEquals("0", backend.callsTo("/chat/video/call").get(0).param("raise_type"));

        // The fake backend shifts the call clock by 90 000 ms. That is 1 min 30 s, two begun
        // minutes, so at 60 a minute the price is 120 and 500 − 120 leaves 380.
        backend.data.put("callClockSkew", 90_000); // a minute and a half later: two minutes begun
        call.followButton.performClick();
        waitForCall("/chat/video/end");
        // The test expects end type 1 when the user hangs up; the far end leaving gives 2 and
        // running out of coins gives 3 in the tests below.
        assertEquals("1", backend.callsTo("/chat/video/end").get(0).param("type"));
        Activity sums = summary();
        assertTrue(live.isFinishing());
        // The duration starts with 01: because 90 s falls within the second minute; on failure the
        // message prints the actual text.
        assertTrue(text(sums, R.id.a3z), text(sums, R.id.a3z).startsWith("01:"));
        assertEquals("120", text(sums, R.id.a3i));
        // a4_ reads 0 here with no gift sent, and 10 after one gift in the test below.
        assertEquals("0", text(sums, R.id.a4_));
        assertEquals("380", text(sums, R.id.a3e));
        // The account balance afterwards is the same 380 the summary's a3e shows.
        assertEquals(380, AccountManager.getInstance().getGemsBalance());
        sums.findViewById(R.id.e5).performClick();
        assertTrue(sums.isFinishing());
    }

    @Test
    public void tooFewCoinsForAMinuteOpenTheTopUpInsteadOfCalling() {
        home(50);
        // At 50 coins the user cannot pay this anchor's 80 a minute. The call screen therefore
        // opens the top-up dialog as a child fragment rather than placing a call.
        PitpatLiveActivity live = openLink("lorreto://make_call?callerId=200002"); // Maya: 80 coins a minute
        CallFragment call = fragment(live, CallFragment.class);
        waitUntil("the top-up", () -> call.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LiveRechargeDialogFragment));
        // Two more seconds make sure no late /chat/video/call request follows the dialog.
        advance(2000);
        assertTrue(backend.callsTo("/chat/video/call").isEmpty());
        View topUp = call.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveRechargeDialogFragment).findFirst().get().requireView();
        // The dialog's message is built from string nu with the anchor's per-minute price, 80.
        assertEquals(live.getString(R.string.nu, "80"), ((TextView) topUp.findViewById(R.id.a3x)).getText().toString());
    }

    @Test
    public void theConnectedCallShowsTheVideoAndChatsSendsGiftsAndMutes() {
        home(500);
        LiveRoomBinding3 call = connect(openLink("lorreto://make_call?callerId=200001"));
        // The remote video is attached as a SurfaceView, the first child of the banner layout.
        assertTrue(call.bannerLayout.getChildAt(0) instanceof SurfaceView);
        assertEquals("Lina", call.nameView.getText().toString());

        call.beautyButton.performClick();
        ((EditText) call.chatInput.findViewById(R.id.jr)).setText("hello");
        // The text must be set before the send tap, which posts it to the message list.
        call.chatInput.findViewById(R.id.na).performClick();
        waitForCall("/my/msgs"); // a non-VIP user pays each message with a free one
        assertEquals(1, call.messageList.getAdapter().getItemCount());
        // A text injected from the anchor's id to the user reaches the same list, taking it from
        // one item to two.
        ImPeer.text("200001", me.getString("uid"), "hi there"); // the anchor answers in the call
        waitUntil("the anchor's message", () -> call.messageList.getAdapter().getItemCount() == 2);

        // The share button opens the gift panel; its RecyclerView is awaited until it has laid out
        // at least one gift.
        call.shareButton.performClick();
        advance(500);
        RecyclerView gifts = find(call.giftsView, RecyclerView.class);
        waitUntil("the gifts", () -> gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        waitForCall("/my/gift/consume");
        // The gift request names the anchor, the channel call1 the fake engine created, and the
        // first gift's id.
        Backend.Call gift = backend.callsTo("/my/gift/consume").get(0);
        assertEquals("200001", gift.param("to_uid"));
        assertEquals("call1", gift.param("channel"));
        assertEquals("g_1001000001-", gift.param("giftid"));

        call.muteSwitch.performClick();
        // Mute is read back from LiveManager, not from the switch view.
        assertTrue(LiveManager.getInstance().isMuted());

        // Hanging up after one begun minute and one gift: 500 − 60 − 10 = 430.
        call.followButton.performClick();
        Activity sums = summary();
        assertEquals("10", text(sums, R.id.a4_));
        assertEquals("430", text(sums, R.id.a3e));
    }

    @Test
    public void theFarEndLeavingEndsTheCall() {
        home(500);
        connect(openLink("lorreto://make_call?callerId=200002"));
        // The fake engine drops the far end of channel call1; the extra 100 ms lets its callback
        // reach the call screen.
        RtcEngine.hangUpFarEnd("call1");
        advance(100);
        waitForCall("/chat/video/end");
        assertEquals("2", backend.callsTo("/chat/video/end").get(0).param("type"));
        // Anchor 200002 costs 80 for the one begun minute: 500 − 80 = 420.
        assertEquals("420", text(summary(), R.id.a3e));
    }

    @Test
    public void theClockShowsTheLastMinuteAndTheCallEndsWhenTheCoinsRunOut() {
        // 60 coins buy exactly one minute with anchor 200001. Frames are paused so the
        // remaining-time clock runs on the test's time only.
        home(60);
        pauseFrames();
        LiveRoomBinding3 call = connect(openLink("lorreto://make_call?callerId=200001"));
        waitUntil("the clock", () -> call.clockView.getVisibility() == View.VISIBLE);
        advance(29_000); // 30 s left: the warning offers a top-up
        // The warning must be the latest dialog and still showing.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // A 61 000 ms skew puts the call past its paid minute. The sync 30 s later finds nothing
        // left to pay, and the call ends with type 3.
        backend.data.put("callClockSkew", 61_000); // the paid minute is over, nothing left to pay
        advance(30_000); // the call's next sync
        waitForCall("/chat/video/end");
        assertEquals("3", backend.callsTo("/chat/video/end").get(0).param("type"));
        Activity sums = summary();
        // Only the paid minute is shown and billed: 01:00 at 60, leaving 0.
        assertEquals("01:00", text(sums, R.id.a3z));
        assertEquals("60", text(sums, R.id.a3i));
        assertEquals("0", text(sums, R.id.a3e));
        // A recorded /chat/video/sync request shows the call went through the sync path before
        // ending.
        assertFalse(backend.callsTo("/chat/video/sync").isEmpty());
    }

    @Test
    public void theDiscoverGridsCallButtonCallsItsAnchor() {
        // The decor view of the home activity is searched for the card that shows the anchor's
        // name.
        View screen = home(500).getWindow().getDecorView();
        waitUntil("Maya's card", () -> shown(screen, "Maya") != null);
        // The card's data binding is recovered from the shown view to reach its action button.
        ChatItemBinding card = DataBindingUtil.findBinding(shown(screen, "Maya"));
        card.leftActions.performClick();
        // The next activity must hold a CallFragment, and the placed call must name anchor 200002.
        fragment((PitpatLiveActivity) next(), CallFragment.class);
        waitForCall("/chat/video/call");
        assertEquals("200002", backend.callsTo("/chat/video/call").get(0).param("uid"));
    }

    @Test
    public void aChatsCallRowCallsTheAnchorOfTheChat() {
        home(500);
        // The chat screen is opened only after the IM SDK reports a login.
        waitUntil("the IM login", TIMSdk::isLoggedIn);
        Activity chat = start(new Intent(app, PitpatConversationActivity.class)
                .setData(PitpatConversationActivity.buildUri("200002", "Maya", null)));
        // A custom video_call_status message from the anchor gives the chat a call row to tap.
        ImPeer.custom("200002", me.getString("uid"), "video_call_status", "{\"callStatus\":7,\"duration\":\"01:05\"}");
        View screen = chat.getWindow().getDecorView();
        // The row, the current chat info and its anchor info are all awaited before tapping.
        waitUntil("the call row and the chat's anchor", () -> screen.findViewById(R.id.a6t) != null
                && ChatManager.getInstance().getCurrentChatInfo() != null
                && ChatManager.getInstance().getCurrentChatInfo().getAnchorInfo() != null);
        screen.findViewById(R.id.a6t).performClick();
        fragment((PitpatLiveActivity) next(), CallFragment.class);
        waitForCall("/chat/video/call");
        assertEquals("200002", backend.callsTo("/chat/video/call").get(0).param("uid"));
    }

    @Test
    public void hangingUpBeforeTheFarEndJoinsCancelsTheCallUnbilled() {
        home(500);
        // With frames paused, the far end cannot join before the hang-up, so the call is still
        // unanswered when cancelled.
        pauseFrames();
        PitpatLiveActivity live = openLink("lorreto://make_call?callerId=200001");
        CallFragment call = fragment(live, CallFragment.class);
        waitUntil("the channel", () -> LiveManager.getInstance().getChannel() != null);
        advance(50); // a frame: the data binding sets the buttons' listeners
        // Tapping the action layout while ringing cancels the call: /chat/video/cancel is recorded
        // and the screen finishes.
        call.dataBinding.liveRoomBinding.actionLayout.performClick();
        waitForCall("/chat/video/cancel");
        waitUntil("the screen to close", live::isFinishing);
        // Moving past the far-end join delay shows no start follows the cancel, and the 500 coins
        // stay untouched.
        advance(RtcEngine.FAR_END_JOIN_DELAY_MS + 100);
        assertTrue(backend.callsTo("/chat/video/start").isEmpty());
        assertEquals(500, me.getJSONObject("accountinfo").getIntValue("remain_coins"));
    }

    @Test
    public void aBusyAnchorRefusesTheCallAndTheScreenCloses() {
        home(500);
        // For anchor 200003 the call request is made, yet the screen closes with no start, even
        // after the join delay.
        PitpatLiveActivity live = openLink("lorreto://make_call?callerId=200003");
        waitForCall("/chat/video/call");
        waitUntil("the screen to close", live::isFinishing);
        advance(RtcEngine.FAR_END_JOIN_DELAY_MS + 100);
        assertTrue(backend.callsTo("/chat/video/start").isEmpty());
    }
}
