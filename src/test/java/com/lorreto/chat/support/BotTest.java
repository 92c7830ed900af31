/*
 * Drives the support screen's chat page through three flows and checks both what the page shows
 * and what the support server recorded for the logged-in user. Each bot test opens support from
 * the conversation list, switches to the chat tab and sends text. It then waits on conditions over
 * the rendered rows (shown()) and the server's per-user record (supportUser()). The network test
 * also accepts the dialog that a lag complaint raises. The device test registers a push token
 * through the messaging service before support opens, so that the login can carry it.
 */
package com.lorreto.chat.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.app.service.PushMessagingService;
import com.miraro.chatbot.OPActivity;
import com.miraro.chatbot.bot.ChatBotManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 3: the bot answers from the downloaded AIML file, and the server bot what the file doesn't
 * know. Job 6: the network check a bot answer asks for, and the device details and push token the
 * support server gets.
 */
public class BotTest extends SupportHarness {

    @Test
    public void theBotAnswersFromTheAimlFileAndTheServerBotTheRest() {
        OPActivity support = openSupport();
        chatTab(support);
        // the welcome is the AIML file's, or the server bot's when the login answers before the file is loaded
        waitUntil("the bot's welcome and the AIML file loaded", () -> shown().startsWith("Bot Hi, I am the")
                && backend.callsTo("/elva/res/AIML/lorreto_platform_7/lorreto.aiml").size() >= 1 && ChatBotManager.initialized);

        // Sending only after the file is fetched and ChatBotManager.initialized is set keeps this
        // greeting from being answered by the server bot instead of the file.
        send(support, "hello there");
        // shown() ends each visible TextView's text in a space and each row in a newline, so the
        // user's row reads "hello there \n" and the bot's row follows it starting with "Bot ".
        waitUntil("the AIML file's answer", () -> shown().contains("hello there \nBot Hello! What can I do for you?"));

        send(support, "I want a refund");
        waitUntil("the server bot's answer", () -> shown().contains("I want a refund \nBot Refunds are made by the store you paid in."));
        // The first entry of botQuestions is what the server bot was asked, which is the refund
        // text that only the file's wildcard matched.
        JSONObject asked = supportUser().getJSONArray("botQuestions").getJSONObject(0);
        assertEquals("I want a refund", asked.getString("msg"));
        assertEquals("the AIML file's wildcard hands it on", "wildcard", asked.getString("answer_type"));
        // The check uses at least two rather than exactly two, so extra answer reports do not fail
        // the test.
        waitUntil("the answers reported", () -> supportUser().getJSONArray("botAnswers").size() >= 2);
    }

    @Test
    public void aLagComplaintTracesTheRouteAndReportsIt() {
        OPActivity support = openSupport();
        chatTab(support);
        send(support, "my video call is laggy");
        // isShowing is checked as well, because the latest alert dialog can still be returned
        // after it has been dismissed.
        waitUntil("the offer to report the network", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the positive button accepts the offer, and both waits below depend on that.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The traced host is read from the supportInit data, the same init reply that names the
        // broker, so the test follows whatever host the data holds.
        String host = backend.data.getJSONObject("supportInit").getString("networkCheckHost");
        // The host arrives as a chat message, so it is looked for among the values of the user's
        // chat map, whose keys are not known in advance.
        waitUntil("the traced host sent to the agents", () -> supportUser().getJSONObject("chat").containsValue(host));
        waitUntil("the network report", () -> !supportUser().getJSONArray("networkReports").isEmpty());
        assertEquals("lorreto_platform_7", supportUser().getJSONArray("networkReports").getJSONObject(0).getString("appId"));
    }

    @Test
    public void theLoginCarriesTheDeviceAndThePushTokenIsRegistered() {
        PitpatHomeActivity home = launchLoggedIn();
        // The token is handed to the service before support opens, so the support login can
        // include it in the device details.
        Robolectric.setupService(PushMessagingService.class).onNewToken("fcm-token-7");
        openSupport(home);
        waitUntil("the push token at the support server", () -> "fcm-token-7".equals(supportUser().getString("pushToken")));
        waitUntil("the login", () -> !supportUser().getJSONArray("logins").isEmpty());
        // deviceInfo is stored as a JSON string inside the login entry, so it is parsed again
        // before its HARDWARE, OTHER and APPLICATION sections are read.
        JSONObject device = JSON.parseObject(supportUser().getJSONArray("logins").getJSONObject(0).getString("deviceInfo"));
        assertEquals(Build.MODEL, device.getJSONObject("HARDWARE").getString("Device_Model"));
        assertEquals(Build.VERSION.RELEASE, device.getJSONObject("OTHER").getString("OS_Version"));
        assertEquals("fcm-token-7", device.getJSONObject("OTHER").getString("DeviceToken"));
        // A prefix match is used, so any suffix after the package prefix is accepted.
        assertTrue(device.getJSONObject("APPLICATION").getString("Application_Identifier").startsWith("com.lorreto.chat"));
    }
}
