/*
 * Base binding for a voice item layout with three views: a voice icon, a divider and a duration
 * text. bind(View) attaches it to a view already inflated from that layout.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class VoiceItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView voiceIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView durationText;

  /**
   * Views are stored in parameter order, which VoiceItemBindingImpl's casts must follow.
   */
  protected VoiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView voiceIcon, View divider, TextView durationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.voiceIcon = voiceIcon;
    this.divider = divider;
    this.durationText = durationText;
  }

  @NonNull
  public static VoiceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)} */
  @Deprecated
  public static VoiceItemBinding bind(@NonNull View view, Object component) {
    // Looks up the binding for the voice item layout resource and casts it to VoiceItemBinding.
    return (VoiceItemBinding)bind(component, view, R.layout.e2);
  }
}
