/*
 * Robolectric tests of the support chat in OPActivity: talk with an agent, commands pushed by the
 * desk, polling while the broker is down, failed sends and resends, a picture upload and the
 * rating of a closed conversation. Most tests start from openConversation, which logs in, seeds
 * history, opens support on the chat tab and waits for the earlier conversation in offline mode.
 * Results are read from the shown() text, from ChatMessage2 statuses (1 sending, 2 failed, 3
 * delivered, as these waits use them) and from the support user's records at the desk.
 */
package com.lorreto.chat.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.app.event.BadgeCounter;
import com.miraro.chatbot.OPActivity;
import com.miraro.chatbot.model.ChatMessage2;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Job 4: the chat with an agent over MQTT, the commands the support desk pushes, polling and failed
 * sends. Job 5: a picture sent in the conversation (upload, then its address over MQTT), and the
 * rating of a closed conversation.
 */
public class AgentChatTest extends SupportHarness {

    /** Opens support for a user who talked with an agent before: it opens on that conversation. */
    private OPActivity openConversation() {
        PitpatHomeActivity home = launchLoggedIn();
        // history() must run before support opens, so that support opens on the earlier
        // conversation.
        history();
        OPActivity support = openSupport(home);
        chatTab(support);
        // The wait needs both offline mode and the agent's greeting.
        waitUntil("the earlier conversation", () -> chat().isOfflineMode() && shown().contains("Hi, this is Mia"));
        return support;
    }

    @Test
    public void chatWithAnAgentAndThePushedCommands() {
        OPActivity support = openConversation();
        String uid = me.getString("uid");
        // Each shown message ends with a space and a newline, and the agent's line starts with her
        // name.
        assertEquals("the user's own message on the right, the agent's with her name",
                "Hello, my call dropped \nMia Hi, this is Mia from support. \n", shown());

        send(support, "My coins are missing");
        waitUntil("the message delivered", () -> conversationMessage("My coins are missing") != null
                && conversationMessage("My coins are missing").getMsgStatus() == 3);
        // Delivery is also checked at the desk: the text must be among the user's chat records
        // there.
        assertTrue(supportUser().getJSONObject("chat").containsValue("My coins are missing"));

        // say returns the message's id, which withdraw needs to remove that same message.
        String said = desk().say(uid, "Let me check your order.");
        waitUntil("the agent's message", () -> shown().contains("Mia Let me check your order."));
        desk().withdraw(uid, said);
        waitUntil("the withdrawn message gone", () -> !shown().contains("Let me check your order"));
        desk().form(uid, "Order details form", "http://127.0.0.1/form");
        // The form's title appears twice after the agent's name in the shown text.
        waitUntil("the form and its link", () -> shown().contains("Mia Order details form Order details form"));
        desk().close(uid);
        waitUntil("the rating card", () -> shown().contains("How did we do?"));

        support.onBackPressed(); // out of the conversation
        // The second back press leaves support, and the desk records a logout of type 1.
        support.onBackPressed(); // out of support: the session's logout
        waitUntil("the logout", () -> supportUser().containsKey("lastLogout"));
        assertEquals(1, supportUser().getJSONObject("lastLogout").getIntValue("type"));
    }

    @Test
    public void aSendThatGetsNoAnswerIsMarkedFailedAndSentAgain() {
        OPActivity support = openConversation();
        desk().stop(); // the support server goes away
        send(support, "Are you there?");
        waitUntil("the message sending", () -> conversationMessage("Are you there?") != null);
        ChatMessage2 sent = conversationMessage("Are you there?");
        // With the desk stopped, the message stays at status 1.
        assertEquals(1, sent.getMsgStatus());

        // The task is run directly, so the test does not wait on the clock.
        sent.getTimeoutTask().run(); // two minutes without an answer
        waitUntil("the message marked failed", () -> sent.getMsgStatus() == 2);
        // The resend icon on that row is visible only after the failure.
        View resend = id(row("Are you there?"), "aihelp_iv_gantanhao_content");
        assertEquals(View.VISIBLE, resend.getVisibility());

        desk().start(); // the support server is back
        resend.performClick();
        waitUntil("the message delivered", () -> conversationMessage("Are you there?").getMsgStatus() == 3);
        assertTrue(supportUser().getJSONObject("chat").containsValue("Are you there?"));
    }

