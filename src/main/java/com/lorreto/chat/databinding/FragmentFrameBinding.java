/*
 * Exposes the single frame container of R.layout.a7. It creates the layout by inflating it
 * unattached, so the caller decides where the root goes.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

/**
 * Views of layout a7: the frame that the chat screen puts its conversation fragment in.
 */
public abstract class FragmentFrameBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameContainer;

    protected FragmentFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout frameContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
    }

    /**
     * Delegates with the default binding component. No parent is accepted, so the result always
     * starts detached.
     */
    @NonNull
    public static FragmentFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToParent false, the root's layout_ attributes do not become
        // LayoutParams here; the container that receives getRoot() supplies them.
        return ViewDataBinding.<FragmentFrameBinding>inflateInternal(inflater, R.layout.a7, null, false, component);
    }
}
