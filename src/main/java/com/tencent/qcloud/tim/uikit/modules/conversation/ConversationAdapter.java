/*
 * Adapter over its own copy of a conversation list. Each row inflates the same item layout and
 * uses a simple or full holder, chosen by the flag given at construction. Holders get this adapter
 * through bindAdapter so they can read the radius, text sizes and unread flag; the sizes and flag
 * are fixed in this class.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationViewHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.FullConversationHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.SimpleConversationHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.BaseConversationHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The kit's conversation list: full rows (icon, title, last message, time, unread count), or
 * simple rows without message and time. A size of 0 keeps the row layout's own text size.
 */
public class ConversationAdapter extends BaseConversationHolder {
    /**
     * Owned copy that setDataSource clears and refills. Later changes to the caller's list are not
     * seen until the next call.
     */
    private final List<ConversationInfo> conversations = new ArrayList<>();
    private final boolean simpleRows;
    private final int avatarRadius;

    public ConversationAdapter(boolean simpleRows, int avatarRadius) {
        this.simpleRows = simpleRows;
        this.avatarRadius = avatarRadius;
    }

    public void setDataSource(List<ConversationInfo> list) {
        conversations.clear();
        // The list must not be null; the old rows are already cleared by the time it is read.
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    public int getAvatarRadius() {
        return avatarRadius;
    }

    public int getTimeTextSize() {
        return 0;
    }

    public int getContentTextSize() {
        return 0;
    }

    public int getTitleTextSize() {
        return 0;
    }

    /**
     * Always true here, so unread counts show wherever a holder checks this.
     */
    public boolean isShowUnread() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tim_conversation_item, parent, false);
        // The choice depends only on simpleRows, so every row of one adapter uses the same holder
        // kind and no view types are needed.
        ConversationViewHolder holder = simpleRows ? new SimpleConversationHolder(view) : new FullConversationHolder(view);
        // Gives the holder this adapter so it can read the getters above.
        holder.bindAdapter(this);
        return holder;
    }

    /**
     * The position indexes the copied list directly; this list has no header row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ConversationViewHolder) holder).bind(conversations.get(position), position);
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }
}
