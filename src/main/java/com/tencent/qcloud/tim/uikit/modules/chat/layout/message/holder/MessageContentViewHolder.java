/*
 * Row holder for messages that have a timestamp label and a content area. The constructor finds
 * the time label and the container. If the subclass gives a non-zero layout id, it inflates that
 * layout into the container once and then calls onContentInflated. bind styles the time label and
 * hides it when the message is less than five minutes after the previous item.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorreto.chat.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateUtils;

import java.util.Date;

/**
 * 消息元素的基类
 */
public abstract class MessageContentViewHolder extends BaseMessageViewHolder {

    public TextView timeView;

    public FrameLayout contentContainer;

    public MessageContentViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        timeView = itemView.findViewById(R.id.fh);
        contentContainer = itemView.findViewById(R.id.tx);
        // Runs inside the constructor, so a subclass's getLayoutId and onContentInflated run
        // before that subclass's field initializers and constructor body.
        initLayout();
    }

    /**
     * 填充内容区域
     */
    private void inflateContent(int layoutId) {
        // Inflates only into an empty container, so the content is added once. onContentInflated
        // is still called after this check.
        if (contentContainer.getChildCount() == 0) {
            View.inflate(rootView.getContext(), layoutId, contentContainer);
        }
        onContentInflated();
    }

    /**
     * 填充内容
     */
    public abstract void onContentInflated();

    private void initLayout() {
        // A layout id of 0 skips inflation and the onContentInflated call entirely.
        if (getLayoutId() != 0) {
            inflateContent(getLayoutId());
        }
    }

    /**
     * 内容ID
     */
    public abstract int getLayoutId();

    /**
     * Bind data to UI
     */
    @Override
    public void bind(MessageInfo msg, int position) {
        // Each style value applies only when it is set (non-null or non-zero); otherwise the
        // layout's own look stays.
        if (uiStyle.getTimeBackground() != null) {
            timeView.setBackground(uiStyle.getTimeBackground());
        }
        if (uiStyle.getTimeTextColor() != 0) {
            timeView.setTextColor(uiStyle.getTimeTextColor());
        }
        if (uiStyle.getTimeTextSize() != 0) {
            timeView.setTextSize(uiStyle.getTimeTextSize());
        }
        // Positions 0 and 1 always show the time. Times are in seconds: for a previous item at
        // 1000 and this one at 1250, the gap is 250 < 300, so the label is hidden; at 1400 the gap
        // is 400 and it is shown.
        if (position > 1) {
            MessageInfo msgInfo = adapter.getItem(position - 1);
            // If the previous item is null, visibility is left as it was from the row's last bind.
            if (msgInfo != null) {
                if ((msg.getTime() - msgInfo.getTime()) < 5 * 60) {
                    timeView.setVisibility(View.GONE);
                } else {
                    timeView.setVisibility(View.VISIBLE);
                    // Multiplying by 1000L makes the seconds-to-milliseconds product a long before
                    // it builds the Date.
                    timeView.setText(DateUtils.format(new Date(msg.getTime() * 1000L)));
                }
            }
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtils.format(new Date(msg.getTime() * 1000L)));
        }

    }
}
