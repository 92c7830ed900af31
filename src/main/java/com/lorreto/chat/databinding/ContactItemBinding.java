/*
 * Binds a contact list row by walking the inflated view tree once, collecting twelve views by id
 * plus the root into an array and handing them to the UserListBinding constructor. The layout has
 * no variables or observables, so the only state is mDirtyFlags: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reports whether a rebind is still due. All
 * access to the flag is synchronized on the binding itself.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;
import com.lorreto.chat.widget.UserItemView;

public class ContactItemBinding extends UserListBinding {

    /**
     * Null because the layout has no include tags.
     */
    @Nullable
            private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
     * ids fill slots 1 to 12.
     */
    @Nullable
            private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a4u, 1);
        sViewsWithIds.put(R.id.lg, 2);
        sViewsWithIds.put(R.id.r_, 3);
        sViewsWithIds.put(R.id.a3c, 4);
        sViewsWithIds.put(R.id.oj, 5);
        sViewsWithIds.put(R.id.a65, 6);
        sViewsWithIds.put(R.id.a64, 7);
        sViewsWithIds.put(R.id.a49, 8);
        sViewsWithIds.put(R.id.a63, 9);
        sViewsWithIds.put(R.id.a62, 10);
        sViewsWithIds.put(R.id.a36, 11);
        sViewsWithIds.put(R.id.le, 12);
    }
    @NonNull
            private final LinearLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    public ContactItemBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // mapBindings fills an array of 13 slots, one for the root and one per id in
        // sViewsWithIds. For example, the view with id R.id.le lands in slot 12.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ContactItemBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not slot order: slot 12 comes first
        // as a FrameLayout and slot 1 appears eighth as a TextView. A cast throws
        // ClassCastException if a view type in the layout differs.
        super(dataBindingComponent, root, 0
                , (FrameLayout) bindings[12]
                , (FrameLayout) bindings[2]
                , (SimpleDraweeView) bindings[5]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[11]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[10]
                , (UserItemView) bindings[9]
                , (LinearLayout) bindings[7]
                , (UserItemView) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the layout put on the root view so mapBindings could find it. setRootTag
        // then stores this binding on root so DataBindingUtil.getBinding can return it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executePendingBindings instead of binding at once, so several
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
            // With no variables there is nothing to write to the views, so clearing the flags only
            // ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
