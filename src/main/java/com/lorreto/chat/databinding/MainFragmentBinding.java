/*
 * Binds a screen made of a ConstraintLayout holding three included layouts, each with its own
 * child binding. This binding fans every lifecycle call out to the three children: invalidateAll
 * marks all of them, hasPendingBindings asks each in turn, setLifecycleOwner passes the owner
 * down, and executeBindings runs each child's pending work after clearing its own flag. It binds
 * no variables of its own, so its flag only records that a pass is due.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lorreto.chat.R;

public class MainFragmentBinding extends LiveScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
            private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 4 to match the bindings array. setIncludes at index 0 says the root holds three
        // includes whose bindings go into slots 1, 2 and 3; for example, the include named
        // fragment_waiting goes into slot 1 with layout R.layout.d6.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
                new String[] {"fragment_waiting", "fragment_connecting", "fragment_conversation"},
                new int[] {1, 2, 3},
                new int[] {R.layout.d6, R.layout.cd, R.layout.cf});
        // Null because every mapped element here is either the root or an include.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1;
    public MainFragmentBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MainFragmentBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count handed to the base class. Slots are cast by type: slot 0
        // is the root, slots 2 and 3 are the LiveRoomBinding2 and LiveRoomBinding3 children, and
        // slot 1 is the ScrollContentBinding child.
        super(dataBindingComponent, root, 3
                , (ConstraintLayout) bindings[0]
                , (LiveRoomBinding2) bindings[2]
                , (LiveRoomBinding3) bindings[3]
                , (ScrollContentBinding) bindings[1]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 sets only bit 3. Any nonzero value keeps hasPendingBindings true until
            // executeBindings clears it.
            mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so a full rebind also refreshes the included layouts.
        scrollContent.invalidateAll();
        liveRoomBinding.invalidateAll();
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; after that, the first child with pending work ends the
        // search.
        if (scrollContent.hasPendingBindings()) {
            return true;
        }
        if (liveRoomBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        scrollContent.setLifecycleOwner(lifecycleOwner);
        liveRoomBinding.setLifecycleOwner(lifecycleOwner);
        bottomBar.setLifecycleOwner(lifecycleOwner);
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
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in this same pass, so the whole screen updates
        // together.
        executeBindingsOn(scrollContent);
        executeBindingsOn(liveRoomBinding);
        executeBindingsOn(bottomBar);
    }
}
