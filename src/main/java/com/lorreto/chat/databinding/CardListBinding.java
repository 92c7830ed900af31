/*
 * Declares the abstract binding type for a layout built from two ConstraintLayouts, a CardView, a
 * FrameLayout, an ImageView, several TextViews and a LinearLayout. Thirteen public final fields
 * are set once by the protected constructor. bind attaches the type to an inflated view through
 * the data-binding runtime, which constructs the concrete subtype and passes each located view in.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class CardListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.FrameLayout mediaFrame;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView footerText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView badgeText;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.LinearLayout bottomBar;

    /**
     * Hands the component, root and local field count to ViewDataBinding, then copies each view
     * argument into the field of the same name. Six arguments share the TextView type, so a
     * subtype that passes them out of order still compiles yet wires each text field to the wrong
     * view.
     */
    protected CardListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout
            rootLayout, androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            android.widget.TextView titleText, android.widget.FrameLayout mediaFrame,
            android.widget.ImageView imageView, android.widget.TextView subtitleText,
            android.widget.TextView footerText, androidx.appcompat.widget.AppCompatTextView
            badgeText, androidx.cardview.widget.CardView cardView, android.widget.TextView
            timeText, android.widget.TextView countText, android.widget.TextView statusText,
            android.widget.LinearLayout bottomBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.mediaFrame = mediaFrame;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.badgeText = badgeText;
        this.cardView = cardView;
        this.timeText = timeText;
        this.countText = countText;
        this.statusText = statusText;
        this.bottomBar = bottomBar;
    }

    @NonNull
    public static CardListBinding bind(@NonNull android.view.View view) {
        // Uses DataBindingUtil's default component, null when none was registered, so callers need
        // not pass one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardListBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Asks the runtime for the binding registered under R.layout.ih on this view; the downcast
        // depends on that layout resolving to a CardListBinding subtype.
        return (CardListBinding)bind(component, view, R.layout.ih);
    }
}