    @Test
    public void theConversationIsPolledWhileTheConnectionIsDown() {
        // The value is set before login, so it is in place when support starts.
        backend.data.getJSONObject("supportInit").put("reportTime", 1);
        PitpatHomeActivity home = launchLoggedIn();
        // With the broker stopped, the message can only arrive by polling, which the fetchmsg call
        // count confirms.
        stopBroker();
        desk().say(me.getString("uid"), "Your coins are back.");
        BadgeCounter.getSharedInstance().setSNoticeCount(1); // the support chat has a notice
        openSupport(home);
        waitUntil("the polled conversation", () -> shown().contains("Your coins are back."));
        assertTrue(backend.callsTo("/elva/api/sdk/fetchmsg").size() >= 1);
    }

    @Test
    public void aPictureIsUploadedAndSent() throws Exception {
        OPActivity support = openConversation();
        sendPicture(support);
        // Exactly one upload must reach the desk; its URL ends with "_receipt.png", taken from the
        // file name.
        waitUntil("the upload", () -> supportUser().getJSONArray("uploads").size() == 1);
        String url = supportUser().getJSONArray("uploads").getJSONObject(0).getString("url");
        assertTrue(url.endsWith("_receipt.png"));
        // The picture is sent as a message with image flag "1", which must reach status 3 and
        // carry the uploaded address.
        waitUntil("the picture's message delivered", () -> chat().getBotMessages().stream()
                .anyMatch(m -> "1".equals(m.getImgFlag()) && m.getMsgStatus() == 3));
        assertTrue("the agent sees the picture's address", supportUser().getJSONObject("chat").containsValue(url));
    }

    /** The user picks a picture from the album to send. */
    private void sendPicture(OPActivity support) throws Exception {
        File picture = new File(support.getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // External storage is reported as mounted before the album is opened.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        id(support, "aihelp_open_album").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(support).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked picture is returned as a file URI in the result data.
        shadowOf(support).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void theClosedConversationIsRated() {
        OPActivity support = openConversation();
        desk().close(me.getString("uid"));
        waitUntil("the rating card", () -> card() != null);
        View card = card();
        ((RatingBar) id(card, "aihelp_ratingBar1")).setRating(2);
        id(card, "aihelp_ctv_evaluation_suggest_two").performClick(); // Problem not solved
        ((EditText) id(card, "aihelp_et_evaluation_suggest")).setText("Still no coins");
        id(card, "aihelp_rl_btn_evaluation").performClick();

        waitUntil("the rating at the support desk", () -> supportUser().getJSONArray("ratings").size() == 1);
        JSONObject rating = supportUser().getJSONArray("ratings").getJSONObject(0);
        // Each field sent matches what was chosen: star_index 2, the typed note in else_msg, and
        // id 2 as the first choose_list entry.
        assertEquals(2, rating.getIntValue("star_index"));
        assertEquals("Still no coins", rating.getString("else_msg"));
        assertEquals(2, rating.getJSONArray("choose_list").getJSONObject(0).getIntValue("id"));
        // the rating card now holds the thanks, which EvaluationView shows
        waitUntil("the thanks on the rating card", () -> chat().getBotMessages().stream()
                .anyMatch(m -> m.getCommentStatus() == 2 && "Thank you for your rating.".equals(m.getTitle())));
    }

    /** The rating card as the chat list shows it. */
    private View card() {
        ListView list = chat().messageList;
        // Only the children laid out in the ListView are searched, so a card scrolled out of view
        // gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains("How did we do?")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
