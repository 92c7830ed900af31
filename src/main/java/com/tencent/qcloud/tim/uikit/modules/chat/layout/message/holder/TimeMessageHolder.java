package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/**
 * A row that shows only the time label (R.layout.ft), for types 256 and above.
 */
public class TimeMessageHolder extends MessageContentViewHolder {

    public TimeMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onContentInflated() {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
