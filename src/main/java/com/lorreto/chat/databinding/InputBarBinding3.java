/*
 * Binds an input bar: mapBindings collects the root and seven views by id into an eight-slot
 * array, and the constructor casts them into the InputBarBinding2 fields. The layout binds no
 * variables, so mDirtyFlags is the only state. invalidateAll sets it and schedules a pass,
 * executeBindings clears it, and hasPendingBindings reads it under the same lock.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class InputBarBinding3 extends InputBarBinding2 {

    @Nullable
            private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry maps a view id to its array slot, from R.id.jq at 1 up to R.id.or at 7, with slot
     * 0 left for the root.
     */
    @Nullable
            private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.jq, 1);
        sViewsWithIds.put(R.id.oz, 2);
        sViewsWithIds.put(R.id.js, 3);
        sViewsWithIds.put(R.id.p4, 4);
        sViewsWithIds.put(R.id.p0, 5);
        sViewsWithIds.put(R.id.a7o, 6);
        sViewsWithIds.put(R.id.or, 7);
    }
    @NonNull
            private final ConstraintLayout rootLayout;
    /**
     * -1 has every bit set, so hasPendingBindings reports true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;
    public InputBarBinding3(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // The count 8 must equal one root slot plus the seven ids above, or mapBindings would
        // write past the array's end.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private InputBarBinding3(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Arguments follow InputBarBinding2's parameter order: slots 1 and 3 are the two
        // EditTexts, slots 7, 2, 5 and 4 are the four ImageViews, and slot 6 is the TextView.
        super(dataBindingComponent, root, 0
                , (EditText) bindings[1]
                , (EditText) bindings[3]
                , (ImageView) bindings[7]
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (TextView) bindings[6]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the layout's marker tag from the root after mapping, before setRootTag attaches
        // this binding to root.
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
            // Nothing is written to the views, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
