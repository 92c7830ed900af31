/*
 * Shows a message whose data is a GiftMessage as a single image, loaded from its imageUrl into a
 * SimpleDraweeView, on top of the shared row binding.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class FaceMessageHolder extends BaseMessageHolder {

    private SimpleDraweeView imageView;

    public FaceMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onContentInflated() {
        imageView = rootView.findViewById(R.id.h_);
    }

    @Override
    public void bindContent(MessageInfo msg, int position) {

        // The cast throws if the message data is not a GiftMessage, so this holder must only be
        // bound to such messages.
        final GiftMessage imageMessage = (GiftMessage) msg.getData();

        imageView.setVisibility(View.VISIBLE);

        imageView.setImageURI(imageMessage.imageUrl);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fk;
    }
}
