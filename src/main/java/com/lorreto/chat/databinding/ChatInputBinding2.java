/*
 * Holds four views of one layout as public fields, and its static inflate methods create the
 * concrete binding for that layout.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ChatInputBinding2 extends ViewDataBinding {

  public final TextView titleView;
  public final EditText inputField;
  public final TextView subtitleView;
  public final TextView timeView;

  protected ChatInputBinding2(Object bindingComponent, View root, int localFieldCount, TextView titleView, EditText inputField, TextView subtitleView, TextView timeView) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.inputField = inputField;
    this.subtitleView = subtitleView;
    this.timeView = timeView;
  }
  public static ChatInputBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null if none was set, and delegates to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ChatInputBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.bm into root, attaching only when attachToRoot is true and root is
    // non-null, and returns the binding built for that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.bm, root, attachToRoot, component);
  }
}
