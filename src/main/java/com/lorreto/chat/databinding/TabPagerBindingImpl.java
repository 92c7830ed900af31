/*
 * Binds a tab-and-pager screen that contains an included title layout as the nested binding
 * includedTab. The static block declares that include in slot 1 and three views looked up by id in
 * slots 2–4, and mapBindings fills a five-slot array that the private constructor passes to
 * TabPagerBinding2. Each step of the binding's lifecycle is also applied to includedTab:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each handle this
 * binding and then the include.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.lorreto.chat.R;

public class TabPagerBindingImpl extends TabPagerBinding2 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to match the five-slot bindings array. setIncludes(0, ...) records that the
        // include sits under the view at index 0 and that its binding goes into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_default_title"},
            new int[] {1},
            new int[] {com.lorreto.chat.R.layout.ea});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mv, 2);
        sViewsWithIds.put(R.id.n0, 3);
        sViewsWithIds.put(R.id.a7u, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    private long mDirtyFlags = -1L;

    public TabPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root at 0, the include at 1 and the three id-mapped views at 2–4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TabPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 1 reserves one local field slot in ViewDataBinding; bindings[1] here is the
        // include's binding object, not a view.
        super(bindingComponent, root, 1
            , (android.widget.Space) bindings[2]
            , (com.lorreto.chat.widget.customtab.SlidingTabLayout) bindings[3]
            , (com.lorreto.chat.databinding.ToolbarBaseBinding) bindings[1]
            , (com.lorreto.chat.widget.rtlviewpager.RtlViewPager) bindings[4]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit set here, and the starting value of -1 already includes it.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so a full rebind also refreshes the title layout.
        includedTab.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the include counts as pending here, so a caller checking only this
        // binding does not miss it.
        if (includedTab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on to the include, so both bindings observe with one lifecycle.
        includedTab.setLifecycleOwner(lifecycleOwner);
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
        // Runs the include's pending bindings as part of this pass, after this binding's flag has
        // been cleared.
        executeBindingsOn(includedTab);
    }
}
