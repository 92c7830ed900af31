/*
 * Binds a FrameLayout-rooted layout with one inner FrameLayout to the FragmentFrameBinding
 * superclass. The public constructor finds the views with mapBindings into a two-slot array. The
 * private constructor hands the child to the superclass, tags the root and schedules a rebind that
 * only clears mDirtyFlags.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class FrameBinding extends FragmentFrameBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * One id maps the inner FrameLayout to slot 1; with the root in slot 0, mapBindings is asked
     * for 2.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lu, 1);
    }
    // views
    private final FrameLayout rootLayout;

    public FrameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private FrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Root and child are both FrameLayouts, so the casts cannot tell them apart; slot 1 is the
        // view carrying the mapped id.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root after its layout tag is cleared, so lookups from the
        // root view return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock shared with hasPendingBindings and executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        // With nothing to bind, the pass ends once the flag is reset to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
