/*
 * Abstract holder for a list screen: a RecyclerView, two texts, a title and an image, plus the
 * ConstraintLayout holding them, all kept as public final fields. The static inflate methods
 * create an instance from R.layout.d7.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.R;

public abstract class RecyclerListBinding2 extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextView emptyText;

  public final ImageView iconImage;

  public final RecyclerView recyclerView;

  public final TextView titleText;

  public final TextView subtitleText;

  protected RecyclerListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView emptyText, ImageView iconImage,
      RecyclerView recyclerView, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.emptyText = emptyText;
    this.iconImage = iconImage;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public static RecyclerListBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component and inflates R.layout.d7 into root, attaching only when
   * attachToRoot is true. The returned binding is cast to this type, so the layout must map to a
   * subclass of it.
   */
  @Deprecated
  public static RecyclerListBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.d7, root, attachToRoot, component);
  }
}
