package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 会话列表适配器的抽象基类
 */
public abstract class BaseConversationHolder extends RecyclerView.Adapter {
}
