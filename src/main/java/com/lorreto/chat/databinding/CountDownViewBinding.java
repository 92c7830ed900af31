/*
 * Holds final references to thirteen views of a count-down layout: a CountDownRing, a linear
 * layout, a constraint layout, two frame layouts, an avatar SimpleDraweeView and seven text views.
 * The fields are assigned once in the constructor and never change, so a caller may keep them for
 * the life of the binding. The three-argument inflate supplies the default binding component and
 * delegates to the four-argument form, which inflates R.layout.h8.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;
import com.lorreto.chat.widget.CountDownRing;

public abstract class CountDownViewBinding extends ViewDataBinding {

  /**
   * Subclasses must pass views in exactly this order. The seven text views share one type and the
   * two frame layouts share another, so a swap within either group goes unnoticed by the compiler.
   */
  protected CountDownViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountDownRing countDownRing, LinearLayout linearLayout, ConstraintLayout constraintLayout,
      FrameLayout frameLayout1, TextView textView1, SimpleDraweeView avatarView, TextView textView2,
      TextView textView3, TextView textView4, TextView textView5, TextView textView6,
      TextView textView7, FrameLayout frameLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countDownRing = countDownRing;
    this.linearLayout = linearLayout;
    this.constraintLayout = constraintLayout;
    this.frameLayout1 = frameLayout1;
    this.textView1 = textView1;
    this.avatarView = avatarView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.frameLayout2 = frameLayout2;
  }

  public static CountDownViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The default component is read when this method is called, not when the class loads.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountDownViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.h8, root, attachToRoot, component);
  }

  public final CountDownRing countDownRing;

  public final LinearLayout linearLayout;

  public final ConstraintLayout constraintLayout;

  public final FrameLayout frameLayout1;

  public final TextView textView1;

  public final SimpleDraweeView avatarView;

  public final TextView textView2;

  public final TextView textView3;

  public final TextView textView4;

  public final TextView textView5;

  public final TextView textView6;

  public final TextView textView7;

  public final FrameLayout frameLayout2;
}
