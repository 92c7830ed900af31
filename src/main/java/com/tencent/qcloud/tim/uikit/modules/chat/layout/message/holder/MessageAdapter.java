/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

public interface MessageAdapter {
}
