/*
 * Concrete binding for a list-page layout whose root is a ConstraintLayout. The constructor maps
 * the tree into seven slots, passes slots 1 to 6 to the superclass as typed views in the order its
 * constructor expects, and keeps slot 0 as the root. No variables or observables exist, so the
 * dirty flag is the only state and a rebind just clears it.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.R;

public class PageListItemBinding extends RecyclerListBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // R.id.xa maps to slot 6, which the constructor casts to RecyclerView; the seven slots in
        // mapBindings are the root plus these six ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fy, 1);
        sViewsWithIds.put(R.id.pg, 2);
        sViewsWithIds.put(R.id.a5n, 3);
        sViewsWithIds.put(R.id.gj, 4);
        sViewsWithIds.put(R.id.a5g, 5);
        sViewsWithIds.put(R.id.xa, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout4;

    public PageListItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PageListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 5 and 3 are all TextViews, so swapping them would still compile but would bind
        // the wrong views to the superclass fields.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.rootLayout4 = (ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it now, so several
        // invalidations before the next frame collapse into one pass.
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


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
