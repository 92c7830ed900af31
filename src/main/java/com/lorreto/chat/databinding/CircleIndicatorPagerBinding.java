/*
 * Pairs a CircleIndicator with an RtlViewPager from one layout and exposes both as final fields.
 * Callers inflate through the three-argument inflate, which supplies the default binding component
 * and forwards to the four-argument form that actually inflates R.layout.cn.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.lorreto.chat.widget.rtlviewpager.RtlViewPager;

import me.relex.circleindicator.CircleIndicator;

public abstract class CircleIndicatorPagerBinding extends ViewDataBinding {
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    public final RtlViewPager viewPager;
    protected CircleIndicatorPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleIndicator indicator
        , RtlViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.viewPager = viewPager;
    }
    @NonNull
    public static CircleIndicatorPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated view is added to root. A null root means the
        // layout_ attributes of the XML root element are not applied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CircleIndicatorPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns the binding tied to its root view.
        return ViewDataBinding.<CircleIndicatorPagerBinding>inflateInternal(inflater, R.layout.cn, root, attachToRoot, bindingComponent);
    }
}
