/*
 * Binds a waiting screen: mapBindings gathers the root and five views by id into six slots, and
 * the constructor casts them into ScrollContentBinding's fields (a Guideline, a NoFocusScrollView,
 * an ImageView and two SimpleDraweeViews). No variables are bound, so mDirtyFlags is the only
 * state. invalidateAll sets it and asks for a rebind, executeBindings clears it and
 * hasPendingBindings reads it, each under a lock on this object.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;
import com.lorreto.chat.widget.NoFocusScrollView;

public class WaitingScreenBinding extends ScrollContentBinding {

    @Nullable
            private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps five ids to slots 1 to 5; for example, R.id.ms goes to slot 5, which the constructor
     * casts to Guideline.
     */
    @Nullable
            private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a8m, 1);
        sViewsWithIds.put(R.id.a0y, 2);
        sViewsWithIds.put(R.id.a0z, 3);
        sViewsWithIds.put(R.id.a8l, 4);
        sViewsWithIds.put(R.id.ms, 5);
    }
    @NonNull
            private final ConstraintLayout rootLayout;
    /**
     * All bits are set at first, so the binding counts as pending until the first pass.
     */
    private long mDirtyFlags = -1;
    public WaitingScreenBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Uses 6 slots, the root plus the five mapped ids.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WaitingScreenBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Order follows ScrollContentBinding's parameters, not slot numbers: slot 5 comes first
        // and slot 1 last. Both SimpleDraweeViews share a type, so swapping slots 4 and 1 would
        // still compile.
        super(dataBindingComponent, root, 0
                , (Guideline) bindings[5]
                , (NoFocusScrollView) bindings[2]
                , (ImageView) bindings[3]
                , (SimpleDraweeView) bindings[4]
                , (SimpleDraweeView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the marker tag mapBindings relied on, then setRootTag stores this binding on
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Scheduling instead of binding at once lets repeated calls merge into a single pass.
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
            mDirtyFlags = 0;
        }
    }
}
