/*
 * Concrete binding for a layout whose root is a FrameLayout. The constructor maps the tree into
 * four slots, hands three of them to the superclass as typed views and keeps slot 0 as the root.
 * With no variables and no observables, invalidateAll only sets the dirty flag and schedules a
 * rebind, and executeBindings only clears it.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class FrameContainerBinding extends FrameBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots: R.id.h5 lands in slot 3, which the constructor
        // passes first, as a FrameLayout. The size 4 given to mapBindings is slot 0 for the root
        // plus these three.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.z3, 1);
        sViewsWithIds.put(R.id.h6, 2);
        sViewsWithIds.put(R.id.h5, 3);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public FrameContainerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FrameContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (LinearLayout) bindings[2]
            , (View) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // After the root's tag is cleared, setRootTag stores this binding on root, so the view can
        // later be resolved back to this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            // Nothing is bound to the views, so executing only resets the pending state that
            // hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
