/*
 * Gives typed access to an image view and a text view of one item layout. The three-argument
 * inflate fills in the default binding component and calls the four-argument form, which has
 * ViewDataBinding inflate R.layout.i_ and return the matching binding. Subclasses pass the two
 * views to the constructor, which stores them in final fields.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class IconTextItemBinding extends ViewDataBinding {

  protected IconTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  public static IconTextItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IconTextItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.i_, root, attachToRoot, component);
  }

  public final ImageView imageView;

  public final TextView textView;
}
