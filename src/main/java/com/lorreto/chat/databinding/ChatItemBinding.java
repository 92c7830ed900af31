/*
 * Base binding for a chat item layout. It exposes fourteen views as public final fields: texts, an
 * avatar and a cover image, bubble and info layouts, action rows and others. bind(View) attaches a
 * binding to a view that was already inflated from that layout. ChatItemBindingImpl finds the
 * concrete views and hands them to the protected constructor.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorreto.chat.R;

public abstract class ChatItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ConstraintLayout bubbleLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout leftActions;

  @NonNull
  public final LinearLayout rightActions;

  @NonNull
  public final RoundedImageView cover;

  /**
   * Parameter order must match the argument order in ChatItemBindingImpl. Two TextView slots
   * swapped there would still compile and would bind the wrong views without any error.
   */
  protected ChatItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView timeText, SimpleDraweeView avatar, ConstraintLayout bubbleLayout,
      TextView contentText, AppCompatTextView titleText, ConstraintLayout infoLayout,
      TextView badgeText, View divider, TextView countText, ImageView statusIcon,
      LinearLayout leftActions, LinearLayout rightActions, RoundedImageView cover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.timeText = timeText;
    this.avatar = avatar;
    this.bubbleLayout = bubbleLayout;
    this.contentText = contentText;
    this.titleText = titleText;
    this.infoLayout = infoLayout;
    this.badgeText = badgeText;
    this.divider = divider;
    this.countText = countText;
    this.statusIcon = statusIcon;
    this.leftActions = leftActions;
    this.rightActions = rightActions;
    this.cover = cover;
  }

  /**
   * Passes the app-wide default DataBindingComponent, which is null unless one was set with
   * DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static ChatItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)} */
  @Deprecated
  public static ChatItemBinding bind(@NonNull View view, Object component) {
    // Asks ViewDataBinding.bind for the binding of the chat item layout resource and casts the
    // result, so the view must come from that layout.
    return (ChatItemBinding)bind(component, view, R.layout.e3);
  }
}
