/*
 * Builds the view holder for the avatar item layout. The public constructor finds the root and
 * three child views in one pass, hands the children to the parent class and marks the binding
 * dirty. The layout has no variables or observables, so a rebind only clears the dirty flag and
 * never changes a view.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

public class AvatarItemBinding extends AvatarItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each child view id to its slot in the array from mapBindings; slot 0 is kept for the
     * root.
     */
    private static final SparseIntArray viewIds;

    private long dirtyFlags = -1;

    private final ConstraintLayout rootLayout;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.wr, 1);
        viewIds.put(R.id.wt, 2);
        viewIds.put(R.id.ws, 3);
    }

    public AvatarItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private AvatarItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in field order: slot 1 goes to avatar, slot 3 (the third id) to nameText
        // and slot 2 (the second id) to timeText.
        super(bindingComponent, root, 0, (SimpleDraweeView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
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
