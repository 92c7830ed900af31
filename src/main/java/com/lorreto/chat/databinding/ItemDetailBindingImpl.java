/*
 * Concrete binding for a detail layout with no variables. It locates fourteen views, hands
 * thirteen of them to ProfileDetailBinding and keeps the root ConstraintLayout itself. The static
 * table maps view ids to slots in the array that mapBindings fills, and the private constructor
 * reads those slots in the order the parent constructor expects. dirtyFlags records whether a
 * rebind is pending: invalidateAll sets it and schedules a rebind, and executeBindings clears it
 * without touching any view.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorreto.chat.R;

public class ItemDetailBindingImpl extends ProfileDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is the root and the ids take slots 1 through 13, which is why mapBindings is told to
     * size its array at 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.d9, 1);
        sViewsWithIds.put(R.id.ng, 2);
        sViewsWithIds.put(R.id.gy, 3);
        sViewsWithIds.put(R.id.a5t, 4);
        sViewsWithIds.put(R.id.a40, 5);
        sViewsWithIds.put(R.id.a3z, 6);
        sViewsWithIds.put(R.id.a3j, 7);
        sViewsWithIds.put(R.id.a3i, 8);
        sViewsWithIds.put(R.id.a4a, 9);
        sViewsWithIds.put(R.id.a4_, 10);
        sViewsWithIds.put(R.id.a3f, 11);
        sViewsWithIds.put(R.id.a3e, 12);
        sViewsWithIds.put(R.id.e5, 13);
    }

    // views
    private final ConstraintLayout rootLayout;

    /**
     * Replaced by 1 in invalidateAll during construction, and any nonzero value reports a pending
     * rebind.
     */
    private long dirtyFlags = -1L;

    public ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not in slot order. For example, slot 1
        // from R.id.d9 goes first as a SimpleDraweeView, while slot 13 goes second as a Button.
        // Each cast must match the view type in the layout, or the constructor throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (Button) bindings[13]
                , (LottieAnimationView) bindings[3]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (TextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root, so a later lookup of that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // dirtyFlags is read and written only under this object's lock, both here and in
        // hasPendingBindings and executeBindings.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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

    /**
     * Only clears the flag, since the layout binds nothing to any view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
