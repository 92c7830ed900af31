/*
 * Abstract holder for a detail screen's views: an app bar with a collapsing toolbar, a header, a
 * tab strip, a ViewPager, and the binding of an included layout. The constructor stores every view
 * in a public final field and links the included FragmentProfileBinding to this binding. The
 * static inflate methods create an instance from R.layout.ch.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.lorreto.chat.R;
import com.lorreto.chat.module.detail.view.CollapsingToolbarLayoutEx;
import com.lorreto.chat.widget.customtab.SlidingTabLayout;

public abstract class DetailTabBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final CollapsingToolbarLayoutEx collapsingToolbar;

  /**
   * Unlike the other fields, this is a binding rather than a view; the included layout's views are
   * reached through it.
   */
  public final FragmentProfileBinding contentBinding;

  public final ConstraintLayout headerLayout;

  public final ImageView backgroundImage;

  public final SimpleDraweeView avatarImage;

  public final ImageView coverImage;

  public final LinearLayout tabContainer;

  public final SlidingTabLayout tabLayout;

  public final Toolbar toolbar;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView followText;

  public final TextView fansText;

  public final ImageView backIcon;

  public final ConstraintLayout footerLayout;

  public final ImageView moreIcon;

  public final Space spacer;

  public final ConstraintLayout bottomLayout;

  public final ViewPager viewPager;

  protected DetailTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayoutEx collapsingToolbar,
      FragmentProfileBinding contentBinding, ConstraintLayout headerLayout,
      ImageView backgroundImage, SimpleDraweeView avatarImage, ImageView coverImage,
      LinearLayout tabContainer, SlidingTabLayout tabLayout, Toolbar toolbar, TextView titleText,
      TextView subtitleText, TextView followText, TextView fansText, ImageView backIcon,
      ConstraintLayout footerLayout, ImageView moreIcon, Space spacer,
      ConstraintLayout bottomLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.contentBinding = contentBinding;
    // Makes this binding the container of contentBinding, so a rebind requested by the included
    // binding is routed through this one. The field must be assigned first, because this call
    // reads it.
    setContainedBinding(this.contentBinding);
    this.headerLayout = headerLayout;
    this.backgroundImage = backgroundImage;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.followText = followText;
    this.fansText = fansText;
    this.backIcon = backIcon;
    this.footerLayout = footerLayout;
    this.moreIcon = moreIcon;
    this.spacer = spacer;
    this.bottomLayout = bottomLayout;
    this.viewPager = viewPager;
  }

  /**
   * Uses DataBindingUtil's default component, so any adapters it provides apply to the inflated
   * views.
   */
  public static DetailTabBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.ch under root, attaching only when attachToRoot is true, and returns the
   * binding that layout maps to, cast to DetailTabBinding. The cast throws at run time if that
   * layout maps to a binding of another type.
   */
  @Deprecated
  public static DetailTabBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ch, root, attachToRoot, component);
  }
}
