/*
 * Chat row holder that always shows one fixed string resource, whatever the message says, colored
 * by whether the message is the user's own.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.lorreto.chat.R;
import com.lorreto.chat.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class TipMessageViewHolder extends BaseMessageHolder {

    private TextView tipView;

    public TipMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr;
    }

    @Override
    public void onContentInflated() {
        tipView = rootView.findViewById(R.id.x6);
        tipView = rootView.findViewById(R.id.x6);
    }

    @Override
    public void bindContent(MessageInfo msg, int pos) {
        tipView.setVisibility(View.VISIBLE);
        // The message text is not consulted, so every tip row reads the same resource.
        tipView.setText(ResourceUtils.getString(R.string.ir));
        // A zero color in uiStyle leaves the layout's color unchanged.
        if (msg.isSelf()) {
            if (uiStyle.getRightTextColor() != 0) {
                tipView.setTextColor(uiStyle.getRightTextColor());
            }
        } else {
            if (uiStyle.getLeftTextColor() != 0) {
                tipView.setTextColor(uiStyle.getLeftTextColor());
            }
        }
    }
}
