/*
 * Binds a LinearLayout root holding one ImageView and two TextViews, all looked up by id, and
 * passes them to ImageTwoTextBinding; the layout has no variables or expressions. mapBindings
 * fills four slots, with the root at 0 and the three views at 1–3 as numbered in sViewsWithIds.
 * The private constructor casts slot 1 to ImageView and slots 2–3 to TextView. The single dirty
 * bit is set by invalidateAll and cleared by executeBindings.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreto.chat.R;

public class ThreeTextItemBindingImpl extends ImageTwoTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must agree with the casts below: slot 1 becomes an ImageView, so an id
        // mapped to slot 1 that is not an ImageView would throw ClassCastException at
        // construction.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.c6, 1);
        sViewsWithIds.put(R.id.c7, 2);
        sViewsWithIds.put(R.id.c8, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootView;
    private long mDirtyFlags = -1L;

    public ThreeTextItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots hold the root at 0 and the three id-mapped views at 1–3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ThreeTextItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single bit marks the binding dirty until executeBindings runs.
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
        // Clearing the flag is the whole bind, because no view depends on data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
