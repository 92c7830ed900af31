/*
 * Base binding for layout R.layout.dg with a single TextView, set by the protected constructor.
 * The bind methods wrap an inflated view of that layout and cast the result.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class SingleTextBinding extends ViewDataBinding {

    public final TextView textView;

    protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    public static SingleTextBinding bind(View root) {
        // Passes the default component from DataBindingUtil, null unless one was set.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SingleTextBinding bind(View root, Object bindingComponent) {
        // Throws ClassCastException when the binding made for the view is of another type.
        return (SingleTextBinding)bind(bindingComponent, root, R.layout.dg);
    }
}
