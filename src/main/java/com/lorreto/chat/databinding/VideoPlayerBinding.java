/*
 * Base binding for a video player layout. It exposes fifteen views as public final fields: a
 * VideoView and a ShowVideoWrapPlayer, a cover image, close and play buttons, a shimmer layout,
 * five text views, a loading view, a guideline, a constraint group and an inner ConstraintLayout.
 * It declares no bind or inflate method of its own, and VideoPlayerBindingImpl passes the views
 * into the constructor.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorreto.chat.module.faceu.player.ShowVideoWrapPlayer;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final View loading;

  @NonNull
  public final ShowVideoWrapPlayer player;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView cover;

  /**
   * A ConstraintLayout Group: its visibility and elevation apply to every view it references.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final VideoView video;

  /**
   * Parameter order is fixed by VideoPlayerBindingImpl's argument list. The root field here is an
   * inner ConstraintLayout taken from slot 10, not the layout root, which the subclass keeps
   * privately.
   */
  protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View loading, ShowVideoWrapPlayer player, Guideline guideline, ImageView cover,
      Group group, ImageView closeButton, ImageView playButton, ConstraintLayout root,
      ShimmerFrameLayout shimmer, TextView title, TextView author, TextView status,
      TextView commentCount, TextView shareCount, VideoView video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.player = player;
    this.guideline = guideline;
    this.cover = cover;
    this.group = group;
    this.closeButton = closeButton;
    this.playButton = playButton;
    this.root = root;
    this.shimmer = shimmer;
    this.title = title;
    this.author = author;
    this.status = status;
    this.commentCount = commentCount;
    this.shareCount = shareCount;
    this.video = video;
  }
}
