/*
 * Base binding for a view holding three TextViews, each in a final field set once by the
 * constructor. The static inflate methods inflate layout R.layout.bz and return the binding cast
 * to this type.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBinding extends ViewDataBinding {
    public final android.widget.TextView footerText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView titleText;

    /**
     * All three parameters are TextViews, so a subclass that swaps them still compiles but binds
     * the wrong views.
     */
    protected ThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView footerText
        , android.widget.TextView subtitleText
        , android.widget.TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * Uses DataBindingUtil's default component, null unless one was registered.
     */
    public static ThreeTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ThreeTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // attachToRoot decides whether the inflated tree is added to root.
        return (ThreeTextBinding)ViewDataBinding.<ThreeTextBinding>inflateInternal(inflater, com.lorreto.chat.R.layout.bz, root, attachToRoot, bindingComponent);
    }
}
