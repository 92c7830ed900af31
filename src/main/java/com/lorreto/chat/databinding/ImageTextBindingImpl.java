/*
 * Concrete binding for a layout with a FrameLayout root, an ImageView and a TextView. The
 * constructor looks the views up once, passes the two children to IconTextItemBinding and keeps
 * the root for itself. No variables or observables exist, so a single dirty bit is all the state:
 * construction and invalidateAll set it and schedule a rebind, and executeBindings clears it
 * without touching any view.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreto.chat.R;

public class ImageTextBindingImpl extends IconTextItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps view ids to slots in the lookup array: R.id.oq lands in slot 1 and is passed on as
        // the ImageView, R.id.a3u in slot 2 as the TextView.
        viewsWithIds.put(R.id.oq, 1);
        viewsWithIds.put(R.id.a3u, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public ImageTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, indexes 0 to 2, hold the root and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ImageTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the plain tag that marked the root for lookup; setRootTag then attaches this
        // binding to the same view so it can be found from it later.
        this.rootFrame.setTag(null);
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
