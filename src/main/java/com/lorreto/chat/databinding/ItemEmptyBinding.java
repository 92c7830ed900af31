/*
 * Wraps an already inflated R.layout.dh root and exposes a LinearLayout and a TextView. There is
 * no inflate method here, so callers bind a view they inflated themselves.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

/**
 * Views of layout dh, a day of the coins history: its date and the rows added under it.
 */
public abstract class ItemEmptyBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final TextView textView;

    protected ItemEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llContainer
            , TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llContainer = llContainer;
        this.textView = textView;
    }

    /**
     * Resolves with the default binding component, then casts in the two-argument overload.
     */
    public static ItemEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the mapper's result, so it holds only for a view that is the root of R.layout.dh.
     */
    @Deprecated
    public static ItemEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemEmptyBinding) bind(component, view, R.layout.dh);
    }
}
