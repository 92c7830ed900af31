/*
 * Concrete binding for a checkable row layout. mapBindings finds the root ConstraintLayout and
 * five views by id, and the private constructor passes the five to CheckableRowBinding and keeps
 * the root. The layout declares no variables or observables, so a rebind only clears the dirty
 * flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class ItemFilterBindingImpl extends CheckableRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The ids take slots 1 through 5 after the root at slot 0, which gives the array size of 6
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.a2a, 1);
        sViewsWithIds.put(R.id.xg, 2);
        sViewsWithIds.put(R.id.ms, 3);
        sViewsWithIds.put(R.id.q_, 4);
        sViewsWithIds.put(R.id.fl, 5);
    }

    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ItemFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows CheckableRowBinding's parameters: slot 5 from R.id.fl is the CheckBox
        // passed first, slot 3 is the Guideline, and slots 4, 2 and 1 follow as TextViews.
        super(bindingComponent, root, 0
                , (CheckBox) bindings[5]
                , (Guideline) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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

    /**
     * Resets dirtyFlags to 0 and updates no view, because nothing is bound.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
