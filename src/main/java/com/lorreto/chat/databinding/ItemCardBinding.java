/*
 * Declares the abstract binding type for a layout with two plain Views, an ImageView, an
 * AppCompatImageView, a LinearLayout and two TextViews, each held in a public final field that the
 * protected constructor sets once. Static inflate methods create the view tree and the binding
 * together instead of attaching to an existing view.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View topDivider;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView badge;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.view.View bottomDivider;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;

    /**
     * Both View parameters and both TextView parameters can be swapped by a caller without a
     * compile error, so the argument order the subtype uses decides which view each field holds.
     */
    protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View
            topDivider, android.widget.ImageView image, androidx.appcompat.widget.AppCompatImageView
            badge, android.widget.LinearLayout container, android.view.View bottomDivider, android.widget.TextView
            titleText, android.widget.TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topDivider = topDivider;
        this.image = image;
        this.badge = badge;
        this.container = container;
        this.bottomDivider = bottomDivider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, null if none was set. With attachToRoot true
        // the new tree is added to root; otherwise root, which may be null, only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout goes in as an integer literal rather than an R field, so nothing at build
        // time ties this call to the resource it inflates.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131493219, root, attachToRoot, component);
    }
}
