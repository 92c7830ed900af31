/*
 * Exposes five views of one layout: two image views, an avatar SimpleDraweeView, a progress bar
 * and a text view. The constructor stores each view in a final field. inflate builds R.layout.i8
 * through ViewDataBinding, and the three-argument form fills in the default binding component.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

public abstract class ImageProgressBinding extends ViewDataBinding {

  /**
   * imageView1 and imageView2 share a type, so a subclass that passes them in swapped order still
   * compiles but binds each field to the other view.
   */
  protected ImageProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView1, SimpleDraweeView avatarView, ImageView imageView2,
      ProgressBar progressBar, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView1 = imageView1;
    this.avatarView = avatarView;
    this.imageView2 = imageView2;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  public static ImageProgressBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageProgressBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.i8, root, attachToRoot, component);
  }

  public final ImageView imageView1;

  public final SimpleDraweeView avatarView;

  public final ImageView imageView2;

  public final ProgressBar progressBar;

  public final TextView textView;
}
