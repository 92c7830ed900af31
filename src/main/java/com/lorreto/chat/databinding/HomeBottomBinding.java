/*
 * Concrete binding for a FrameLayout-rooted screen holding a ViewPager2, a BottomBar and a
 * CountDownView. The constructor finds the three views by id in one pass and hands them to
 * ActivityMainBinding. The layout binds no values, so the dirty flag only records whether a rebind
 * is pending.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class HomeBottomBinding extends ActivityMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each id to its array slot: R.id.vz to 1, read back as the ViewPager2; R.id.n4 to 2,
        // the BottomBar; and R.id.ey to 3, the CountDownView, which the parent constructor takes
        // first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vz, 1);
        sViewsWithIds.put(R.id.n4, 2);
        sViewsWithIds.put(R.id.ey, 3);
    }
    // views
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public HomeBottomBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root at 0 plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HomeBottomBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.lorreto.chat.widget.CountDownView) bindings[3], (com.lorreto.chat.module.home.BottomBar) bindings[2], (androidx.viewpager2.widget.ViewPager2) bindings[1]);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind, so any hasPendingBindings call made in between
            // already returns true.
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
