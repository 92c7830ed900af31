/*
 * Base binding for a user card layout with seven exposed views: the root ConstraintLayout, a level
 * icon, an avatar, a background image and three text views. bind(View) attaches it to a view
 * inflated from that layout. UserCardBindingImpl supplies the views through the protected
 * constructor.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorreto.chat.R;

public abstract class UserCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final SimpleDraweeView background;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView description;

  /**
   * Here the root parameter is the layout root itself, because UserCardBindingImpl passes slot 0
   * for it.
   */
  protected UserCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView levelIcon, TextView nickname, RoundedImageView avatar,
      SimpleDraweeView background, TextView subtitle, TextView description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.levelIcon = levelIcon;
    this.nickname = nickname;
    this.avatar = avatar;
    this.background = background;
    this.subtitle = subtitle;
    this.description = description;
  }

  /**
   * Uses the default DataBindingComponent.
   */
  @NonNull
  public static UserCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)} */
  @Deprecated
  public static UserCardBinding bind(@NonNull View view, Object component) {
    // Looks up the binding for the user card layout resource and casts it to UserCardBinding.
    return (UserCardBinding)bind(component, view, R.layout.e5);
  }
}
