/*
 * Base binding that exposes a single PhotoView, set once by the constructor. The static inflate
 * methods inflate layout R.layout.co and cast the returned binding to this type.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PhotoBinding extends ViewDataBinding {
    public final com.github.chrisbanes.photoview.PhotoView photoView;

    protected PhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.github.chrisbanes.photoview.PhotoView photoView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoView = photoView;
    }

    /**
     * Passes DataBindingUtil's default component, null unless one was set.
     */
    public static PhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // attachToRoot follows LayoutInflater's rules for adding the tree to root.
        return (PhotoBinding)ViewDataBinding.<PhotoBinding>inflateInternal(inflater, com.lorreto.chat.R.layout.co, root, attachToRoot, bindingComponent);
    }
}
