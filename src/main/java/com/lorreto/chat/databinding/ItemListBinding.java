/*
 * Inflates R.layout.bq through the data binding machinery and hands back typed references to its
 * views, so callers skip findViewById. The root is reached through getRoot(), not a field.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.R;

/**
 * Views of layout bq, the in-call recharge sheet: its product list, a title and the action icons.
 */
public abstract class ItemListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView actionView;

    @NonNull
    public final ImageView closeView;

    /**
     * This class sets no adapter on the list, so items appear only once the caller attaches one.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Space space;

    @NonNull
    public final TextView textView;

    protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView actionView
            , ImageView closeView
            , RecyclerView recyclerView
            , Space space
            , TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView = actionView;
        this.closeView = closeView;
        this.recyclerView = recyclerView;
        this.space = space;
        this.textView = textView;
    }

    /**
     * Delegates with the default component. With attachToRoot true the inflated views are added to
     * root; with false, root only supplies LayoutParams.
     */
    @NonNull
    public static ItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding for the new views even when they were attached, so
        // getRoot() is the layout's own root, not the parent.
        return ViewDataBinding.<ItemListBinding>inflateInternal(inflater, R.layout.bq, root, attachToRoot, component);
    }
}
