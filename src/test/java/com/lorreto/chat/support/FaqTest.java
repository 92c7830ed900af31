/*
 * Checks the FAQ side of the support screen. It covers opening support from the conversation list
 * row and from the custom-scheme link, and the FAQ files being fetched and shown under category
 * tabs. It also covers the FAQ page popup, the search suggestions under the chat input and the
 * like and dislike controls on FAQ answers. Each test opens support through the inherited harness,
 * acts on views found by resource name through id(), and reads rendered text through text(),
 * shown() and row(). Results are checked on screen or in the support server's record of the user
 * and the recorded backend calls.
 */
package com.lorreto.chat.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.miraro.chatbot.OPActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 1: support opens from the conversation list's customer-service row and from
 * lorreto://customer_service. Job 2: the FAQs are downloaded, stored, browsed by category, opened,
 * searched as you type and rated.
 */
public class FaqTest extends SupportHarness {

    @Test
    public void customerServiceRowOpensFaqTabsAndTheChat() {
        OPActivity support = openSupport();

        // text() gives each visible TextView's text followed by a space, which is why the expected
        // string ends in a space.
        String tabs = text(id(support, "aihelp_mRadioGroup_content_IntegralShop"));
        assertEquals("a tab per FAQ category, then the chat", "Popular Calls Help ", tabs);
        waitUntil("the bot's welcome on the chat page", () -> shown().startsWith("Bot Hi, I am the"));
    }

    @Test
    public void customerServiceLinkOpensSupport() {
        launchLoggedIn();
        // The link goes in as a VIEW intent while logged in; the entry screen hands it to the home
        // screen, which then asks for the support screen.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("lorreto://customer_service")));
        PitpatHomeActivity home = (PitpatHomeActivity) followNext();
        assertNotNull(home);
        OPActivity support = followSupport();
        // isShown holds only when the pager and all of its ancestors are visible, so this proves
        // the support screen laid out its FAQ pages.
        assertTrue(id(support, "aihelp_mViewPager_IntegralShop").isShown());
    }

