/*
 * Binds the item info layout. The public constructor maps the ConstraintLayout root and four
 * children into a five-slot array, hands the children to the parent's icon and text fields and
 * marks the binding dirty. No variables exist, so each rebind just clears dirtyFlags and
 * hasPendingBindings turns false.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class ItemRowBinding extends ItemInfoBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each id fills the slot it is paired with; slot 0 is the root.
     */
    private static final SparseIntArray viewIds;

    /**
     * Starts with every bit set; invalidateAll narrows it to 1 and executeBindings sets it to 0,
     * which is the value hasPendingBindings checks.
     */
    private long dirtyFlags = -1;

    private final ConstraintLayout rootLayout;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.pe, 1);
        viewIds.put(R.id.a4s, 2);
        viewIds.put(R.id.a5l, 3);
        viewIds.put(R.id.a3t, 4);
    }

    public ItemRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private ItemRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Text slots are crossed: slot 4 becomes title, slot 2 subtitle and slot 3 summary, while
        // slot 1 is the icon.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
