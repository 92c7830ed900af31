/*
 * Binds a FrameLayout-rooted list panel that has eight views looked up by id and no variables. The
 * public constructor calls mapBindings with a nine-slot array, with the root at index 0 and slots
 * 1–8 taken from sViewsWithIds. The private constructor then casts each slot into a field of
 * RecyclerListBinding. Binding work is limited to the dirty flag: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreto.chat.R;

public class ListPanelBindingImpl extends RecyclerListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. These slot numbers must match the
        // casts in the private constructor; for example, the id put under slot 7 must be the
        // RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.w1, 1);
        sViewsWithIds.put(R.id.gg, 2);
        sViewsWithIds.put(R.id.or, 3);
        sViewsWithIds.put(R.id.um, 4);
        sViewsWithIds.put(R.id.gh, 5);
        sViewsWithIds.put(R.id.ob, 6);
        sViewsWithIds.put(R.id.xb, 7);
        sViewsWithIds.put(R.id.wu, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootView;
    private long mDirtyFlags = -1L;

    public ListPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root at 0 plus the eight mapped ids at 1–8; a smaller size would
        // leave mapped slots out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the superclass constructor's parameters, not in slot
        // order, so bindings[2] comes first and bindings[7] is the RecyclerView.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.rootView = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it.
        this.rootView.setTag(null);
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
            // No expressions exist, so clearing the flag is the whole bind.
            mDirtyFlags = 0;
        }
    }
}
