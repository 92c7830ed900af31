/*
 * Binds a tree whose only tracked view is its root LinearLayout and passes that root to
 * ListBinding, where it becomes the listLayout field. No child views are looked up. Construction
 * collects a one-slot array, attaches the binding to the root and requests a rebind, which only
 * clears the dirty flag.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LinearContainerBinding extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * A null id map means mapBindings records only the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public LinearContainerBinding(DataBindingComponent bindingComponent, View root) {
        // Length 1 holds just the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sViewsWithIds));
    }
    private LinearContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // listLayout is the base-class field set from slot 0 by the super call, so it is the root
        // view itself.
        this.listLayout.setTag(null);
        setRootTag(root);
        // Invalidation comes after the tag handling so the rebind request sees a fully set-up
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is still pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change reaches this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
