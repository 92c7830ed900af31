/*
 * Declares the abstract binding type for a layout with one ImageView and three TextViews, each a
 * public final field fixed by the protected constructor; bind connects the type to a view already
 * inflated from R.layout.id.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ItemTextBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView detailText;

    /**
     * The three TextView parameters share a type, so their order must match the order in which the
     * subtype passes the looked-up views.
     */
    protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView iconImage, android.widget.TextView titleText, android.widget.TextView subtitleText, android.widget.TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @NonNull
    public static ItemTextBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTextBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast relies on the runtime resolving R.layout.id to a subtype of this class.
        return (ItemTextBinding)bind(component, view, R.layout.id);
    }
}
