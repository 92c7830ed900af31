/*
 * Concrete ItemCardBinding whose root is the LinearLayout the parent names container, so the root
 * is reached only through that parent field and no extra private view is kept. The constructor
 * maps six ids to slots, looks the views up in one pass and passes them in parent order. With no
 * variables, a single dirty bit, set by construction and invalidateAll and cleared by
 * executeBindings, is the only state.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreto.chat.R;

public class ItemCardBindingImpl extends ItemCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // Trace of the mapping: R.id.a2k goes to slot 1 and becomes bottomDivider, R.id.df to slot
        // 6 and becomes topDivider, and R.id.pe to slot 2 and becomes image.
        viewsWithIds.put(R.id.a2k, 1);
        viewsWithIds.put(R.id.pe, 2);
        viewsWithIds.put(R.id.a4k, 3);
        viewsWithIds.put(R.id.a57, 4);
        viewsWithIds.put(R.id.pq, 5);
        viewsWithIds.put(R.id.df, 6);
    }

    public ItemCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 for the root, 1 to 6 for the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private ItemCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root's lookup tag via container, the field the parent constructor filled from
        // bindings[0], before setRootTag attaches this binding.
        this.container.setTag(null);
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
