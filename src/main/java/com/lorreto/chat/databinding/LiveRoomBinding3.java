/*
 * Holds thirty-nine views of one screen as public final fields plus a LiveCallback view model. The
 * constructor only stores the view references it is given, in the order given, and leaves all
 * binding logic to subclasses. A subclass supplies the views it mapped from the layout and
 * implements setViewModel to store the callback in mViewModel and react to it. No layout inflation
 * happens in this type; it expects views that already exist.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.lorreto.chat.module.live.keyboard.LiveCallback;
import com.lorreto.chat.module.live.view.ClockCountDownView;
import com.lorreto.chat.module.live.view.GiftsView;
import com.lorreto.chat.module.live.view.VideoChatInputView;
import com.lorreto.chat.widget.CountDownRing;
import com.lorreto.chat.widget.notify.TrumpetQueueView;

public abstract class LiveRoomBinding3 extends ViewDataBinding {

  public final SimpleDraweeView avatarView;
  public final TextView nameView;
  public final TextView levelView;
  public final FrameLayout giftPanel;
  public final SwitchButton muteSwitch;
  public final CountDownRing countDownRing;
  public final ConstraintLayout contentLayout;
  public final ImageView closeButton;
  public final ClockCountDownView clockView;
  public final LottieAnimationView animationView;
  public final GiftsView giftsView;
  public final VideoChatInputView chatInput;
  public final ImageView micButton;
  public final ImageView cameraButton;
  public final ImageView shareButton;
  public final ImageView giftButton;
  public final ImageView followButton;
  public final SimpleDraweeView coverImage;
  public final ImageView flashButton;
  public final ImageView beautyButton;
  public final ImageView filterButton;
  public final RecyclerView messageList;
  public final Space topSpacer;
  public final SVGAImageView svgaView;
  public final Space bottomSpacer;
  public final TrumpetQueueView trumpetView;
  public final TextView onlineCountView;
  public final TextView giftCountView;
  public final TextView likeCountView;
  public final FrameLayout bannerLayout;
  public final ImageView bannerImage;
  public final TextView bannerTitle;
  public final LinearLayout bannerContainer;
  public final View bannerDivider;
  public final FrameLayout overlayLayout;
  public final ImageView backgroundImage;
  public final SimpleDraweeView thumbnailView;
  public final ConstraintLayout panelLayout;
  /**
   * Shows how long the call has lasted; the call screens write it every second.
   */
  public final TextView durationText;
  /**
   * Kept by the subclass's setViewModel; it starts as null until that method runs, and can be set
   * back to null later.
   */
  protected LiveCallback mViewModel;

  /**
   * The thirty-nine view arguments map one to one, by position, onto the fields of the same name;
   * many share a type, such as ImageView and TextView, so a misordered subclass call would compile
   * and bind the wrong views.
   */
  protected LiveRoomBinding3(Object bindingComponent, View root, int localFieldCount, SimpleDraweeView avatarView, TextView nameView, TextView levelView, FrameLayout giftPanel, SwitchButton muteSwitch, CountDownRing countDownRing, ConstraintLayout contentLayout, ImageView closeButton, ClockCountDownView clockView, LottieAnimationView animationView, GiftsView giftsView, VideoChatInputView chatInput, ImageView micButton, ImageView cameraButton, ImageView shareButton, ImageView giftButton, ImageView followButton, SimpleDraweeView coverImage, ImageView flashButton, ImageView beautyButton, ImageView filterButton, RecyclerView messageList, Space topSpacer, SVGAImageView svgaView, Space bottomSpacer, TrumpetQueueView trumpetView, TextView onlineCountView, TextView giftCountView, TextView likeCountView, FrameLayout bannerLayout, ImageView bannerImage, TextView bannerTitle, LinearLayout bannerContainer, View bannerDivider, FrameLayout overlayLayout, ImageView backgroundImage, SimpleDraweeView thumbnailView, ConstraintLayout panelLayout, TextView durationText) {
    // Runs before any field is set, since Java requires the base constructor first and the base
    // keeps the root and field count.
    super(bindingComponent, root, localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.levelView = levelView;
    this.giftPanel = giftPanel;
    this.muteSwitch = muteSwitch;
    this.countDownRing = countDownRing;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.clockView = clockView;
    this.animationView = animationView;
    this.giftsView = giftsView;
    this.chatInput = chatInput;
    this.micButton = micButton;
    this.cameraButton = cameraButton;
    this.shareButton = shareButton;
    this.giftButton = giftButton;
    this.followButton = followButton;
    this.coverImage = coverImage;
    this.flashButton = flashButton;
    this.beautyButton = beautyButton;
    this.filterButton = filterButton;
    this.messageList = messageList;
    this.topSpacer = topSpacer;
    this.svgaView = svgaView;
    this.bottomSpacer = bottomSpacer;
    this.trumpetView = trumpetView;
    this.onlineCountView = onlineCountView;
    this.giftCountView = giftCountView;
    this.likeCountView = likeCountView;
    this.bannerLayout = bannerLayout;
    this.bannerImage = bannerImage;
    this.bannerTitle = bannerTitle;
    this.bannerContainer = bannerContainer;
    this.bannerDivider = bannerDivider;
    this.overlayLayout = overlayLayout;
    this.backgroundImage = backgroundImage;
    this.thumbnailView = thumbnailView;
    this.panelLayout = panelLayout;
    this.durationText = durationText;
  }

  /**
   * Takes a nullable argument, so implementations must accept null as a valid way to clear the
   * callback.
   */
  public abstract void setViewModel(@Nullable LiveCallback viewModel);
}
