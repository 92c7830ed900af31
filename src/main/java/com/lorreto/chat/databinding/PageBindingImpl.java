/*
 * Concrete binding for a ConstraintLayout-rooted page with no variables. It locates nineteen views
 * by id, casts them to the widget types HomeBinding's constructor declares, and keeps the root for
 * itself. The views include custom widgets from the app's widget package, a RecyclerView, a
 * ScrollView and an RtlViewPager. A single dirty flag, guarded by the instance lock, is its only
 * state, and executeBindings merely resets it.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class PageBindingImpl extends HomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nineteen ids map to slots 1 to 19, and slot 0 is the root. For example, R.id.or maps to slot
     * 19, which is cast to BasicButtonLayout and passed fourth.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.w1, 1);
        sViewsWithIds.put(R.id.zu, 2);
        sViewsWithIds.put(R.id.a6f, 3);
        sViewsWithIds.put(R.id.oj, 4);
        sViewsWithIds.put(R.id.cr, 5);
        sViewsWithIds.put(R.id.a6j, 6);
        sViewsWithIds.put(R.id.a3x, 7);
        sViewsWithIds.put(R.id.a7u, 8);
        sViewsWithIds.put(R.id.fu, 9);
        sViewsWithIds.put(R.id.zq, 10);
        sViewsWithIds.put(R.id.pm, 11);
        sViewsWithIds.put(R.id.a0r, 12);
        sViewsWithIds.put(R.id.wo, 13);
        sViewsWithIds.put(R.id.zr, 14);
        sViewsWithIds.put(R.id.x5, 15);
        sViewsWithIds.put(R.id.zs, 16);
        sViewsWithIds.put(R.id.a8b, 17);
        sViewsWithIds.put(R.id.zt, 18);
        sViewsWithIds.put(R.id.or, 19);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public PageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twenty slots: the nineteen ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }


    private PageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the parent's declared order, not slot order: slot 5 goes first as an
        // SVGAImageView, and slot 1 goes sixth as the ScrollView. A slot holding a view of another
        // class fails its cast here, during construction.
        super(bindingComponent, root, 0
                , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[9]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
                , (com.lorreto.chat.widget.animtebtn.BasicButtonLayout) bindings[19]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ScrollView) bindings[1]
                , (com.lorreto.chat.widget.AppearLottieAnimationView) bindings[13]
                , (com.lorreto.chat.widget.animtebtn.BasicButtonLayout) bindings[15]
                , (android.widget.Space) bindings[10]
                , (android.widget.TextView) bindings[14]
                , (android.widget.Space) bindings[16]
                , (android.widget.Space) bindings[18]
                , (android.widget.Space) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (android.widget.TextView) bindings[7]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (com.lorreto.chat.widget.rtlviewpager.RtlViewPager) bindings[8]
                , (android.widget.TextView) bindings[17]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings locates the root by its layout tag, and the tag is cleared once that lookup
        // has happened.
        this.rootLayout.setTag(null);

        // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
            this.dirtyFlags = 0;
        }
    }

}
