/*
 * Declares the abstract binding type for a layout holding two ConstraintLayouts, an ImageView and
 * four TextViews, each exposed as a public final field that the protected constructor sets once.
 * Static bind attaches the type to a view already inflated from R.layout.ic through the
 * data-binding runtime, which builds the concrete subtype.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ItemButtonBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout secondaryLayout;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView detailText;
    @NonNull
    public final android.widget.TextView actionText;

    /**
     * Four TextView and two ConstraintLayout parameters share types, so a swap between two of the
     * same type still compiles. The subtype must pass its looked-up views in exactly this order.
     */
    protected ItemButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView titleText, android.widget.ImageView iconImage, androidx.constraintlayout.widget.ConstraintLayout secondaryLayout, android.widget.TextView subtitleText, android.widget.TextView detailText, android.widget.TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.secondaryLayout = secondaryLayout;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.actionText = actionText;
    }

    @NonNull
    public static ItemButtonBinding bind(@NonNull android.view.View view) {
        // Supplies the default component, which is null unless DataBindingUtil was given one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemButtonBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast relies on R.layout.ic resolving in the runtime to a subtype of this class.
        return (ItemButtonBinding)bind(component, view, R.layout.ic);
    }
}
