/*
 * Concrete ItemTextBinding with a ConstraintLayout root kept as a private field. The constructor
 * maps four ids to slots, finds all five views in one lookup and forwards four of them to the
 * parent. No variable or observable is bound, so the dirty bit set at construction only drives one
 * empty executeBindings pass. After that, hasPendingBindings reports false until invalidateAll
 * runs again.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreto.chat.R;

public class ItemTextBindingImpl extends ItemTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // The slots are handed on out of id order: R.id.a3n in slot 4 becomes titleText, R.id.a4z
        // in slot 3 becomes subtitleText, R.id.a52 in slot 2 becomes detailText and R.id.ot in
        // slot 1 becomes the icon.
        viewsWithIds.put(R.id.ot, 1);
        viewsWithIds.put(R.id.a52, 2);
        viewsWithIds.put(R.id.a4z, 3);
        viewsWithIds.put(R.id.a3n, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, index 0 for the root and 1 to 4 for the mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private ItemTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the lookup tag left on the root before setRootTag attaches this binding there.
        this.rootLayout.setTag(null);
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
