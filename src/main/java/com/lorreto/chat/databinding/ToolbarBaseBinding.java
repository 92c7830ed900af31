/*
 * Holds the single toolbar view of a layout as a public final field, set once by the constructor
 * that a subclass calls with the view it found.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.widget.Toolbar;

public abstract class ToolbarBaseBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    protected ToolbarBaseBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }

}
