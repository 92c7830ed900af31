/*
 * Abstract holder for a scroll area layout. Its constructor hands the binding component, root and
 * observable-slot count to ViewDataBinding, then keeps the guideline, scroll view and three image
 * views it is given as public final fields for callers.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.widget.NoFocusScrollView;

public abstract class ScrollContentBinding extends ViewDataBinding {
  protected ScrollContentBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline guideline,
      NoFocusScrollView scrollView, ImageView imageView, SimpleDraweeView firstImage, SimpleDraweeView secondImage) {
    // The super call must come first in Java; each final field is then assigned exactly once from
    // its parameter.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.scrollView = scrollView;
    this.imageView = imageView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }
  @NonNull
  public final Guideline guideline;
  @NonNull
  public final NoFocusScrollView scrollView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final SimpleDraweeView firstImage;
  @NonNull
  public final SimpleDraweeView secondImage;
}
