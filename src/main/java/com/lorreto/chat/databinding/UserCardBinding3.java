/*
 * Exposes seven views of layout R.layout.bk: an ImageView, a SimpleDraweeView, a LinearLayout and
 * four TextViews. The binding is created by inflating that layout. Callers get typed fields
 * instead of looking views up, and the concrete subclass fills those fields through the protected
 * constructor.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class UserCardBinding3 extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;
    @androidx.annotation.NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout container;
    @androidx.annotation.NonNull
    public final android.widget.TextView nameView;
    @androidx.annotation.NonNull
    public final android.widget.TextView ageView;
    @androidx.annotation.NonNull
    public final android.widget.TextView levelView;
    @androidx.annotation.NonNull
    public final android.widget.TextView signView;

    /**
     * Keeps the views exactly as passed. The concrete subclass decides which found view becomes
     * nameView, ageView and the rest, so its argument order fixes the mapping.
     */
    protected UserCardBinding3(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageView, com.facebook.drawee.view.SimpleDraweeView avatarView, android.widget.LinearLayout container
        , android.widget.TextView nameView, android.widget.TextView ageView
        , android.widget.TextView levelView, android.widget.TextView signView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.avatarView = avatarView;
        this.container = container;
        this.nameView = nameView;
        this.ageView = ageView;
        this.levelView = levelView;
        this.signView = signView;
    }

    @androidx.annotation.NonNull
    public static UserCardBinding3 inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Equivalent to calling the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.Nullable
    @Deprecated
    public static UserCardBinding3 inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // When attachToRoot is false, a non-null root still supplies layout parameters for the
        // inflated root view, but the view is not added to it.
        return (UserCardBinding3)ViewDataBinding.inflateInternal(inflater, R.layout.bk, root, attachToRoot, bindingComponent);
    }
}
