/*
 * Holds two image views and a pager for one layout, built through inflate.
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

import com.lorreto.chat.R;
import com.lorreto.chat.widget.HackViewPager;

public abstract class PhotoPagerBinding extends ViewDataBinding {

  public final ImageView leftImage;
  public final ImageView rightImage;
  public final HackViewPager photoPager;

  protected PhotoPagerBinding(Object bindingComponent, View root, int localFieldCount, ImageView leftImage, ImageView rightImage, HackViewPager photoPager) {
    super(bindingComponent, root, localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.photoPager = photoPager;
  }
  /**
   * Delegates with the default component, which may be null.
   */
  public static PhotoPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static PhotoPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.d5 under root and returns its binding; with a null root, attachToRoot has
    // no effect.
    return ViewDataBinding.inflateInternal(inflater, R.layout.d5, root, attachToRoot, component);
  }
}
