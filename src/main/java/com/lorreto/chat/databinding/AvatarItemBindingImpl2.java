/*
 * Concrete binding for a layout with no variables. It finds eight views once and hands them to the
 * AvatarBinding2 constructor, then tracks only whether a rebind is pending. The public constructor
 * maps the view tree into an array. The private one casts each slot, clears the root's tag,
 * registers itself on the root and marks itself dirty. executeBindings then only clears the flag,
 * since there is nothing to evaluate.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class AvatarItemBindingImpl2 extends AvatarBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings. For example, R.id.q5 goes to
     * slot 4, which is cast to ImageView below. Slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ng, 1);
        sViewsWithIds.put(R.id.vg, 2);
        sViewsWithIds.put(R.id.a6j, 3);
        sViewsWithIds.put(R.id.q5, 4);
        sViewsWithIds.put(R.id.qe, 5);
        sViewsWithIds.put(R.id.th, 6);
        sViewsWithIds.put(R.id.a66, 7);
    }

    /**
     * Any non-zero value means a rebind is pending. The constructor's invalidateAll replaces this
     * initial value with 1.
     */
    private long dirtyFlags = -1L;

    public AvatarItemBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }


    private AvatarItemBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
        );
        // mapBindings finds the root by the tag the layout gives it, so the tag is cleared once it
        // has served that purpose.
        this.container.setTag(null);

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
