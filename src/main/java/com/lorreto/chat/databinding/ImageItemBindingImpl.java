/*
 * Binds a ConstraintLayout-rooted layout with no variables to ChatItemBinding2. The public
 * constructor collects seven views by id, and the private one casts them into the parent's
 * constructor and keeps the root itself. The only state is the dirty flag: invalidateAll sets it,
 * hasPendingBindings reads it, and executeBindings clears it without touching any view.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class ImageItemBindingImpl extends ChatItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings, with slot 0 reserved for the root. For example,
     * R.id.m7 sits at slot 6 and becomes the second ImageView argument.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.a2o, 1);
        sViewsWithIds.put(R.id.zv, 2);
        sViewsWithIds.put(R.id.gc, 3);
        sViewsWithIds.put(R.id.a0q, 4);
        sViewsWithIds.put(R.id.m_, 5);
        sViewsWithIds.put(R.id.m7, 6);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ImageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: six mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }


    private ImageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.Space) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.Space) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings locates the root by the tag the layout gives it, and the tag is cleared once
        // it has served that purpose.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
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
