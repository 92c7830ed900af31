/*
 * Binds a layout rooted in a LinearLayout, with three text views and an EditText, to the
 * ChatInputBinding2 superclass. mapBindings collects the views into a five-slot array. The private
 * constructor forwards the views, tags the root and schedules a rebind. With nothing to bind, each
 * pass just clears the dirty flag that hasPendingBindings reports.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class EditInputBinding extends ChatInputBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Four ids fill slots 1 to 4; slot 0 is the root, so mapBindings is asked for 5.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.dd, 1);
        viewsWithIds.put(R.id.jr, 2);
        viewsWithIds.put(R.id.a9_, 3);
        viewsWithIds.put(R.id.uy, 4);
    }
    // views
    private final LinearLayout rootLayout;

    public EditInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private EditInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is the superclass parameter order, slot 1, 2, 4, 3, so the text views in slots 3
        // and 4 go in reverse of their slot numbers; both are TextViews, so a swap here would not
        // be caught by the casts.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (EditText) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // Slot 0 must be a LinearLayout or this cast throws; its tag is then replaced by the
        // binding through setRootTag.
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
        // The pass writes nothing to the views; it only clears the flag so the binding counts as
        // up to date.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
