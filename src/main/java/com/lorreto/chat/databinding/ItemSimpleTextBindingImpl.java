/*
 * Concrete binding for a text row whose root is a LinearLayout. mapBindings fills a four-slot
 * array, three TextViews go to ThreeTextBinding and the root stays here. No variables or
 * observables exist, so the rebind cycle only sets and clears dirtyFlags.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class ItemSimpleTextBindingImpl extends ThreeTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * R.id.a2a, R.id.uy and R.id.a9_ take slots 1, 2 and 3, and slot 0 is the root, hence the size
     * of 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.a2a, 1);
        sViewsWithIds.put(R.id.uy, 2);
        sViewsWithIds.put(R.id.a9_, 3);
    }

    // views
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public ItemSimpleTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemSimpleTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is slot 2, then slot 1, then slot 3. So the view with R.id.uy is its
        // first TextView and R.id.a2a its second.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag, which mapBindings reads while locating views. setRootTag
        // then stores this binding on the root for later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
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

    /**
     * Resets dirtyFlags so hasPendingBindings returns false, and writes to no view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
