/*
 * Binds a conversation to a full row showing avatar, title, last-message text, time, unread badge
 * and an at-mention notice. bind first rewrites the last message's extra text for type 275. It
 * then resets and fills the views, and finally applies the adapter's radius, text sizes and unread
 * setting, which can override earlier visibility. Subclasses add to a row through bindExtra, which
 * is called last.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorreto.chat.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateUtils;
import com.tencent.qcloud.tim.uikit.utils.UiStringUtils;

import java.util.Date;

/**
 * 完全体会话列表
 *   （带图标，标题，内容，时间，未读消息数量显示，置顶逻辑）
 */
public class FullConversationHolder extends ConversationViewHolder {
    protected LinearLayout container;
    public ConversationIconView iconView;
    protected TextView titleView;
    protected TextView contentView;
    protected TextView timeView;
    protected TextView unreadView;
    protected TextView atInfoView;

    public FullConversationHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.od);
        iconView = itemView.findViewById(R.id.hh);
        titleView = itemView.findViewById(R.id.hm);
        contentView = itemView.findViewById(R.id.hi);
        timeView = itemView.findViewById(R.id.hl);
        unreadView = itemView.findViewById(R.id.hn);
        atInfoView = itemView.findViewById(R.id.hg);
    }

    @Override
    public void bind(ConversationInfo conversation, int position) {
        MessageInfo messageInfo = conversation.getLastMessage();
        // For type 275 the extra text becomes a recall notice. It reads "You" when the current
        // user sent the message, and in groups it uses the formatted nickname, falling back to the
        // sender ID when the nickname is empty. Otherwise it is a generic line. setExtra changes
        // the shared MessageInfo, not just this row.
        if (messageInfo != null && messageInfo.getType() == 275) {
            if (messageInfo.isSelf()) {
                messageInfo.setExtra("You recalled a message");
            } else if (messageInfo.isGroup()) {
                String senderName = TextUtils.isEmpty(messageInfo.getNickName()) ? messageInfo.getSender() : messageInfo.getNickName();
                messageInfo.setExtra(UiStringUtils.formatName(senderName) + "Recalled a message");
            } else {
                messageInfo.setExtra("User recalled a message");
            }
        }
        if (conversation.isTop()) {
            container.setBackgroundColor(itemView.getResources().getColor(R.color.cn));
        } else {
            container.setBackgroundColor(Color.WHITE);
        }
        titleView.setText(conversation.getTitle());
        contentView.setText("");
        timeView.setText("");
        if (messageInfo != null) {
            if (messageInfo.getExtra() != null) {
                // The extra text is parsed as HTML, so any markup in it is rendered rather than
                // shown.
                contentView.setText(Html.fromHtml(messageInfo.getExtra().toString()));
                contentView.setTextColor(itemView.getResources().getColor(R.color.f5));
            }
            // getTime is treated as seconds, and the long multiplier keeps the product in long
            // arithmetic; for example, 1600 becomes 1,600,000 ms.
            timeView.setText(DateUtils.formatTime(new Date(messageInfo.getTime()  * 1000L)));
        }
        if (conversation.getUnRead() > 0) {
            unreadView.setVisibility(View.VISIBLE);
            // Counts above 99 show "99+", so 120 shows "99+" while 5 shows "5".
            if (conversation.getUnRead() > 99) {
                unreadView.setText("99+");
            } else {
                unreadView.setText(conversation.getUnRead() + "");
            }
        } else {
            unreadView.setVisibility(View.GONE);
        }
        // getAtInfoText must not be null; an empty string hides the notice.
        if (conversation.getAtInfoText().isEmpty()) {
            atInfoView.setVisibility(View.GONE);
        } else {
            atInfoView.setVisibility(View.VISIBLE);
            atInfoView.setText(conversation.getAtInfoText());
            atInfoView.setTextColor(Color.RED);
        }
        iconView.setRadius(adapter.getAvatarRadius());
        // A size of 0 means no override, which keeps the layout's own text size.
        if (adapter.getTimeTextSize() != 0) {
            timeView.setTextSize(adapter.getTimeTextSize());
        }
        if (adapter.getContentTextSize() != 0) {
            contentView.setTextSize(adapter.getContentTextSize());
        }

        if (adapter.getTitleTextSize() != 0) {
            titleView.setTextSize(adapter.getTitleTextSize());
        }

        // This runs after the badge is set, so hiding unread in the adapter wins over any count.
        if (!adapter.isShowUnread()) {
            unreadView.setVisibility(View.GONE);
        }

        if (conversation.getIconUrlList() != null) {
            iconView.setConversation(conversation);
        }
        bindExtra(conversation, position);
    }

    public void bindExtra(ConversationInfo conversation, int position) {
    }

}
