/*
 * Holds ten views of a tab layout in final fields: two linear layouts, a frame layout, an image
 * view, a TabLayout, three text views, a divider view and a WrapContentViewPager. It declares no
 * static inflate method of its own; the subclass constructor maps an existing root view into these
 * fields.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.lorreto.chat.module.live.view.WrapContentViewPager;

public abstract class LiveTabBinding extends ViewDataBinding {

  /**
   * The divider is typed as a plain View, so a view of any class in the layout can fill it.
   */
  protected LiveTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout1, FrameLayout frameLayout, LinearLayout linearLayout2,
      ImageView imageView, TabLayout tabLayout, TextView textView1, TextView textView2,
      TextView textView3, View divider, WrapContentViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout1 = linearLayout1;
    this.frameLayout = frameLayout;
    this.linearLayout2 = linearLayout2;
    this.imageView = imageView;
    this.tabLayout = tabLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.divider = divider;
    this.viewPager = viewPager;
  }

  public final LinearLayout linearLayout1;

  public final FrameLayout frameLayout;

  public final LinearLayout linearLayout2;

  public final ImageView imageView;

  public final TabLayout tabLayout;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public final View divider;

  public final WrapContentViewPager viewPager;
}
