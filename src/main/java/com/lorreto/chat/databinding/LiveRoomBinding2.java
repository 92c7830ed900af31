/*
 * Abstract holder for the views of a live room layout, among them an appear animation, a ripple
 * background, several avatar images and a Lottie view, each kept in a public final field. Besides
 * the views, it carries one mutable value, a LiveActionListener, which subclasses receive through
 * setViewModel. The class is abstract, its constructor is protected and it has no inflate methods,
 * so instances come only from subclasses.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorreto.chat.module.live.keyboard.LiveActionListener;
import com.lorreto.chat.widget.AppearLottieAnimationView;
import com.lorreto.chat.widget.RippleBackground;

public abstract class LiveRoomBinding2 extends ViewDataBinding {
  public final AppearLottieAnimationView appearAnimation;

  public final ConstraintLayout contentLayout;

  /**
   * This is just one of the passed views; nothing in this class ties it to the view given as
   * _root.
   */
  public final ConstraintLayout rootLayout;

  public final View overlayView;

  public final RippleBackground rippleView;

  /**
   * A Guideline only positions other constrained views and is never drawn itself.
   */
  public final Guideline guideline;

  public final View footerView;

  public final SimpleDraweeView avatarImage;

  public final SimpleDraweeView coverImage;

  public final RoundedImageView roundAvatar;

  public final ImageView iconStart;

  public final ImageView iconEnd;

  public final LinearLayout infoLayout;

  public final LinearLayout actionLayout;

  public final ConstraintLayout bottomLayout;

  public final Space spacer;

  public final TextView nameText;

  public final TextView titleText;

  public final TextView countText;

  public final LinearLayout tagLayout;

  public final ImageView closeIcon;

  public final LottieAnimationView lottieView;

  /**
   * The only field that is not final. It is null until a value is stored, while the view fields
   * never change after construction.
   */
  protected LiveActionListener viewModel;

  protected LiveRoomBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppearLottieAnimationView appearAnimation, ConstraintLayout contentLayout,
      ConstraintLayout rootLayout, View overlayView, RippleBackground rippleView,
      Guideline guideline, View footerView, SimpleDraweeView avatarImage,
      SimpleDraweeView coverImage, RoundedImageView roundAvatar, ImageView iconStart,
      ImageView iconEnd, LinearLayout infoLayout, LinearLayout actionLayout,
      ConstraintLayout bottomLayout, Space spacer, TextView nameText, TextView titleText,
      TextView countText, LinearLayout tagLayout, ImageView closeIcon,
      LottieAnimationView lottieView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appearAnimation = appearAnimation;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
    this.overlayView = overlayView;
    this.rippleView = rippleView;
    this.guideline = guideline;
    this.footerView = footerView;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.roundAvatar = roundAvatar;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.infoLayout = infoLayout;
    this.actionLayout = actionLayout;
    this.bottomLayout = bottomLayout;
    this.spacer = spacer;
    this.nameText = nameText;
    this.titleText = titleText;
    this.countText = countText;
    this.tagLayout = tagLayout;
    this.closeIcon = closeIcon;
    this.lottieView = lottieView;
  }

  /**
   * Implementations decide how the listener is stored and bound. Nothing here rejects a null
   * argument.
   */
  public abstract void setViewModel(LiveActionListener viewModel);
}
