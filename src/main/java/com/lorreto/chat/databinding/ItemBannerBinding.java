/*
 * Wraps an already inflated banner item view. bind returns the binding for that view and exposes
 * its FrameLayout, SimpleDraweeView image and two TextViews through final fields set by the
 * protected constructor.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

public abstract class ItemBannerBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;

    public final SimpleDraweeView imageView;

    public final TextView titleText;

    public final TextView subtitleText;

    protected ItemBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                FrameLayout frameLayout, SimpleDraweeView imageView, TextView titleText,
                                TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * The view passed must be the root of the layout named in the deprecated overload, which this
     * form calls with the default component.
     */
    public static ItemBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)} instead.
     */
    @Deprecated
    public static ItemBannerBinding bind(View view, Object component) {
        // Calls ViewDataBinding's static bind, which goes through DataBindingUtil and returns a
        // ViewDataBinding, so the result is cast to this type.
        return (ItemBannerBinding) bind(component, view, R.layout.de);
    }
}
