/*
 * Binds a LinearLayout-rooted layout with an ImageView and two TextViews to the ImageTextBinding
 * fields. The public constructor finds the views with mapBindings into a four-slot array. The
 * private constructor maps them onto title, icon and subtitle, tags the root and schedules a
 * rebind. No variables exist, so each pass only resets mDirtyFlags.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class LinearItemBinding extends ImageTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Three ids fill slots 1 to 3; slot 0 is the root, so 4 slots are requested below.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.pg, 1);
        viewsWithIds.put(R.id.a4h, 2);
        viewsWithIds.put(R.id.e_, 3);
    }
    // views
    private final LinearLayout linearLayout;

    public LinearItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private LinearItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ImageTextBinding takes title, icon and subtitle in that order, so slot 3 becomes
        // titleView, slot 1 iconView and slot 2 subtitleView; the two TextView slots would swap
        // silently if reordered.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Slot 0 is the root and must be a LinearLayout; clearing its tag before setRootTag leaves
        // this binding as what lookups from the root find.
        this.linearLayout = (LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the lock also taken in hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        // Ends the pass by marking the binding clean; no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
