package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.lorreto.chat.R;
import com.lorreto.chat.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A video call invitation row ("virtual_video"). TIMSdk starts the call itself when the invitation
 * arrives, so the row only tells of it.
 */
public class VideoCallInviteHolder extends BaseMessageHolder {

    private TextView textView;

    public VideoCallInviteHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onContentInflated() {
        textView = rootView.findViewById(R.id.x6);
    }

    @Override
    public void bindContent(MessageInfo msg, int position) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(ResourceUtils.getString(R.string.mp));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr;
    }
}
