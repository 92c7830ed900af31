/*
 * Concrete binding for a StatsItemBinding layout with a ConstraintLayout root, an inner
 * ConstraintLayout and four TextViews. The constructor finds the five views by id and hands them
 * to the parent. There are no variables, so the only state is a flag showing whether a rebind is
 * pending.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class LiveStatusBinding extends StatsItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot mapping: R.id.h5 goes to 2, the ConstraintLayout passed first. R.id.a3r, a4k and
        // a57 go to 3, 4 and 5, the next three TextViews. R.id.a5n goes to 1, the TextView passed
        // last.
        sViewsWithIds.put(R.id.a5n, 1);
        sViewsWithIds.put(R.id.h5, 2);
        sViewsWithIds.put(R.id.a3r, 3);
        sViewsWithIds.put(R.id.a4k, 4);
        sViewsWithIds.put(R.id.a57, 5);
    }
    // views
    private final ConstraintLayout rootLayout5;
    private long mDirtyFlags = -1L;

    public LiveStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root at 0 and the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LiveStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[1]);
        this.rootLayout5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout marker tag before setRootTag stores this binding on the root.
        this.rootLayout5.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // With no expressions to evaluate, a pass only resets the flag. hasPendingBindings then
        // returns false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
