package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.lorreto.chat.R;
import com.lorreto.chat.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A file message row: files are not opened in the chat, so it shows the file summary.
 */
public class FileMessageHolder extends BaseMessageHolder {

    private TextView contentView;

    public FileMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onContentInflated() {
        contentView = rootView.findViewById(R.id.tw);
    }

    @Override
    public void bindContent(MessageInfo msg, int position) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(ResourceUtils.getString(R.string.mt));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fp;
    }
}
