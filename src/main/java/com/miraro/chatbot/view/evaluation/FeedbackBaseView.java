package com.miraro.chatbot.view.evaluation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.utils.ResourceLookup;

/**
 * One row of the chat list built from a layout found by name: the subclass finds its views
 * (initViews), loads what it shows (loadData), fills the views (bindData) and restores their state
 * (refreshView), in that order, when the row is made.
 */
public abstract class FeedbackBaseView {

    protected final Activity activity;
    protected final ChatMessage2 message;
    protected final View rootView;

    protected FeedbackBaseView(Activity activity, ChatMessage2 message, String layoutName) {
        this.activity = activity;
        this.message = message;
        this.rootView = LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, layoutName), null);
        initViews();
        loadData();
        bindData();
        refreshView();
    }

    protected void initViews() {
    }

    protected void loadData() {
    }

    protected void bindData() {
    }

    protected void refreshView() {
    }

    public View getView() {
        return rootView;
    }
}
