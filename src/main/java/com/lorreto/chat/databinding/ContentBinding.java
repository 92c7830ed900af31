/*
 * Abstract binding for layout a_ that exposes no views; it only carries the root and the local
 * field count handed to ViewDataBinding.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ContentBinding extends ViewDataBinding {

    protected ContentBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
    public static ContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent with attachToRoot false leaves the inflated root detached, so
        // LayoutInflater has no parent to build layout params from and the caller must add the
        // view itself.
        return (ContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.a_, null, false, component);
    }
}
