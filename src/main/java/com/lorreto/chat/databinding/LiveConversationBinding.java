/*
 * Binds a screen that includes three sub-layouts, each with its own binding, plus an AutoHideView
 * found by id. The constructor gets the child bindings from mapBindings and passes them to
 * ActivityLiveBinding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each forward to all three children, so the included layouts are invalidated, queried and bound
 * together with this one.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class LiveConversationBinding extends ActivityLiveBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are five slots in all. The root at slot 0 includes fragment_waiting,
        // fragment_connecting and fragment_conversation. Their bindings land in slots 1, 2 and 3,
        // from layouts R.layout.d6, cd and cf in that order.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[]{"fragment_waiting", "fragment_connecting", "fragment_conversation"}
            , new int[]{1, 2, 3}
            , new int[]{R.layout.d6, R.layout.cd, R.layout.cf});
        sViewsWithIds = new SparseIntArray();
        // The AutoHideView is the only view found by id, in slot 4.
        sViewsWithIds.put(R.id.a2_, 4);
    }
    private long mDirtyFlags = -1L;

    public LiveConversationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LiveConversationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the local field count given to the base class. The three included bindings arrive
        // as ScrollContentBinding from slot 1, LiveRoomBinding2 from slot 2 and LiveRoomBinding3
        // from slot 3.
        super(bindingComponent, root, 3, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (com.lorreto.chat.databinding.LiveRoomBinding2) bindings[2], (com.lorreto.chat.databinding.LiveRoomBinding3) bindings[3], (com.lorreto.chat.module.live.view.AutoHideView) bindings[4], (com.lorreto.chat.databinding.ScrollContentBinding) bindings[1]);

        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is this binding's own invalidate bit. Each child keeps its own flags, so each
            // child is invalidated by its own call.
            mDirtyFlags = 8;
        }
        contentBinding.invalidateAll();
        bottomNavBinding.invalidateAll();
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // After its own flags, it checks each child in turn and returns true at the first one with
        // pending work. It returns false only when all four are clean.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomNavBinding.hasPendingBindings()) {
            return true;
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each child gets the same owner, so any lifecycle-aware bindings in the included layouts
        // follow this screen's lifecycle.
        contentBinding.setLifecycleOwner(lifecycleOwner);
        bottomNavBinding.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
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
        // executeBindingsOn runs each child's pending bindings now, in this pass, instead of
        // waiting for the child's own scheduled rebind.
        executeBindingsOn(contentBinding);
        executeBindingsOn(bottomNavBinding);
        executeBindingsOn(toolbarBinding);
    }
}
