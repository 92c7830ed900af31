/*
 * Holds the three views of layout R.layout.dm for code that already has the inflated root. bind
 * finds the binding through the data binding mapper and inflates nothing.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorreto.chat.R;

/**
 * Views of layout dm, the do-not-disturb setting row: its switch, the view above it that takes the
 * clicks, and the row itself.
 */
public abstract class DialogSwitchBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final SwitchButton switchButton;

    @NonNull
    public final ConstraintLayout root;

    /**
     * The subclass finds the views and passes them in, so each field is final and set once.
     * _localFieldCount tells the base class how many observables it tracks.
     */
    protected DialogSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View divider
            , SwitchButton switchButton
            , ConstraintLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.switchButton = switchButton;
        this.root = root;
    }

    /**
     * Uses the process-wide default binding component, which stays null unless
     * DataBindingUtil.setDefaultComponent was called.
     */
    public static DialogSwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSwitchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is a root inflated from R.layout.dm.
        return (DialogSwitchBinding) bind(component, view, R.layout.dm);
    }
}
