/*
 * Concrete binding for a detail screen: the constructors map the inflated tree into a 21-slot
 * array, cast each slot into the superclass's typed view fields, and mark the binding dirty. The
 * layout has no variables, so the work here is keeping the nested binding held in contentBinding
 * in step. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward
 * to it.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.lorreto.chat.R;
import com.lorreto.chat.module.detail.view.CollapsingToolbarLayoutEx;
import com.lorreto.chat.widget.customtab.SlidingTabLayout;

public class DetailActivityBinding extends DetailTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The view in slot 1 carries one included layout, header_detail, whose binding is built
        // from layout d8 and stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1
            , new String[] {"header_detail"}
            , new int[] {2}
            , new int[] {R.layout.d8});
        // Maps view ids to slots: R.id.z goes to slot 3, which the private constructor casts to
        // AppBarLayout. Slots 0 to 2 are absent because they hold the root, the view with the
        // include and the included binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.z, 3);
        sViewsWithIds.put(R.id.a2g, 4);
        sViewsWithIds.put(R.id.a2e, 5);
        sViewsWithIds.put(R.id.a8k, 6);
        sViewsWithIds.put(R.id.a81, 7);
        sViewsWithIds.put(R.id.a7g, 8);
        sViewsWithIds.put(R.id.a7q, 9);
        sViewsWithIds.put(R.id.my, 10);
        sViewsWithIds.put(R.id.pb, 11);
        sViewsWithIds.put(R.id.a4t, 12);
        sViewsWithIds.put(R.id.r8, 13);
        sViewsWithIds.put(R.id.oh, 14);
        sViewsWithIds.put(R.id.a3_, 15);
        sViewsWithIds.put(R.id.a7p, 16);
        sViewsWithIds.put(R.id.a87, 17);
        sViewsWithIds.put(R.id.q3, 18);
        sViewsWithIds.put(R.id.a39, 19);
        sViewsWithIds.put(R.id.a3a, 20);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public DetailActivityBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DetailActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Each cast must match
        // the widget at that id, or construction fails with a ClassCastException.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[3]
            , (CollapsingToolbarLayoutEx) bindings[1]
            , (FragmentProfileBinding) bindings[2]
            , (ConstraintLayout) bindings[10]
            , (ImageView) bindings[14]
            , (SimpleDraweeView) bindings[11]
            , (ImageView) bindings[18]
            , (LinearLayout) bindings[13]
            , (SlidingTabLayout) bindings[5]
            , (Toolbar) bindings[4]
            , (TextView) bindings[19]
            , (TextView) bindings[15]
            , (TextView) bindings[20]
            , (TextView) bindings[12]
            , (ImageView) bindings[8]
            , (ConstraintLayout) bindings[16]
            , (ImageView) bindings[9]
            , (Space) bindings[7]
            , (ConstraintLayout) bindings[17]
            , (ViewPager) bindings[6]
            );
        // Clears the binding tags left on the views this class owns; setRootTag then records this
        // binding on root so it can be looked up later.
        this.collapsingToolbar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers run before this constructor body, so the value invalidateAll writes
        // here replaces the all-ones initial flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
                // The nested binding is invalidated outside the lock, so one call marks both this
                // binding and the nested one dirty before requestRebind schedules the next pass.
                contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent whose nested binding is dirty still reports pending work.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
                // Forwarded so the nested binding follows the same lifecycle owner.
                contentBinding.setLifecycleOwner(lifecycleOwner);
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
            // The flag is cleared before the nested pass, so an invalidateAll that arrives
            // meanwhile sets it again and is not lost.
            mDirtyFlags = 0;
        }
        // This binding has no variables of its own, so executing it only means running the nested
        // binding's pending work.
        executeBindingsOn(contentBinding);
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
