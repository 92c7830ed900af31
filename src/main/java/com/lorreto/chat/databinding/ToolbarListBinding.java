/*
 * Binds a LinearLayout-rooted tree holding a Toolbar, a RecyclerView and a TextView found by id,
 * and passes them to ToolbarListBinding2. mapBindings collects a four-slot array, and the private
 * constructor casts each slot, attaches the binding to the root and requests a rebind.
 * executeBindings then only resets the dirty flag, because no values are bound to the views.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class ToolbarListBinding extends ToolbarListBinding2 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * R.id.a2g fills slot 1, the Toolbar; R.id.z1 fills slot 2, the RecyclerView; R.id.rz fills
     * slot 3, the TextView. The super call passes them in reverse order, 3, 2, 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a2g, 1);
        sViewsWithIds.put(R.id.z1, 2);
        sViewsWithIds.put(R.id.rz, 3);
    }
    private final android.widget.LinearLayout rootLayout;

    public ToolbarListBinding(DataBindingComponent bindingComponent, View root) {
        // Length 4 is the root plus three mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }
    private ToolbarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.lorreto.chat.widget.Toolbar) bindings[1]
            );
        // Slot 0 must be a LinearLayout, since it is the root of the tree.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 0x1 so a rebind is pending right after construction.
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
            // Stays true until executeBindings resets the flag.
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
        // Resetting under the monitor pairs with the locked writes in invalidateAll.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
