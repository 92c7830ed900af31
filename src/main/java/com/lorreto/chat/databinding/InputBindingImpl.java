/*
 * Connects seven views of a layout with no variables to SearchBarBinding and keeps the
 * ConstraintLayout root for itself. mapBindings fills an array by id, and the private constructor
 * casts each slot to the type the parent expects. The binding then registers itself on the root
 * before marking itself dirty. Rebinding only resets the dirty flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class InputBindingImpl extends SearchBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.a2a through R.id.a9_ fill slots 1 to 7. For example, R.id.jq lands in slot 4 and is
     * passed as the first argument, an EditText.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.a2a, 1);
        sViewsWithIds.put(R.id.a51, 2);
        sViewsWithIds.put(R.id.lq, 3);
        sViewsWithIds.put(R.id.jq, 4);
        sViewsWithIds.put(R.id.oz, 5);
        sViewsWithIds.put(R.id.uy, 6);
        sViewsWithIds.put(R.id.a9_, 7);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Every method that reads or writes this flag holds this instance's lock while doing so.
     */
    private long dirtyFlags = -1L;

    public InputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }


    private InputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order, so slot 3 comes second
        // and slot 1 fifth. Casting a slot to the wrong type fails here with ClassCastException
        // during construction.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[4]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[7]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
