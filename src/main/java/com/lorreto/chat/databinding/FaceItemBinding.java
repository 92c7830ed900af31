/*
 * Exposes nineteen views of one item layout as public final fields, set once by the constructor
 * from the views a concrete subclass has mapped. Callers get an instance through inflate, which
 * inflates R.layout.ck and returns whatever binding the data binding runtime builds for it. The
 * two inflate overloads differ only in which binding component they pass along.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorreto.chat.R;
import com.lorreto.chat.module.faceu.player.ShowVideoWrapPlayer;
import com.lorreto.chat.module.faceu.view.CardCoverLayout;
import com.lorreto.chat.module.faceu.view.FaceLayout;
import com.lorreto.chat.widget.RoundFrameLayout;

public abstract class FaceItemBinding extends ViewDataBinding {

  public final View backgroundView;
  public final RoundedImageView avatarImage;
  public final CardCoverLayout coverLayout;
  public final ImageView imageOne;
  public final ImageView imageTwo;
  public final FaceLayout faceLayout;
  public final Guideline guidelineOne;
  public final Guideline guidelineTwo;
  public final Guideline guidelineThree;
  public final Guideline guidelineFour;
  public final ImageView imageThree;
  public final ImageView imageFour;
  public final ShowVideoWrapPlayer videoPlayer;
  public final ImageView imageFive;
  public final ImageView imageSix;
  public final TextView titleView;
  public final CardView cardView;
  public final RoundFrameLayout frameLayout;
  public final View footerView;

  /**
   * Arguments are stored strictly by position; several share a type (seven ImageViews, four
   * Guidelines), so swapping two of them in a subclass call would still compile but bind the wrong
   * views.
   */
  protected FaceItemBinding(Object bindingComponent, View root, int localFieldCount, View backgroundView, RoundedImageView avatarImage, CardCoverLayout coverLayout, ImageView imageOne, ImageView imageTwo, FaceLayout faceLayout, Guideline guidelineOne, Guideline guidelineTwo, Guideline guidelineThree, Guideline guidelineFour, ImageView imageThree, ImageView imageFour, ShowVideoWrapPlayer videoPlayer, ImageView imageFive, ImageView imageSix, TextView titleView, CardView cardView, RoundFrameLayout frameLayout, View footerView) {
    // Must run first, since the base keeps the root and the count of observed fields; subclasses
    // pass 0 here when nothing is observed.
    super(bindingComponent, root, localFieldCount);
    this.backgroundView = backgroundView;
    this.avatarImage = avatarImage;
    this.coverLayout = coverLayout;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.faceLayout = faceLayout;
    this.guidelineOne = guidelineOne;
    this.guidelineTwo = guidelineTwo;
    this.guidelineThree = guidelineThree;
    this.guidelineFour = guidelineFour;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.videoPlayer = videoPlayer;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.titleView = titleView;
    this.cardView = cardView;
    this.frameLayout = frameLayout;
    this.footerView = footerView;
  }
  public static FaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers that never registered one still get a
    // binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null; it is passed unchanged to inflateInternal, which picks the
    // binding class for R.layout.ck.
    return ViewDataBinding.inflateInternal(inflater, R.layout.ck, root, attachToRoot, component);
  }
}
