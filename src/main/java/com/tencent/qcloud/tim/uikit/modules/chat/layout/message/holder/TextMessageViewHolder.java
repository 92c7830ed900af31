/*
 * Chat row holder for text messages. It moves its TextView into the content container and sets the
 * message text, swapping one particular string for an HTML-rendered replacement. It then applies
 * the uiStyle size and a color that depends on the sender's side.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorreto.chat.R;
import com.lorreto.chat.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.UiStringUtils;

public class TextMessageViewHolder extends BaseMessageHolder implements MessageAdapter {
    private TextView contentView;
    private MessageInfo message;
    private int position;

    public TextMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onContentInflated() {
        contentView = rootView.findViewById(R.id.tw);
    }

    @Override
    public void bind(MessageInfo msg, int pos) {
        // Keeps the message and position on the holder before the base class performs its binding.
        this.message = msg;
        this.position = pos;
        super.bind(msg, pos);
    }

    @Override
    public void bindContent(MessageInfo msg, int pos) {
        // A View may have only one parent, so contentView is detached from any previous parent;
        // addView would otherwise throw IllegalStateException.
        contentContainer.removeAllViews();
        if (contentView.getParent() != null) {
            ((ViewGroup)contentView.getParent()).removeView(contentView);
        }
        contentContainer.addView(contentView);

        contentView.setVisibility(View.VISIBLE);
        if (msg.getContent() != null) {
            // Content exactly equal to string R.string.mr is displayed as R.string.nn converted to
            // HTML instead of the raw text.
            if (TextUtils.equals(ResourceUtils.getString(R.string.mr), msg.getContent().toString())) {
                contentView.setText(Html.fromHtml(UiStringUtils.toHtmlText(ResourceUtils.getString(R.string.nn))));
            } else {
                contentView.setText(msg.getContent().toString());
            }
        }
        // Zero means uiStyle sets no size, so the layout's value is kept.
        if (uiStyle.getTextSize() != 0) {
            contentView.setTextSize(uiStyle.getTextSize());
        }
        if (msg.isSelf()) {
            if (uiStyle.getRightTextColor() != 0) {
                contentView.setTextColor(uiStyle.getRightTextColor());
            }
        } else {
            if (uiStyle.getLeftTextColor() != 0) {
                contentView.setTextColor(uiStyle.getLeftTextColor());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fp;
    }
}
