/*
 * Abstract holder for six views of one layout, exposed as public final fields that are set once in
 * the constructor. The static inflate methods build an instance from R.layout.bx, and the
 * three-argument form supplies the default binding component.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ChatItemBinding2 extends ViewDataBinding {
  public final ImageView avatarImage;

  public final ImageView badgeImage;

  public final FrameLayout container;

  public final Space topSpacer;

  public final TextView titleText;

  public final Space bottomSpacer;

  protected ChatItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, ImageView badgeImage, FrameLayout container, Space topSpacer,
      TextView titleText, Space bottomSpacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.container = container;
    this.topSpacer = topSpacer;
    this.titleText = titleText;
    this.bottomSpacer = bottomSpacer;
  }

  public static ChatItemBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component. inflateInternal inflates R.layout.bx into root, attaching it only
   * when attachToRoot is true, and returns the binding for that layout cast to this type.
   */
  @Deprecated
  public static ChatItemBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.bx, root, attachToRoot, component);
  }
}
