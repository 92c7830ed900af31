/*
 * Concrete binding for a layout rooted in a NestedScrollView. The constructor maps the tree into
 * 25 slots and passes 24 of them to the superclass as typed views, among them an SVGAImageView and
 * a SimpleDraweeView; it keeps slot 0 as the root. invalidateAll, hasPendingBindings and
 * executeBindings coordinate through mDirtyFlags, which they read and write only inside
 * synchronized blocks. Since no variables exist, executing a rebind only clears the flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.lorreto.chat.R;

public class ScrollContentBinding2 extends PageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-four ids map to slots 1 to 24, each id used once. For example, R.id.cr goes to
        // slot 7, cast below to SVGAImageView, and R.id.lf goes to slot 24, a FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a2n, 1);
        sViewsWithIds.put(R.id.mv, 2);
        sViewsWithIds.put(R.id.a5n, 3);
        sViewsWithIds.put(R.id.og, 4);
        sViewsWithIds.put(R.id.a6f, 5);
        sViewsWithIds.put(R.id.a6e, 6);
        sViewsWithIds.put(R.id.cr, 7);
        sViewsWithIds.put(R.id.br, 8);
        sViewsWithIds.put(R.id.a6j, 9);
        sViewsWithIds.put(R.id.p1, 10);
        sViewsWithIds.put(R.id.a6d, 11);
        sViewsWithIds.put(R.id.nd, 12);
        sViewsWithIds.put(R.id.a6c, 13);
        sViewsWithIds.put(R.id.fx, 14);
        sViewsWithIds.put(R.id.os, 15);
        sViewsWithIds.put(R.id.a3p, 16);
        sViewsWithIds.put(R.id.a3n, 17);
        sViewsWithIds.put(R.id.g4, 18);
        sViewsWithIds.put(R.id.a8d, 19);
        sViewsWithIds.put(R.id.a5p, 20);
        sViewsWithIds.put(R.id.a5x, 21);
        sViewsWithIds.put(R.id.rs, 22);
        sViewsWithIds.put(R.id.rq, 23);
        sViewsWithIds.put(R.id.lf, 24);
    }
    // views
    @NonNull
    private final NestedScrollView rootScrollView;

    public ScrollContentBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array length mapBindings fills: slot 0 for the root and one slot per id above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ScrollContentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget the layout places at that id, or building the binding
        // fails with a ClassCastException. Slots of the same type, such as the eight TextViews,
        // can be reordered without a compile error, so this order alone ties each one to the right
        // superclass field.
        super(bindingComponent, root, 0
            , (Space) bindings[8]
            , (SVGAImageView) bindings[7]
            , (ConstraintLayout) bindings[14]
            , (ConstraintLayout) bindings[18]
            , (FrameLayout) bindings[24]
            , (Space) bindings[2]
            , (ImageView) bindings[12]
            , (ImageView) bindings[4]
            , (ImageView) bindings[15]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[22]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            , (TextView) bindings[3]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (SimpleDraweeView) bindings[6]
            , (FrameLayout) bindings[5]
            , (TextView) bindings[9]
            , (ImageView) bindings[19]
            );
        this.rootScrollView = (NestedScrollView) bindings[0];
        // The root keeps no binding tag after this; setRootTag stores this instance on the root
        // view instead.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value marks work as pending. The constructor's call lands here after
                // the field initializer, so it replaces the all-ones starting value.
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
            mDirtyFlags = 0;
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
