/*
 * Binds a ConstraintLayout-rooted tree with five mapped children: two ImageViews, a RecyclerView,
 * a Space and a TextView. It exposes them through ItemListBinding's constructor. mapBindings fills
 * a six-slot array, the private constructor casts each slot in the base class's parameter order,
 * and the binding starts out dirty until its first executeBindings.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class ChatListItemBinding extends ItemListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ids fill slots 1 to 5, but the super call reads them in the order 5, 2, 4, 1, 3. For
     * example, R.id.in sits in slot 5 and becomes the first ImageView argument, while R.id.a2o in
     * slot 1 becomes the Space.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a2o, 1);
        sViewsWithIds.put(R.id.or, 2);
        sViewsWithIds.put(R.id.a3x, 3);
        sViewsWithIds.put(R.id.xb, 4);
        sViewsWithIds.put(R.id.in, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ChatListItemBinding(DataBindingComponent bindingComponent, View root) {
        // The length 6 is one root slot plus the five mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
    }
    private ChatListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.Space) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 0x1 and asks for a rebind, so hasPendingBindings is true right
        // after construction.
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
        // Only the flag changes here, because no view receives a bound value.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
