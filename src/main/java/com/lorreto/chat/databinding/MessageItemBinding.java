/*
 * Binds a message item: mapBindings gathers the root and seven views by id into an eight-slot
 * array, which the constructor casts into ItemCardBinding2's fields. No variables or observables
 * are declared, so mDirtyFlags alone tracks whether a binding pass is due. invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, all under a lock on this object.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class MessageItemBinding extends ItemCardBinding2 {

    @Nullable
            private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
            private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a2o, 1);
        sViewsWithIds.put(R.id.zv, 2);
        sViewsWithIds.put(R.id.m8, 3);
        sViewsWithIds.put(R.id.lv, 4);
        sViewsWithIds.put(R.id.a7v, 5);
        sViewsWithIds.put(R.id.a3m, 6);
        sViewsWithIds.put(R.id.m7, 7);
    }
    @NonNull
            private final ConstraintLayout rootLayout;
    /**
     * Starts at -1, so a freshly built binding already reports pending work.
     */
    private long mDirtyFlags = -1;
    public MessageItemBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Uses 8 slots, the root plus the seven mapped ids; a higher slot index would overflow the
        // array inside mapBindings.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Order follows the superclass constructor: slot 4 is passed first as a TextView and slot
        // 5, a ConstraintLayout, comes last. The root in slot 0 is kept separately below.
        super(dataBindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageView) bindings[7]
                , (TextView) bindings[3]
                , (Space) bindings[2]
                , (Space) bindings[1]
                , (LinearLayout) bindings[6]
                , (ConstraintLayout) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout marker tag now that mapping is done. setRootTag then stores
        // this binding on root for DataBindingUtil.getBinding.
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
            // No views depend on variables, so the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
}
