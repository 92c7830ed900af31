/*
 * Maps RecyclerView positions onto a provider's message list shifted by one, with a fixed loading
 * row at position 0. setDataSource registers the adapter with the provider; until it runs, the
 * count is just the loading row. At bind time each message is marked as first in its sender's run
 * by comparing it with the row above, then aligned by sender and given the layout's style and
 * listener before the holder binds it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.MessageListProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.BaseMessageHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.BaseMessageViewHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.CollapsibleMessageHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * Rows of the message list: position 0 is the loading row shown while older messages load
 * (type -99), then one row per message of the provider, oldest first.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of position 0. It is negative, which keeps it apart from every type constant in
     * MessageInfo, all of which are 0 or higher.
     */
    public static final int TYPE_LOADING = -99;

    private final MessageLayout layout;
    private MessageListProvider provider;
    /**
     * Whether the loading row is shown expanded; read only when position 0 binds.
     */
    private boolean loading;

    public MessageListAdapter(MessageLayout layout) {
        this.layout = layout;
    }

    public void setDataSource(MessageListProvider provider) {
        this.provider = provider;
        // The provider is dereferenced here, so it must not be null. Registering lets the provider
        // notify this adapter of changes.
        provider.setAdapter(this);
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        // Skips the refresh when the state is unchanged; otherwise only row 0 is rebound.
        if (this.loading != loading) {
            this.loading = loading;
            notifyItemChanged(0);
        }
    }

    private List<MessageInfo> messages() {
        return provider == null ? null : provider.getMessages();
    }

    /** The message at an adapter position; null for the loading row or past the end. */
    public MessageInfo getItem(int position) {
        List<MessageInfo> messages = messages();
        // Adapter position p maps to message index p - 1. For example, with 3 messages, positions
        // 1 to 3 give indexes 0 to 2, while positions 0 and 4 give null.
        if (messages == null || position < 1 || position > messages.size()) {
            return null;
        }
        return messages.get(position - 1);
    }

    @Override
    public int getItemCount() {
        List<MessageInfo> messages = messages();
        // The +1 is the loading row, so the count is 1 even with no provider or no messages.
        return (messages == null ? 0 : messages.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on getItem returning a message for every position above 0 that RecyclerView asks
        // about, which holds while the count matches the provider's list.
        return position == 0 ? TYPE_LOADING : getItem(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseMessageViewHolder.MessageViewHolderFactory.create(parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseMessageViewHolder messageHolder = (BaseMessageViewHolder) holder;
        // Row 0 is cast to CollapsibleMessageHolder, so the factory must build one for type -99.
        // It is bound with a null message.
        if (position == 0) {
            ((CollapsibleMessageHolder) holder).setExpanded(loading);
            messageHolder.bind(null, position);
            return;
        }
        MessageInfo message = getItem(position);
        // At position 1 this is getItem(0), which is null, so the first message always starts a
        // group.
        MessageInfo previous = getItem(position - 1);
        // For example, the senders other, other, self give true, false, true.
        message.setFirstInGroup(previous == null || previous.isSelf() != message.isSelf());
        if (holder instanceof BaseMessageHolder) {
            // Own messages sit on the right, next to the right avatar.
            ((BaseMessageHolder) holder).messageContainer.setGravity(
                    (message.isSelf() ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        }
        // Style and listener are set again on every bind, since holders are reused across
        // positions, and they are set before bind so the holder has them when it binds.
        messageHolder.uiStyle = layout.getStyle();
        messageHolder.setListener(layout.getMessageListener());
        messageHolder.bind(message, position);
    }
}
