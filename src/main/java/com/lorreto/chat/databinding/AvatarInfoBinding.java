/*
 * Holds typed references to four views of an avatar info layout: an avatar image, a
 * ConstraintLayout named root and two text views. A binding subclass looks the views up and passes
 * them to the protected constructor.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class AvatarInfoBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView level;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its observed-field tracking
   * from it; each view argument is stored as given.
   */
  protected AvatarInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatar, ConstraintLayout root, TextView nickname, TextView level) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.root = root;
    this.nickname = nickname;
    this.level = level;
  }
}
