/*
 * Binds a conversation to a compact row with avatar, title, unread badge and pinned background.
 * Unlike the full holder it reads no last message: content and time are always cleared, so they
 * stay empty, and the adapter supplies only text sizes. adapter must be set through bindAdapter
 * before bind.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorreto.chat.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * 简单会话列表
 *   （带图标，标题，未读消息数量显示，置顶逻辑）
 */
public class SimpleConversationHolder extends ConversationViewHolder {
    protected LinearLayout container;
    protected ConversationIconView iconView;
    protected TextView titleView;
    protected TextView contentView;
    protected TextView timeView;
    protected TextView unreadView;


    public SimpleConversationHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.od);
        iconView = itemView.findViewById(R.id.hh);
        titleView = itemView.findViewById(R.id.hm);
        contentView = itemView.findViewById(R.id.hi);
        timeView = itemView.findViewById(R.id.hl);
        unreadView = itemView.findViewById(R.id.hn);
    }

    @Override
    public void bind(ConversationInfo conversation, int position) {
        // Both branches set the background, since a recycled row may have been pinned before.
        if (conversation.isTop()) {
            container.setBackgroundColor(itemView.getResources().getColor(R.color.cn));
        } else {
            container.setBackgroundColor(Color.WHITE);
        }
        // The avatar is set on every bind, with no check on the icon list.
        iconView.setConversation(conversation);
        titleView.setText(conversation.getTitle());
        contentView.setText("");
        timeView.setText("");
        // More than 99 unread shows "99+", so 150 shows "99+"; zero or less hides the badge.
        if (conversation.getUnRead() > 0) {
            unreadView.setVisibility(View.VISIBLE);
            if (conversation.getUnRead() > 99) {
                unreadView.setText("99+");
            } else {
                unreadView.setText(conversation.getUnRead() + "");
            }
        } else {
            unreadView.setVisibility(View.GONE);
        }
        // Zero sizes leave the layout defaults; nonzero values override them on every bind.
        if (adapter.getTimeTextSize() != 0) {
            timeView.setTextSize(adapter.getTimeTextSize());
        }
        if (adapter.getContentTextSize() != 0) {
            contentView.setTextSize(adapter.getContentTextSize());
        }

        if (adapter.getTitleTextSize() != 0) {
            titleView.setTextSize(adapter.getTitleTextSize());
        }
    }

}
