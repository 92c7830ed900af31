/*
 * Gives typed access to the pager and indicator views of one layout, stored in final fields set
 * once by the constructor. The three-argument inflate supplies the default binding component and
 * forwards to the four-argument form, which asks ViewDataBinding to inflate R.layout.i9 and return
 * the matching binding.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.lorreto.chat.widget.rtlviewpager.RtlViewPager;

import me.relex.circleindicator.CircleIndicator;

public abstract class BannerIndicatorBinding extends ViewDataBinding {

  protected BannerIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleIndicator indicator, RtlViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.pager = pager;
  }

  public static BannerIndicatorBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The default component is read at each call, so one set later through DataBindingUtil applies
    // to later inflations.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerIndicatorBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.i9, root, attachToRoot, component);
  }

  public final CircleIndicator indicator;

  public final RtlViewPager pager;
}
