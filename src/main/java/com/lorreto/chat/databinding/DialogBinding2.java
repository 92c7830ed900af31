/*
 * Wraps a view that is already inflated from layout R.layout.dd and exposes its image and title
 * views. Unlike the inflate-based bindings, it never creates views itself.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class DialogBinding2 extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;
    @androidx.annotation.NonNull
    public final TextView titleView;

    protected DialogBinding2(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @androidx.annotation.NonNull
    public static DialogBinding2 bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static DialogBinding2 bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // Builds the binding for the given view through the mapper registered for R.layout.dd. The
        // view must therefore come from that layout for the cast to hold.
        return (DialogBinding2)bind(bindingComponent, view, R.layout.dd);
    }
}
