/*
 * Chat row holder that renders message content through FaceUtils.setFaceText and applies the
 * shared uiStyle's text size and a color that depends on the sender's side.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.lorreto.chat.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class EmojiMessageViewHolder extends BaseMessageHolder {

    private TextView textView;

    public EmojiMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onContentInflated() {
        textView = rootView.findViewById(R.id.tw);
    }

    @Override
    public void bindContent(final MessageInfo msg, int pos) {
        textView.setVisibility(View.VISIBLE);
        if (msg.getContent() != null) {
            FaceUtils.setFaceText(textView, msg.getContent().toString(), false);
        }
        // A zero size or color in uiStyle means no override, so the layout's default stays.
        if (uiStyle.getTextSize() != 0) {
            textView.setTextSize(uiStyle.getTextSize());
        }
        // The user's own messages take the right-side color, and others take the left-side color.
        if (msg.isSelf()) {
            if (uiStyle.getRightTextColor() != 0) {
                textView.setTextColor(uiStyle.getRightTextColor());
            }
        } else {
            if (uiStyle.getLeftTextColor() != 0) {
                textView.setTextColor(uiStyle.getLeftTextColor());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fp;
    }
}
