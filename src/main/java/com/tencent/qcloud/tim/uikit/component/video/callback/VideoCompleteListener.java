/*
 * Callback type with a single no-argument method, onComplete.
 */
package com.tencent.qcloud.tim.uikit.component.video.callback;

public interface VideoCompleteListener {
  void onComplete();
}
