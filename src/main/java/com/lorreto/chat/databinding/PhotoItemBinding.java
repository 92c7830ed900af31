/*
 * Base binding for a photo item layout with two views, a photo and a badge image, exposed as
 * public final fields. inflate creates the view and the binding together, and PhotoItemBindingImpl
 * provides the concrete views.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

public abstract class PhotoItemBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView photo;

  @NonNull
  public final ImageView badge;

  protected PhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView photo, ImageView badge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photo = photo;
    this.badge = badge;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is true and root is non-null, the
   * inflated view is added to root.
   */
  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} */
  @NonNull
  @Deprecated
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the photo item layout resource and casts the returned binding to PhotoItemBinding.
    return (PhotoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.e4, root, attachToRoot, component);
  }
}
