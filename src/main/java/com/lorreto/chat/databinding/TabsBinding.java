/*
 * Binds a tab screen: mapBindings collects the FrameLayout root and three views by id into a
 * four-slot array, and the constructor casts them to a plain View, a SlidingTabLayout and a
 * MessagesViewPager for TabPagerBinding3. The layout declares no variables, so the only state is
 * mDirtyFlags. invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it,
 * under a lock on this object.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.lorreto.chat.module.message.MessagesViewPager;
import com.lorreto.chat.widget.customtab.SlidingTabLayout;

public class TabsBinding extends TabPagerBinding3 {

    @Nullable
            private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.n0, R.id.ti and R.id.mu to slots 1, 2 and 3; slot 0 belongs to the root.
     */
    @Nullable
            private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.n0, 1);
        sViewsWithIds.put(R.id.ti, 2);
        sViewsWithIds.put(R.id.mu, 3);
    }
    @NonNull
            private final FrameLayout rootLayout;
    /**
     * -1 marks the binding as pending from construction.
     */
    private long mDirtyFlags = -1;
    public TabsBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TabsBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slot 3 is passed first and only as View, so any view type the layout puts there is
        // accepted. Slots 1 and 2 must be a SlidingTabLayout and a MessagesViewPager, or the cast
        // throws.
        super(dataBindingComponent, root, 0
                , (View) bindings[3]
                , (SlidingTabLayout) bindings[1]
                , (MessagesViewPager) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Drops the root's layout marker tag, then setRootTag records this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough, since no variable has its own dirty bit.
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
            // Clearing the flags completes the pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
