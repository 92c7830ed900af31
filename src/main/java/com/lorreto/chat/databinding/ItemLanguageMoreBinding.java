/*
 * Wraps an inflated R.layout.dt root. The Impl puts btnRequest in slot 0, so btnRequest is the
 * root view itself, with content in slot 1 and view in slot 2.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

/**
 * Views of layout dt, the "more languages" tab of the discovery header: its title, the tab itself
 * and a divider.
 */
public abstract class ItemLanguageMoreBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;

    @NonNull
    public final ConstraintLayout btnRequest;

    @NonNull
    public final View view;

    /**
     * Because btnRequest is the root returned by getRoot(), a listener set on it covers the whole
     * item.
     */
    protected ItemLanguageMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView content
            , ConstraintLayout btnRequest
            , View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.btnRequest = btnRequest;
        this.view = view;
    }

    /**
     * Uses the default binding component. The field named view is the third child and is not the
     * argument passed here.
     */
    public static ItemLanguageMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLanguageMoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a root inflated from R.layout.dt.
        return (ItemLanguageMoreBinding) bind(component, view, R.layout.dt);
    }
}
