/*
 * Concrete binding for the eleven-view layout declared by ChatInputBaseBinding. It walks the root
 * view once to find each view by id and hands the views to the parent in parameter order. There is
 * nothing else to bind, so the dirty flag only tracks whether a rebind was requested, and
 * executeBindings clears it without touching any view.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class EditProfileBinding extends ChatInputBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root.
        // For example, R.id.jp goes to slot 8, which the constructor casts to EditText and passes
        // as editText. R.id.gc goes to slot 11, which becomes imageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.r1, 1);
        sViewsWithIds.put(R.id.oj, 2);
        sViewsWithIds.put(R.id.a4f, 3);
        sViewsWithIds.put(R.id.r2, 4);
        sViewsWithIds.put(R.id.r3, 5);
        sViewsWithIds.put(R.id.r4, 6);
        sViewsWithIds.put(R.id.r5, 7);
        sViewsWithIds.put(R.id.jp, 8);
        sViewsWithIds.put(R.id.a1y, 9);
        sViewsWithIds.put(R.id.a7x, 10);
        sViewsWithIds.put(R.id.gc, 11);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings already reports true before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public EditProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is the slot count: the root at 0 plus the eleven ids above at 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private EditProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[11], (android.widget.EditText) bindings[8], (com.facebook.drawee.view.SimpleDraweeView) bindings[2], (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[10]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag that the binding layout puts on the root, so the view's plain tag
        // is free for other use.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind, so a hasPendingBindings call made before the
            // scheduled pass runs already reports true.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
