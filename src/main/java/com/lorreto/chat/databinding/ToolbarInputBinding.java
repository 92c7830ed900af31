/*
 * Binds a layout with no variables: its constructor maps four slots, passes the EditText, Toolbar
 * and TextView to the parent type and keeps the LinearLayout root. Construction queues a rebind,
 * and the rebind pass only clears the dirty flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lorreto.chat.R;
import com.lorreto.chat.widget.Toolbar;

public class ToolbarInputBinding extends FragmentSearchBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 through 3, and slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a2g, 1);
        sViewsWithIds.put(R.id.jt, 2);
        sViewsWithIds.put(R.id.a4l, 3);
    }
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ToolbarInputBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private ToolbarInputBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 2 goes in as the EditText, slot 1 as the Toolbar and slot 3 as the TextView,
        // following the parent constructor's order, not slot order.
        super(component, root, 0, (EditText) bindings[2], (Toolbar) bindings[1], (TextView) bindings[3]);

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once it has been placed in slot 0.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value counts as pending; 1L is enough because there is only one thing to
            // rebind.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Locking here pairs with the lock in executeBindings, so a check never sees a
            // half-finished clear.
            if (mDirtyFlags != 0L) {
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
            mDirtyFlags = 0L;
        }

    }

}
