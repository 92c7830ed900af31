/*
 * Binds a ConstraintLayout-rooted layout with a HackViewPager and two image views to the
 * PhotoPagerBinding superclass. The public constructor gathers the views with mapBindings into a
 * four-slot array. The private constructor passes them on, tags the root and marks the binding
 * dirty. With no variables or observables, a rebind just resets mDirtyFlags, the flag
 * hasPendingBindings checks.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.lorreto.chat.widget.HackViewPager;

public class BannerPagerBinding extends PhotoPagerBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers for the three views with ids; slot 0 is the root, giving the array size of 4
     * used below.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.a8k, 1);
        viewsWithIds.put(R.id.pp, 2);
        viewsWithIds.put(R.id.or, 3);
    }
    // views
    private final ConstraintLayout rootLayout;

    public BannerPagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private BannerPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the superclass parameter order: the image view in slot 3, then the one in slot
        // 2, then the pager from slot 1. Swapping the two ImageView casts would still compile.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (HackViewPager) bindings[1]
            );
        // A root that is not a ConstraintLayout fails this cast before any tag is touched.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts the binding dirty and schedules its first pass, whose only effect is clearing the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A later call resets the flag to 1 under the lock, then schedules another pass.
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
        // Clearing the flag makes hasPendingBindings return false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
