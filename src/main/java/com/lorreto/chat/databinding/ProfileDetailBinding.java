/*
 * Abstract holder for a profile card's thirteen views, kept in public final fields that are set
 * once in the constructor: avatar and background images, an action button, a Lottie view and a set
 * of text fields. The static inflate methods create an instance from R.layout.cj, and the shorter
 * overload fills in the default binding component.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

public abstract class ProfileDetailBinding extends ViewDataBinding {
  public final SimpleDraweeView avatarImage;

  public final Button actionButton;

  public final LottieAnimationView lottieView;

  public final SimpleDraweeView backgroundImage;

  /**
   * Three of the text fields (nameText, levelText and ageText) are typed AppCompatTextView rather
   * than plain TextView, so callers can use the AppCompat API on them without a cast.
   */
  public final AppCompatTextView nameText;

  public final TextView bioText;

  public final AppCompatTextView levelText;

  public final TextView followText;

  public final TextView fansText;

  public final TextView likeText;

  public final AppCompatTextView ageText;

  public final TextView cityText;

  public final TextView tagText;

  protected ProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarImage, Button actionButton, LottieAnimationView lottieView,
      SimpleDraweeView backgroundImage, AppCompatTextView nameText, TextView bioText,
      AppCompatTextView levelText, TextView followText, TextView fansText, TextView likeText,
      AppCompatTextView ageText, TextView cityText, TextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.actionButton = actionButton;
    this.lottieView = lottieView;
    this.backgroundImage = backgroundImage;
    this.nameText = nameText;
    this.bioText = bioText;
    this.levelText = levelText;
    this.followText = followText;
    this.fansText = fansText;
    this.likeText = likeText;
    this.ageText = ageText;
    this.cityText = cityText;
    this.tagText = tagText;
  }

  public static ProfileDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.cj into root, attaching only when attachToRoot is true. The result is the
   * binding mapped to that layout, cast to ProfileDetailBinding, with the given component passed
   * through to it.
   */
  @Deprecated
  public static ProfileDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.cj, root, attachToRoot, component);
  }
}
