/*
 * Base binding for a share card layout with ten exposed views: two ConstraintLayouts, two images,
 * an action row and five text views. bind(View) wraps a view that was already inflated from that
 * layout. The concrete views arrive through the protected constructor.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ShareCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView counter;

  /**
   * Each view argument is stored as given, in parameter order. The order must match whichever
   * subclass supplies them, because several parameters share a type.
   */
  protected ShareCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView icon, ImageView preview, ConstraintLayout footer,
      LinearLayout actions, TextView title, TextView subtitle, TextView content,
      TextView timestamp, TextView counter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.preview = preview;
    this.footer = footer;
    this.actions = actions;
    this.title = title;
    this.subtitle = subtitle;
    this.content = content;
    this.timestamp = timestamp;
    this.counter = counter;
  }

  /**
   * Uses the default DataBindingComponent.
   */
  @NonNull
  public static ShareCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)} */
  @Deprecated
  public static ShareCardBinding bind(@NonNull View view, Object component) {
    // Unlike the other bind methods here, this one passes a literal layout resource id instead of
    // an R.layout constant. The value therefore does not follow any change to the generated
    // resource ids.
    return (ShareCardBinding)bind(component, view, 2131493043);
  }
}
