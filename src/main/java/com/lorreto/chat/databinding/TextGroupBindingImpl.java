/*
 * Wires four TextViews, found by id under a LinearLayout root, into LabelsBinding for a layout
 * with no variables. Construction maps the tree, casts the slots, clears the root's tag, registers
 * the binding on the root and marks it dirty. Later calls only set, test and clear that one flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class TextGroupBindingImpl extends LabelsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Four ids fill slots 1 to 4. R.id.dd at slot 2 is the one passed first to LabelsBinding.
        sViewsWithIds.put(R.id.a2a, 1);
        sViewsWithIds.put(R.id.dd, 2);
        sViewsWithIds.put(R.id.a9_, 3);
        sViewsWithIds.put(R.id.uy, 4);
    }

    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public TextGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: four ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }


    private TextGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Schedules the first rebind, and hasPendingBindings returns true until it runs.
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
