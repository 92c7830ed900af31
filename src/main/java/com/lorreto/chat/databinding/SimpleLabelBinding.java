/*
 * Gives typed access to the two views of layout ii and creates them by inflating it. The
 * three-argument inflate adds the default binding component and delegates to the four-argument
 * form, which inflates R.layout.ii through ViewDataBinding.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

/**
 * Views of layout ii, the "VIP subscribed" notice: its background and the text that closes it.
 */
public abstract class SimpleLabelBinding extends ViewDataBinding {
    @NonNull
    public final View backgroundView;

    @NonNull
    public final TextView subtitleView;

    /**
     * A subclass passes in the views it found, and they are kept as the final fields.
     */
    protected SimpleLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View backgroundView
            , TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static SimpleLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SimpleLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only lends layout params, as with LayoutInflater.
        return ViewDataBinding.<SimpleLabelBinding>inflateInternal(inflater, R.layout.ii, root, attachToRoot, component);
    }
}