    @Test
    public void faqsAreDownloadedStoredBrowsedAndOpened() {
        OPActivity support = openSupport();
        // Each file must be fetched exactly once, so the check fails on a repeated download as
        // well as on a missing one.
        waitUntil("the FAQ files downloaded", () -> backend.callsTo("/elva/res/FAQ/lorreto_platform_7/faq_7.json").size() == 1
                && backend.callsTo("/elva/res/OPerMode/lorreto_platform_7/faqop_7.json").size() == 1);
        ViewGroup tabs = (ViewGroup) id(support, "aihelp_mRadioGroup_content_IntegralShop");
        // Child 1 is the second tab, which is the Calls category in the order Popular, Calls,
        // Help.
        tabs.getChildAt(1).performClick(); // Calls
        waitUntil("the Calls questions", () -> text(id(support, "aihelp_mViewPager_IntegralShop")).contains("Why does my video call lag?"));

        ListView popular = find(id(support, "aihelp_mViewPager_IntegralShop"), ListView.class);
        // The click goes to a freshly built row view, so the row must carry its own click listener
        // rather than rely on the list's item-click listener.
        popular.getAdapter().getView(1, null, popular).performClick(); // How do I change my password?
        // The FAQ opens in a PopupWindow rather than an activity, so the test reads the
        // application's latest popup.
        waitUntil("the FAQ page", () -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow page = shadowOf(app).getLatestPopupWindow();
        assertTrue(page.isShowing());
        WebView web = (WebView) id(page.getContentView(), "aihelp_bot_faq_web_main");
        // The answer is loaded with loadDataWithBaseURL, and the shadow keeps the last data
        // passed, so its text can be checked without rendering.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("choose a new password"));
        // Several point calls may be recorded, so any one whose id parameter is "1101" counts as
        // the read report.
        waitUntil("the read reported", () -> backend.callsTo("/elva/api/point").stream().anyMatch(c -> "1101".equals(c.param("id"))));
    }

    @Test
    public void searchAsYouTypeSuggestsMatchingValidFaqs() {
        OPActivity support = openSupport();
        chatTab(support);
        EditText input = (EditText) id(support, "aihelp_input_edit");
        ListView suggestions = (ListView) id(support, "aihelp_alert_faq");
        // Five valid FAQs hold an "o", but the suggestion list is capped, so the adapter count is
        // 3 rather than 5.
        type(input, "o"); // five valid FAQs hold an "o"
        assertEquals("at most three suggestions", 3, suggestions.getAdapter().getCount());
        // type() appends, so the field is cleared first, or the next query would be "ohow do i c".
        input.setText("");
        type(input, "how do i c");
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(2, suggestions.getAdapter().getCount()); // change my password, cancel the VIP
        TextView first = (TextView) id(suggestions.getAdapter().getView(0, null, suggestions), "aihelp_tv_alert_faq_item");
        assertEquals("How do I change my password?", first.getText().toString());
        ForegroundColorSpan[] marks = ((Spanned) first.getText()).getSpans(0, first.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals("How do I c", first.getText().subSequence(((Spanned) first.getText()).getSpanStart(marks[0]), ((Spanned) first.getText()).getSpanEnd(marks[0])).toString());

        // Picking a suggestion copies its full question into the input and hides the list.
        suggestions.performItemClick(null, 0, 0);
        assertEquals("How do I change my password?", input.getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());
        input.setText("");
        // "old acc" matches only an FAQ that is not valid, so the list stays hidden.
        type(input, "old acc");
        assertEquals("an invalid FAQ is never suggested", View.GONE, suggestions.getVisibility());
    }

    @Test
    public void anFaqAnswerIsLikedOrDisliked() {
        OPActivity support = openSupport();
        chatTab(support);
        // Sending a question's exact title brings that FAQ's answer as a bot row that carries like
        // and dislike buttons.
        send(support, "How do I change my password?");
        waitUntil("the FAQ answer", () -> row("choose a new password") != null);
        // row() builds a new view of the matching row, and its like button's click is what reaches
        // faqLikes with isLike "1".
        id(row("choose a new password"), "aihelp_msg_left_like").performClick();
        waitUntil("the like at the support desk", () -> supportUser().getJSONArray("faqLikes").size() == 1);
        assertEquals("1", supportUser().getJSONArray("faqLikes").getJSONObject(0).getString("isLike"));

        send(support, "How do I delete my account?");
        waitUntil("the second FAQ answer", () -> row("tap Delete account") != null);
        // A dislike opens a feedback dialog instead of recording the rating at once.
        id(row("tap Delete account"), "aihelp_msg_left_dislike").performClick();
        waitUntil("the feedback dialog", () -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) id(dialog.getWindow().getDecorView(), "aihelp_et_feedback_msg")).setText("I can't find Settings");
        // Confirming sends the typed message together with the disliked FAQ's id, and the dialog
        // is then expected to close.
        id(dialog.getWindow().getDecorView(), "aihelp_tv_feedback_yes").performClick();
        waitUntil("the feedback at the support server", () -> supportUser().getJSONArray("faqFeedback").size() == 1);
        JSONObject feedback = supportUser().getJSONArray("faqFeedback").getJSONObject(0);
        // The id asserted is the one recorded for the account-deletion FAQ answered above.
        assertEquals(1102, feedback.getIntValue("FaqId"));
        assertEquals("I can't find Settings", feedback.getString("Message"));
        waitUntil("the dialog closed", () -> !dialog.isShowing());
    }

    /** Types the text into the field a key at a time, as the keyboard does. */
    private void type(EditText input, String text) {
        for (char ch : text.toCharArray()) {
            // Appending one character at a time raises a text change for each key, as typing
            // would, instead of one change for the whole text.
            input.getText().append(ch);
        }
        // The condition is always true, so the call serves only to let queued work, such as the
        // suggestion update, run before the caller reads the list.
        waitUntil("the suggestions", () -> true);
    }
}
