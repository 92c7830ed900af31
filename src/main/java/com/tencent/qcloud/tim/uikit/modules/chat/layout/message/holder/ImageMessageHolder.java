/*
 * Displays a gift-request message as an image. onContentInflated looks up the views once.
 * bindContent then loads the message's icon URL into the drawee view and sends taps on the
 * container to the shared item listener, passing the row's position and message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ImageMessageHolder extends BaseMessageHolder {

    private SimpleDraweeView imageView;
    private TextView contentText;
    private LinearLayout container;


    public ImageMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onContentInflated() {
        imageView = rootView.findViewById(R.id.p8);
        contentText=rootView.findViewById(R.id.a4b);
        container=rootView.findViewById(R.id.r6);
    }

    @Override
    public void bindContent(MessageInfo info, int position) {
        // The cast assumes this holder only receives messages whose data is a GiftRequestMessage;
        // any other data type throws ClassCastException.
        GiftRequestMessage message = (GiftRequestMessage) info.getData();
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageURI(message.iconUrl);
        // The click listener is replaced on each bind, so the captured position and info match the
        // row's current message after recycling.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position, info);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fu;
    }
}
