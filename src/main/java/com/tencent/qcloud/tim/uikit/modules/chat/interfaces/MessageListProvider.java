/*
 * Contract for a component that takes a MessageListAdapter through setAdapter and exposes its
 * messages as a MessageInfo list.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public interface MessageListProvider {

     void setAdapter(MessageListAdapter adapter);
     List<MessageInfo> getMessages();

}
