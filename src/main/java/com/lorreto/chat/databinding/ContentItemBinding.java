/*
 * Binds a ConstraintLayout-rooted tree holding two TextViews and two ImageViews found by id, and
 * hands them to ItemTitleBinding. The public constructor gathers the views into a five-slot array
 * with mapBindings. The private constructor casts the slots, attaches itself to the root and marks
 * a rebind pending; executeBindings only clears that mark.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class ContentItemBinding extends ItemTitleBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The super call reads the slots in the order 2, 4, 1, 3. For example, R.id.dd in slot 2
     * becomes the first TextView argument, and R.id.a9_ in slot 3 becomes the last.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a2a, 1);
        sViewsWithIds.put(R.id.dd, 2);
        sViewsWithIds.put(R.id.a9_, 3);
        sViewsWithIds.put(R.id.uy, 4);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ContentItemBinding(DataBindingComponent bindingComponent, View root) {
        // Length 5 is the root slot plus four mapped slots; adding an id means raising this
        // number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }
    private ContentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The cast requires the root view to be a ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Invalidating last ensures every view field is already assigned before a rebind can be
        // requested.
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
            // A nonzero flag means an invalidation is still waiting for executeBindings.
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
