/*
 * Wraps an inflated view tree whose root is a ConstraintLayout. It finds three child views by id
 * and passes them to AvatarBinding as a SimpleDraweeView and two ImageViews. The public
 * constructor collects the views with mapBindings, and the private one casts each slot and marks
 * the binding dirty. A later rebind only clears that dirty state.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class AvatarItemBinding4 extends AvatarBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the bindings array. For example, the view with R.id.pi
     * lands in bindings[2] and becomes the first ImageView argument below, so moving an id here
     * means moving its cast too.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.on, 1);
        sViewsWithIds.put(R.id.pi, 2);
        sViewsWithIds.put(R.id.po, 3);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AvatarItemBinding4(DataBindingComponent bindingComponent, View root) {
        // The length 4 is the root in slot 0 plus slots 1 to 3, so it must exceed the highest slot
        // number in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }
    private AvatarItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set, so hasPendingBindings returns true until the scheduled
        // executeBindings clears it.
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
        // Clears the flag under the same monitor that invalidateAll and hasPendingBindings use, so
        // none of them reads a half-written long.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
