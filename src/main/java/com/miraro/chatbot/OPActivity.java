package com.miraro.chatbot;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.conversation.ClassifyFragment;
import com.miraro.chatbot.utils.ResourceLookup;
import com.miraro.chatbot.view.ChatViewManager;

/**
 * The support screen: a title bar over the FAQ tabs and the chat tab (ClassifyFragment), with the
 * intent's extras as the tabs' arguments (showType, userId, userName, ...). Started by
 * AiHelpApi.showFAQs.
 */
public class OPActivity extends ChatMainActivity {

    /**
     * Sees every touch of the screen before its views do.
     */
    public interface TouchListener {
        void onTouchEvent(MotionEvent event);
    }

    private TouchListener touchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLookup.getLayoutId(this, "aihelp_op_activity"));
        findViewById(ResourceLookup.getResId(this, "id", "aihelp_ib_op_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(ResourceLookup.getResId(this, "id", "aihelp_ib_op_faqlist")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(ResourceLookup.getResId(this, "id", "aihelp_tv_op_conversation")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatFragment page = ChatViewManager.getChatFragment();
                if (page != null) {
                    page.onConversationShowClick(v);
                }
            }
        });
        if (savedInstanceState == null) {
            ClassifyFragment tabs = new ClassifyFragment();
            Intent intent = getIntent();
            tabs.setArguments(intent.getExtras() == null ? new Bundle() : intent.getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceLookup.getResId(this, "id", "aihelp_op_content"), tabs)
                    .commit();
        }
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * On the chat tab the chat page handles back (leaving the conversation, or closing the screen
     * with a logout); on an FAQ tab back closes the screen.
     */
    @Override
    public void onBackPressed() {
        ChatFragment page = ChatViewManager.getChatFragment();
        if (ClassifyFragment.onLastTab && page != null && page.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
