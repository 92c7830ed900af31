/*
 * Binds a layout that declares no variables or observables. The public constructor maps the
 * inflated tree into a three-slot array, passes slots 1 and 2 to the parent type and keeps slot 0
 * as the root FrameLayout. It then marks itself dirty, and the only rebinding work is clearing
 * that flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lorreto.chat.R;

public class BadgeBinding extends SimpleLabelBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Each view id maps to its slot in the array from mapBindings, and slot 0 is reserved for the
     * root, so ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a53, 1);
        sViewsWithIds.put(R.id.z3, 2);
    }
    private final FrameLayout rootLayout;

    /**
     * The constructor replaces this -1L start value with 1L through invalidateAll; any nonzero
     * value counts as pending.
     */
    private long mDirtyFlags = -1L;

    public BadgeBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private BadgeBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The parent takes the views in its own order, not slot order: slot 2 goes in as the View
        // and slot 1 as the TextView.
        super(component, root, 0, (View) bindings[2], (TextView) bindings[1]);

        this.rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        // Tags the root with this binding so the binding can be found later from the view itself.
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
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
            mDirtyFlags = 0L;
        }

    }

}
