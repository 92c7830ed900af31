/*
 * Binds a ConstraintLayout-rooted tree with a plain View and a SwitchButton found by id. It passes
 * them, together with the root itself, to DialogSwitchBinding. It keeps no root field of its own.
 * mapBindings fills a three-slot array, the private constructor casts the slots, and the binding
 * requests a rebind that only resets the dirty flag.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class SwitchRowBinding extends DialogSwitchBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * R.id.ed fills slot 1, the SwitchButton, and R.id.e3 fills slot 2, the plain View, which the
     * super call passes first.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ed, 1);
        sViewsWithIds.put(R.id.e3, 2);
    }

    public SwitchRowBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }
    private SwitchRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // this.root is the base-class field holding the ConstraintLayout from slot 0. The
        // unqualified root on the next line is the constructor's View parameter.
        this.root.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and asks for a rebind.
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
            // A nonzero flag means executeBindings has not run since the last invalidation.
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
