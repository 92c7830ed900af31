/*
 * Shows one FAQ, named by the faqId extra that start() sets, in a WebView. load() takes the FAQ's
 * HTML from ChatDataManager, then ChatContentManager, and falls back to the server page from
 * ElvaMqtt only when neither holds a non-blank description. A loading dialog covers the screen
 * until the WebView finishes a page. Tapping yes or no stores the choice locally, reports it on a
 * background thread and hides the question bar.
 */
package com.miraro.chatbot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miraro.chatbot.dialog.LoadingDialog;
import com.miraro.chatbot.faq.model.ChatRecord;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.session.ChatContentManager;
import com.miraro.chatbot.session.ChatDataManager;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.ElvaStatsReporter;
import com.miraro.chatbot.utils.ResourceLookup;
import com.miraro.chatbot.view.ChatViewManager;

/**
 * One FAQ on a screen of its own (a bot answer's FAQ link): its text from the FAQ stores, or its
 * page from the server, and "Was this helpful?" below it.
 */
public class FAQActivity extends Activity {

    /**
     * Where the last FAQ was opened from: 1 a chat message, 2 after a rating.
     */
    public static int sourceFlag = 1;

    private WebView webView;
    private View helpfulBar;
    private LoadingDialog loadingDialog;
    private String faqId;

    public static void start(Context context, String faqId) {
        Intent intent = new Intent(context, FAQActivity.class);
        intent.putExtra("faqId", faqId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance with ChatViewManager; onDestroy clears the same instance.
        ChatViewManager.setFaqActivity(this);
        ChatViewManager.setCurrentActivity(this);
        // Layout and view ids are looked up by name at run time through ResourceLookup.
        setContentView(ResourceLookup.getLayoutId(this, "aihelp_faq_activity"));
        faqId = getIntent().getStringExtra("faqId");
        webView = (WebView) findViewById(ResourceLookup.getResId(this, "id", "aihelp_faq_web"));
        helpfulBar = findViewById(ResourceLookup.getResId(this, "id", "aihelp_ll_faq_helpful"));
        findViewById(ResourceLookup.getResId(this, "id", "aihelp_tv_faq_yes")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate(true);
            }
        });
        findViewById(ResourceLookup.getResId(this, "id", "aihelp_tv_faq_no")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate(false);
            }
        });
        loadingDialog = new LoadingDialog(this);
        // Stays up until onPageFinished or onDestroy dismisses it.
        loadingDialog.showLoading("");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once for one load, so only the first call
                // dismisses.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        load();
    }

    private void load() {
        // The local FAQ item is tried first, then the category store.
        ChatRecord record = new ChatDataManager().getItem(faqId);
        if (record == null) {
            record = new ChatContentManager().findCategory(faqId);
        }
        // A blank description counts as missing, so the server page is shown instead.
        if (record != null && !ChatUtils.isBlank(record.getDescription())) {
            webView.loadDataWithBaseURL(null, record.getDescription(), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(ElvaMqtt.getFaqUrl(faqId));
        }
    }

    private void rate(final boolean helpful) {
        try {
            // Storing can throw; catching it lets the server report and the hidden bar still
            // happen.
            new ChatDataManager().storeFlag(faqId, helpful);
        } catch (Exception e) {
            // the FAQ store is not loaded: only the server learns the choice
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Network work runs off the main thread; "1" means helpful, "2" not helpful.
                ElvaStatsReporter.reportFaqOperation(faqId, helpful ? "1" : "2");
            }
        }).start();
        // Hidden after one answer so the same visit cannot rate twice.
        helpfulBar.setVisibility(View.GONE);
    }

    /**
     * Feedback on this FAQ has been sent: it is not asked for again.
     */
    public void onFeedbackSubmitted(String createTime) {
        helpfulBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ChatViewManager.clearFaqActivity(this);
        // Releases the WebView before the activity finishes tearing down.
        webView.destroy();
        super.onDestroy();
    }
}
