/*
 * Sets up the message RecyclerView with a vertical layout that fills from the bottom. It fires a
 * load-more callback when scrolling stops at the top, and holds a row listener that others read
 * through getMessageListener. Text colours for each side go to the style held by MessageLayoutUI,
 * and scrollToEnd jumps to the last row.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * The chat's message list. Scrolling to its top asks the listener set with setOnLoadMoreListener
 * for older messages.
 */
public class MessageLayout extends MessageLayoutUI {
    private MessageListener listener;
    private Runnable loadMoreListener;

    /** Taps on a row: its content (onItemClick), its avatar, or a long press on it (onMessageAction). */
    public interface MessageListener {
        void onItemClick(View view, int position, MessageInfo messageInfo);

        void onAvatarClick(View view, int position, MessageInfo messageInfo);

        void onMessageAction(View view, int position, MessageInfo messageInfo);
    }

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short chat against the bottom, next to the input, with the
        // newest rows in view.
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only once scrolling has stopped and the list cannot move further up, and
                // only when a listener has been set.
                if (newState == SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1) && loadMoreListener != null) {
                    loadMoreListener.run();
                }
            }
        });
    }

    public void setOnItemClickListener(MessageListener listener) {
        this.listener = listener;
    }

    public MessageListener getMessageListener() {
        return listener;
    }

    public void setOnLoadMoreListener(Runnable loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setRightChatContentFontColor(int color) {
        style.setRightTextColor(color);
    }

    public void setLeftChatContentFontColor(int color) {
        style.setLeftTextColor(color);
    }

    public void scrollToEnd() {
        // Does nothing with no adapter or no rows, where the last position would be -1.
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }
}
