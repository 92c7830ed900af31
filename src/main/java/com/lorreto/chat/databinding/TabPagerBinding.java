/*
 * Binds the tab pager layout, whose root view is the FrameLayout the parent stores as rightFrame.
 * The public constructor maps the root and seven children into an eight-slot array. The private
 * one hands them to the parent, clears the root's tag, stores this binding on the root and marks
 * it dirty. With no variables, a rebind only clears dirtyFlags.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.lorreto.chat.R;
import com.lorreto.chat.widget.rtlviewpager.RtlViewPager;

public class TabPagerBinding extends TabPagerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;

    /**
     * Set to 1 by invalidateAll and to 0 by executeBindings; hasPendingBindings reports whether it
     * is non-zero.
     */
    private long dirtyFlags = -1;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.fy, 1);
        viewIds.put(R.id.a13, 2);
        viewIds.put(R.id.a7u, 3);
        viewIds.put(R.id.dv, 4);
        viewIds.put(R.id.a3n, 5);
        viewIds.put(R.id.e8, 6);
        viewIds.put(R.id.lm, 7);
    }

    public TabPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private TabPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: 0 rightFrame, 1 headerLayout, 2 tabLayout, 3 viewPager, 4 contentFrame, 5
        // titleText, 6 emptyText, 7 leftFrame.
        super(bindingComponent, root, 0, (FrameLayout) bindings[4], (TextView) bindings[6], (LinearLayout) bindings[1], (FrameLayout) bindings[7], (FrameLayout) bindings[0], (TabLayout) bindings[2], (TextView) bindings[5], (RtlViewPager) bindings[3]);
        // rightFrame is slot 0, so this clears the tag of the layout's root rather than of a child
        // frame.
        rightFrame.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
            dirtyFlags = 0;
        }
    }

}
