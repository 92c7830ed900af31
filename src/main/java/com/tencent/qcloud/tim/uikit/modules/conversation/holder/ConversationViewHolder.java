/*
 * Abstract RecyclerView holder for conversation rows. Subclasses fill views in bind and read
 * display settings from the adapter passed to bindAdapter, so bindAdapter must run before bind.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public abstract class ConversationViewHolder extends RecyclerView.ViewHolder {
    protected View itemView;
    protected ConversationAdapter adapter;

    public ConversationViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;

    }

    public abstract void bind(ConversationInfo conversation, int position);

    /**
     * The cast throws ClassCastException for any adapter that is not a ConversationAdapter.
     */
    public void bindAdapter(RecyclerView.Adapter adapter) {
        this.adapter = (ConversationAdapter) adapter;
    }

}
