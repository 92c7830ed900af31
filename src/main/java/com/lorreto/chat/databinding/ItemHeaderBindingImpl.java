/*
 * Supplies ListItemBinding2 with seven views found by id in a ConstraintLayout-rooted layout that
 * has no variables, and keeps the root as rootLayout2. After the views are wired, the binding
 * registers on the root and marks itself dirty. Since there are no expressions, executeBindings
 * only clears that mark.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class ItemHeaderBindingImpl extends ListItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are specific to this binding. Here R.id.a3m maps to slot 6, which is cast to
     * LinearLayout and passed sixth.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.a2o, 1);
        sViewsWithIds.put(R.id.zv, 2);
        sViewsWithIds.put(R.id.m8, 3);
        sViewsWithIds.put(R.id.lv, 4);
        sViewsWithIds.put(R.id.a7v, 5);
        sViewsWithIds.put(R.id.a3m, 6);
        sViewsWithIds.put(R.id.m7, 7);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

    /**
     * Starts at -1, with all bits set, and the constructor's invalidateAll overwrites it with 1
     * before the constructor returns.
     */
    private long dirtyFlags = -1L;

    public ItemHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the tree under root once and returns eight entries: the root at index
        // 0 and the mapped ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }


    private ItemHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.Space) bindings[2]
                , (android.widget.Space) bindings[1]
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        );
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);

        setRootTag(root);
        // Runs last, so the first scheduled rebind sees every field already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
