/*
 * Inflates R.layout.bn and keeps typed references to four of its views, each set once in the
 * constructor. Nothing here sets text or images, so callers fill the views after inflation.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

/**
 * Views of layout bn, the do-not-disturb reminder: a title, a close icon, an image and the button
 * text.
 */
public abstract class ItemTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView subtitleView;

    /**
     * The subclass finds the views and passes them in this order. _localFieldCount sizes the base
     * class's table of observed fields.
     */
    protected ItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleView
            , ImageView iconView
            , ImageView imageView
            , TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
    }

    /**
     * Uses the default binding component with the same parent rules as LayoutInflater.inflate.
     * With attachToRoot true the views join root at once, so they must not be added to a parent
     * again, which would throw IllegalStateException.
     */
    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTitleBinding>inflateInternal(inflater, R.layout.bn, root, attachToRoot, component);
    }
}
