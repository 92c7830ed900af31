/*
 * Wraps an inflated R.layout.e0 root. In the Impl btnRequest occupies slot 0 and is the root view,
 * and content, an ImageView, occupies slot 1.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

/**
 * Views of layout e0, the search tab of the discovery header: its icon and the tab itself.
 */
public abstract class ItemSearchBinding extends ViewDataBinding {
    @NonNull
    public final ImageView content;

    @NonNull
    public final ConstraintLayout btnRequest;

    protected ItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView content
            , ConstraintLayout btnRequest) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.btnRequest = btnRequest;
    }

    /**
     * Uses the default binding component, then the cast in the two-argument overload.
     */
    public static ItemSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root inflated from R.layout.e0, the same view later
        // kept as btnRequest.
        return (ItemSearchBinding) bind(component, view, R.layout.e0);
    }
}
