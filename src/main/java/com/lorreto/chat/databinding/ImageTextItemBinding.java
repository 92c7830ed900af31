/*
 * Holds an AppCompatImageView, a plain image view and two text views from one item layout, in
 * final fields set once by the constructor. The three-argument inflate supplies the default
 * binding component and forwards to the four-argument form, which inflates R.layout.hx through
 * ViewDataBinding.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ImageTextItemBinding extends ViewDataBinding {

  /**
   * textView1 and textView2 share a type, so their order here must match the order in which the
   * subclass passes them, or each field will hold the other view.
   */
  protected ImageTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, ImageView imageView, TextView textView1, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  public static ImageTextItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageTextItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.hx, root, attachToRoot, component);
  }

  public final AppCompatImageView iconView;

  public final ImageView imageView;

  public final TextView textView1;

  public final TextView textView2;
}
