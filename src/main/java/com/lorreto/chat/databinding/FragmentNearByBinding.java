/*
 * Inflates R.layout.cu and exposes its one custom view. In the Impl the root FrameLayout sits in
 * slot 0 and nearbyLayout in slot 1, so the root is reached through getRoot() rather than a field.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.lorreto.chat.module.nearby.widget.NearbyLayout;

/**
 * Views of layout cu, the nearby screen, which holds the layout of nearby cards.
 */
public abstract class FragmentNearByBinding extends ViewDataBinding {
    @NonNull
    public final NearbyLayout nearbyLayout;

    protected FragmentNearByBinding(Object _bindingComponent, View _root, int _localFieldCount
            , NearbyLayout nearbyLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nearbyLayout = nearbyLayout;
    }

    /**
     * Takes the same arguments as LayoutInflater.inflate with a parent. With attachToRoot false,
     * root only supplies LayoutParams; with true, the inflated views are also added to it.
     */
    @NonNull
    public static FragmentNearByBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentNearByBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentNearByBinding>inflateInternal(inflater, R.layout.cu, root, attachToRoot, component);
    }
}
