/*
 * Base binding for a gallery item layout. It exposes nine views as public final fields: an image,
 * play, select and check-box icons, name, size and duration texts, a container and a bottom bar.
 * Callers create it with inflate, which inflates the layout and returns its binding.
 * GalleryItemBindingImpl supplies the concrete views through the protected constructor.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

public abstract class GalleryItemBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView duration;

  /**
   * Argument order must match GalleryItemBindingImpl's casts; several parameters share a type and
   * would swap without a compile error.
   */
  protected GalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView image, ImageView playIcon, ImageView selectIcon, RelativeLayout container,
      LinearLayout bottomBar, ImageView checkBox, TextView name, TextView size,
      TextView duration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.playIcon = playIcon;
    this.selectIcon = selectIcon;
    this.container = container;
    this.bottomBar = bottomBar;
    this.checkBox = checkBox;
    this.name = name;
    this.size = size;
    this.duration = duration;
  }

  /**
   * Same as the four-argument form, using the default DataBindingComponent. With attachToRoot
   * false, root only supplies layout parameters, and the caller adds getRoot() to a parent itself.
   */
  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} */
  @NonNull
  @Deprecated
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the gallery item layout resource and builds its binding, which is
    // cast to GalleryItemBinding.
    return (GalleryItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.e7, root, attachToRoot, component);
  }
}
