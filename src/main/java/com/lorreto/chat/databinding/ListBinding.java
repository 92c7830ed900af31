/*
 * Abstract binding for layout ae that exposes one LinearLayout, set by the protected constructor.
 * The inflate overloads build the layout and cast the result to this type, and the short overload
 * supplies DataBindingUtil's default component.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout listLayout;

    protected ListBinding(Object component, View root, int localFieldCount, LinearLayout listLayout) {
        super(component, root, localFieldCount);
        this.listLayout = listLayout;
    }
    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object component) {
        // Passing null for root skips both attaching and parent-derived layout params, whatever
        // attachToRoot says.
        return (ListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ae, root, attachToRoot, component);
    }
}
