/*
 * Renders a video-call status message as one line of text and lets the user call back from it.
 * onContentInflated finds the text view and wires the call view's click to start a call with the
 * anchor of the chat that ChatManager reports as current, not the message's sender. bindContent
 * colours the text from uiStyle by side, then picks the wording from the message's call status.
 * Most statuses show one of two descriptions, depending on whether the message is the user's own;
 * an accepted call shows a formatted string with the duration.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.lorreto.chat.R;
import com.lorreto.chat.data.model.anchor.AnchorInfo;
import com.lorreto.chat.module.live.PitpatLiveActivity;
import com.lorreto.chat.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class VideoCallStatusHolder extends BaseMessageHolder {

    private TextView statusText;

    public VideoCallStatusHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onContentInflated() {
        statusText = rootView.findViewById(R.id.x6);

        // The listener is set once at inflation rather than per bind because it reads no message
        // data. It does nothing if there is no current chat or that chat has no anchor info.
        View callView = rootView.findViewById(R.id.a6t);
        callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatInfo chatInfo = ChatManager.getInstance().getCurrentChatInfo();
                if (chatInfo != null) {
                    AnchorInfo anchorInfo = chatInfo.getAnchorInfo();
                    if (anchorInfo != null) {
                        PitpatLiveActivity.makeCall(statusText.getContext(), anchorInfo, null);
                    }
                }
            }
        });
    }

    @Override
    public void bindContent(final MessageInfo msg, int position) {
        VideoCallStatusMessage message = (VideoCallStatusMessage) msg.getData();
        statusText.setVisibility(View.VISIBLE);
        if (msg.isSelf()) {
            // A colour of zero is treated as not configured, and the text colour is left as it is.
            if (uiStyle.getRightTextColor() != 0) {
                statusText.setTextColor(uiStyle.getRightTextColor());
            }
        } else {
            if (uiStyle.getLeftTextColor() != 0) {
                statusText.setTextColor(uiStyle.getLeftTextColor());
            }
        }
        int msgStatus = message.getCallStatus();
        boolean isSelf = msg.isSelf();

        // ADescription is used for the user's own messages and BDescription for the other side's.
        // For example, a cancelled call sent by the user shows CallWithCancel.ADescription.
        if (msgStatus == VideoCallStatusMessage.NewStatus.CallWithCancel.status) {
            if (isSelf) {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithCancel.ADescription);
            } else {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithCancel.BDescription);
            }
        } else if (msgStatus == VideoCallStatusMessage.NewStatus.CallWithError.status) {
            if (isSelf) {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithError.ADescription);
            } else {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithError.BDescription);
            }
        } else if (msgStatus == VideoCallStatusMessage.NewStatus.CallWithNoAnswer.status) {
            if (isSelf) {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithNoAnswer.ADescription);
            } else {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithNoAnswer.BDescription);
            }
        } else if (msgStatus == VideoCallStatusMessage.NewStatus.CallWithOffline.status) {
            if (isSelf) {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithOffline.ADescription);
            } else {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithOffline.BDescription);
            }
        } else if (msgStatus == VideoCallStatusMessage.NewStatus.CallWithBusy.status) {
            if (isSelf) {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithBusy.ADescription);
            } else {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithBusy.BDescription);
            }
        } else if (msgStatus == VideoCallStatusMessage.NewStatus.CallWithRejected.status) {
            if (isSelf) {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithRejected.ADescription);
            } else {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithRejected.BDescription);
            }
        } else if (msgStatus == VideoCallStatusMessage.NewStatus.CallWithOtherAccept.status) {
            // Only this status ignores isSelf; the duration is formatted into the R.string.b0
            // pattern. A status matching none of these branches sets no text, so the view keeps
            // its current text.
            statusText.setText(String.format(ResourceUtils.getString(R.string.b0), message.getDuration()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr;
    }
}
