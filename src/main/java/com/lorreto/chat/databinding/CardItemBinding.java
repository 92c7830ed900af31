/*
 * Binds a view tree rooted at a CardView. It finds a TextView and a LinearLayout by id and passes
 * them to ItemEmptyBinding. mapBindings fills a three-slot array, the private constructor casts
 * each slot, and invalidateAll schedules a rebind whose only effect is to reset the dirty flag.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class CardItemBinding extends ItemEmptyBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * R.id.a5n fills slot 1 and R.id.rf fills slot 2. The super call passes slot 2 before slot 1
     * because it follows ItemEmptyBinding's parameter order, not slot order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a5n, 1);
        sViewsWithIds.put(R.id.rf, 2);
    }
    private final androidx.cardview.widget.CardView cardRoot;

    public CardItemBinding(DataBindingComponent bindingComponent, View root) {
        // Length 3 covers the root at slot 0 plus the two mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }
    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root of the tree, so that view must be a CardView or this cast throws
        // ClassCastException.
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means the latest invalidateAll has not yet been followed by
            // executeBindings.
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
