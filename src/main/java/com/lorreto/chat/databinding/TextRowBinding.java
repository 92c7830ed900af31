/*
 * Concrete binding for a row of four TextViews inside a LinearLayout root. The constructor maps
 * the tree into five slots, passes slots 1 to 4 to the superclass and keeps slot 0 as the root.
 * The layout has no variables, so invalidateAll, hasPendingBindings and executeBindings only
 * manage the dirty flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class TextRowBinding extends TextQuadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // R.id.dd maps to slot 2, the first TextView handed to the superclass; the others follow
        // as slots 4, 1 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a2a, 1);
        sViewsWithIds.put(R.id.dd, 2);
        sViewsWithIds.put(R.id.a9_, 3);
        sViewsWithIds.put(R.id.uy, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public TextRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TextRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All four arguments are TextViews, so the compiler cannot catch a reordering here. The
        // sequence 2, 4, 1, 3 is what links each id to its superclass field.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        synchronized(this) {
            // No view is written here; clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
