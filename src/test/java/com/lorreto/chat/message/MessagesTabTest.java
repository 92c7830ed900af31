/*
 * Robolectric tests of the messages tab on the home screen. The IM side is driven through ImPeer,
 * and the tests check the pager's pages (conversations, followed anchors, call history) and the
 * unread badge on the bottom bar. Each test logs in, waits for TIMSdk to report login, seeds the
 * backend with ChatRoutes or sends messages, and only then opens the tab. openMessagesTab sets
 * pager from the ConversationsFragment that fragment() finds, so page() works only after it.
 * Blocks last for the whole class, so SOFIA is used only by the blocking test.
 */
package com.lorreto.chat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatConversationActivity;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.app.sdks.LiveManager;
import com.lorreto.chat.app.sdks.TIMSdk;
import com.lorreto.chat.chat.ChatHarness;
import com.lorreto.chat.module.message.ConversationsFragment;
import com.lorreto.chat.module.message.MessagesViewPager;
import com.lorreto.chat.util.cache.Cache;
import com.tencent.imsdk.v2.ImPeer;
import com.tencent.imsdk.v2.V2TIMManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import backend.ChatRoutes;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MessagesTabTest extends ChatHarness {

    private static final String LINA = "200001"; // online anchor (anchors.json)
    private static final String MAYA = "200002"; // online
    private static final String AMIRA = "200004"; // offline
    private static final String SOFIA = "200003"; // blocked by a test: the app keeps its block list for the whole class

    /**
     * Set per test; pager is set by openMessagesTab and read by page().
     */
    private PitpatHomeActivity home;
    private MessagesViewPager pager;

    /** Logged in, with the IM logged in too, then the messages tab picked in the bottom bar. */
    private void openMessagesTab() {
        ViewGroup bar = home.findViewById(R.id.n4);
        // The tab is picked by its child index in the bottom bar.
        bar.getChildAt(PitpatHomeActivity.TAB_MESSAGES).performClick();
        // The wait needs the fragment's view as well, because the pager is looked up inside that
        // view.
        waitFor("the messages tab", () -> fragment() != null && fragment().getView() != null);
        pager = fragment().getView().findViewById(R.id.ti);
    }

    private ConversationsFragment fragment() {
        // A linear scan of home's fragments; it returns null until the tab has been added.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationsFragment) {
                return (ConversationsFragment) f;
            }
        }
        return null;
    }

    private View page(int index) {
        return pager.getMFragments().get(index).getView();
    }

    private String badge() {
        TextView badge = ((ViewGroup) home.findViewById(R.id.n4)).getChildAt(PitpatHomeActivity.TAB_MESSAGES).findViewById(R.id.ct);
        // A hidden badge reads as "", so callers compare against counts like "1" with no separate
        // visibility check.
        return badge.isShown() ? badge.getText().toString() : "";
    }

    @Test
    public void messagesTabShowsChatsFollowedAnchorsAndCalls() {
        home = launchLoggedIn();
        String uid = me.getString("uid");
        // Follows and the call record are seeded before the tab loads, so each page fetches them
        // the first time it shows.
        ChatRoutes.follows(backend, uid).addAll(Arrays.asList(LINA, AMIRA));
        JSONObject call = new JSONObject();
        call.put("ID", "call-1");
        call.put("creator_uid", uid);
        call.put("target_uid", MAYA);
        call.put("chat_start_time", 1_700_000_000L);
        // The call lasts 125 seconds (1_700_000_125 minus 1_700_000_000); the history row is
        // checked only by its leading string.
        call.put("chat_end_time", 1_700_000_125L);
        ChatRoutes.addCall(backend, uid, call);
        waitFor("the IM login", TIMSdk::isLoggedIn);
        // Sent only after IM login, so the message lands in the conversation list.
        ImPeer.text(LINA, uid, "hello there");
        openMessagesTab();

        View chats = page(0);
        waitFor("the conversation", () -> texts(chats).contains("hello there"));
        List<String> shown = texts(chats);
        // "1" is Lina's unread count, and a "Customer service" entry is expected beside her
        // conversation.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Customer service", "Lina", "1")));
        RecyclerView online = chats.findViewById(R.id.online_friends_list);
        // Only Lina shows among the online followed anchors, since Amira is offline and Maya is
        // not followed.
        assertEquals("the online followed anchors", Arrays.asList("Lina"), texts(online));
        waitFor("the unread badge", () -> "1".equals(badge()));

        // The page tabs are found by their visible text, then the wait checks the page the tab
        // opened.
        shown(fragment().getView(), home.getString(R.string.g_)).performClick();
        waitFor("the followed anchors", () -> texts(page(1)).containsAll(Arrays.asList("Lina", "Amira")));
        shown(fragment().getView(), home.getString(R.string.gv)).performClick();
        waitFor("the call history", () -> texts(page(2)).contains("Maya"));
        assertTrue(texts(page(2)).toString(), texts(page(2)).stream().anyMatch(t -> t.startsWith(home.getString(R.string.e6))));
    }

    @Test
    public void openingAChatFromTheListReadsItsMessages() {
        home = launchLoggedIn();
        String uid = me.getString("uid");
        waitFor("the IM login", TIMSdk::isLoggedIn);
        // Two messages from Lina and one from Maya give counts of 2 and 1, and a badge of 3.
        ImPeer.text(LINA, uid, "one");
        ImPeer.text(LINA, uid, "two");
        ImPeer.text(MAYA, uid, "hey");
        openMessagesTab();
        View chats = page(0);
        waitFor("both conversations", () -> texts(chats).containsAll(Arrays.asList("two", "hey", "2", "1")));
        waitFor("the unread badge", () -> "3".equals(badge()));

        // row() turns the text view showing "two" into its list row, and clicking the row opens
        // that conversation.
        row(shown(chats, "two")).performClick();
        Activity chat = followNext();
        assertEquals(PitpatConversationActivity.class, chat.getClass());
        waitFor("Lina's messages", () -> texts(chat.getWindow().getDecorView()).containsAll(Arrays.asList("Lina", "one", "two")));
        chat.onBackPressed();
        // Leaving the chat marks Lina's messages read: her "2" goes and the badge drops from 3 to
        // 1, which is Maya's unread message.
        waitFor("the read conversation", () -> !texts(chats).contains("2") && "1".equals(badge()));
        assertTrue(texts(chats).contains("1"));
    }

    @Test
    public void imLogsInWithTheServersSignatureAndHandlesTheCustomMessagesItKnows() {
        home = launchLoggedIn();
        String uid = me.getString("uid");
        waitFor("the IM login", TIMSdk::isLoggedIn);
        assertEquals(uid, V2TIMManager.getInstance().getLoginUser());
        // The signature must have been fetched from the server before the IM login went through.
        assertTrue("the signature comes from the server", !backend.callsTo("/tencent/tlssig").isEmpty());

        ImPeer.custom(LINA, uid, "block_word", "{\"word\":\"whatsapp\"}");
        // A custom message the app knows is removed from the peer store once read, so nothing
        // stays in that conversation.
        assertTrue("a blocked-word notice is read and removed", ImPeer.messages(uid, LINA).isEmpty());
        String video = "https://media.example/invite.mp4";
        ImPeer.custom(MAYA, uid, "virtual_video", "{\"videoUrl\":\"" + video + "\",\"mute\":1}");
        assertTrue("a video invite is read and removed", ImPeer.messages(uid, MAYA).isEmpty());
        // The invite is cached under "fake_video_calls" as UTF-8 bytes, and must contain the video
        // URL.
        waitFor("the invite queued as a video call", () -> Cache.getInstance().get("fake_video_calls") != null
                && new String(Cache.getInstance().get("fake_video_calls"), StandardCharsets.UTF_8).contains(video));
        // null before the request shows that the value below comes from this message.
        assertNull(LiveManager.getInstance().giftRequests().getValue());
        ImPeer.custom(LINA, uid, "request_gift", "{\"giftID\":\"g_1001000001-\",\"requesterID\":\"" + LINA + "\",\"giftName\":\"Rose\"}");
        assertEquals("Rose", LiveManager.getInstance().giftRequests().getValue().giftName);

        openMessagesTab();
        // Only the gift request counts toward the badge, and Maya's handled invite leaves no
        // conversation row.
        waitFor("only the request counts as unread", () -> "1".equals(badge()) && texts(page(0)).contains("Lina"));
        assertTrue(texts(page(0)).toString(), !texts(page(0)).contains("Maya"));
    }

    @Test
    public void blockingTheUserOfAChatClosesItRemovesTheConversationAndRefusesTheirMessages() {
        home = launchLoggedIn();
        String uid = me.getString("uid");
        waitFor("the IM login", TIMSdk::isLoggedIn);
        ImPeer.text(SOFIA, uid, "hello there");
        openMessagesTab();
        View chats = page(0);
        waitFor("the conversation", () -> texts(chats).contains("hello there"));
        row(shown(chats, "hello there")).performClick();
        Activity chat = followNext();
        // The wait needs the view to exist and to be shown, because it appears only once the
        // message has rendered.
        waitFor("Sofia's message", () -> chat.findViewById(R.id.qt) != null && chat.findViewById(R.id.qt).isShown());
        chat.findViewById(R.id.qt).performClick();
        Activity profile = followNext();
        waitFor("Sofia's profile", () -> texts(profile.getWindow().getDecorView()).contains("Sofia"));
        profile.findViewById(R.id.a7q).performClick();
        // Two dialogs follow, both showing the text of R.string.aq: first a sheet, then a second
        // dialog. waitForDialog tells them apart by identity.
        Dialog sheet = waitForDialog(null);
        shown(sheet.getWindow().getDecorView(), home.getString(R.string.aq)).performClick();
        shown(waitForDialog(sheet).getWindow().getDecorView(), home.getString(R.string.aq)).performClick();

        // Blocking must finish both the chat and the profile screen, not just the one it was done
        // from.
        waitFor("the chat and the profile to close", () -> chat.isFinishing() && profile.isFinishing());
        waitFor("the conversation removed", () -> !texts(chats).contains("hello there"));
        ImPeer.text(SOFIA, uid, "are you there?");
        // A message sent after the block never reaches the store, so the peer's conversation stays
        // empty.
        assertTrue("refused: Sofia is blacklisted", ImPeer.messages(uid, SOFIA).isEmpty());
    }

    /** The dialog shown after the given one (with the word "block" in it). */
    private Dialog waitForDialog(Dialog before) {
        // Only a dialog other than the given one that shows the aq text is accepted; passing null
        // accepts the first such dialog.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.aq)) != null);
        return ShadowDialog.getLatestDialog();
    }
}
