/*
 * Binds a tree rooted at a FrameLayout that holds four TextViews found by id, and passes them to
 * QuadTextBinding. mapBindings fills a five-slot array, and the private constructor casts the
 * slots, attaches the binding to the root and requests a rebind. Because no data is bound to these
 * views, executeBindings just resets the dirty flag.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class FrameTextBinding extends QuadTextBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots run from R.id.a5n in slot 1 to R.id.e2 in slot 4. The super call passes them in
     * reverse, 4, 3, 2, 1, so R.id.e2 becomes the first TextView argument.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a5n, 1);
        sViewsWithIds.put(R.id.a3r, 2);
        sViewsWithIds.put(R.id.e5, 3);
        sViewsWithIds.put(R.id.e2, 4);
    }
    private final android.widget.FrameLayout frameRoot;

    public FrameTextBinding(DataBindingComponent bindingComponent, View root) {
        // The length 5 is the root plus the four mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }
    private FrameTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root, so the cast needs a FrameLayout there.
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 0x1 and schedules executeBindings.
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
            // Returns true from construction until the first executeBindings resets the flag.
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
