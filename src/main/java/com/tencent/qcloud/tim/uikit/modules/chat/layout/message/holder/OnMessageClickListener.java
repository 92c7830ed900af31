/*
 * Callback for a tap on a message; it receives the adapter and that message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface OnMessageClickListener {
    void onMessageClick(MessageAdapter adapter, MessageInfo message);
}
