/*
 * Binds the search screen's layout to an EditText, the app's Toolbar and a cancel TextView, held
 * in final fields that the protected constructor sets once. Callers get an instance through
 * inflate, which inflates the layout and casts the binding that data binding returns.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.lorreto.chat.widget.Toolbar;

/**
 * Holds the search input, cancel text and toolbar. The toolbar is the app's
 * com.lorreto.chat.widget.Toolbar, not a platform or AndroidX Toolbar.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
    public final EditText searchInput;

    public final Toolbar toolbar;

    public final TextView cancelText;

    protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    EditText searchInput, Toolbar toolbar, TextView cancelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.toolbar = toolbar;
        this.cancelText = cancelText;
    }

    /**
     * Forwards to the four-argument form with the default component set through DataBindingUtil,
     * or null when none was set.
     */
    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
    @Deprecated
    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                boolean attachToRoot, Object component) {
        // If the layout id here named a layout with another binding type, this cast would throw
        // ClassCastException.
        return (FragmentSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.d1, root, attachToRoot, component);
    }
}
