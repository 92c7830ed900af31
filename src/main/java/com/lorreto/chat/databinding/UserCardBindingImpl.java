/*
 * Concrete binding for the user card layout. mapBindings builds a seven-slot array with the root
 * at slot 0 and six id-mapped views at slots 1 to 6. The private constructor casts the slots into
 * the inherited fields, the root included, and a dirty flag records whether the empty bind pass
 * has run.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorreto.chat.R;

public class UserCardBindingImpl extends UserCardBinding  {

    /**
     * This null field has type IncludedLayouts. It fills the included-layouts parameter of
     * mapBindings, so no included layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sViewsWithIds = null;
    /**
     * Maps view ids to slots 1 to 6. It is passed as the last argument of mapBindings, which is
     * the view-id map.
     */
    @Nullable
    private static final SparseIntArray sIncludes = new SparseIntArray();
    static {
        sIncludes.put(R.id.xw, 1);
        sIncludes.put(R.id.vg, 2);
        sIncludes.put(R.id.a6j, 3);
        sIncludes.put(R.id.a79, 4);
        sIncludes.put(R.id.qf, 5);
        sIncludes.put(R.id.q5, 6);
    }

    public UserCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sViewsWithIds, sIncludes));
    }
    private UserCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.xw is mapped to slot 1, which becomes background as a
        // SimpleDraweeView. Slot 0, the layout root, goes to the public root field.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[6]
            , (TextView) bindings[5]
            , (RoundedImageView) bindings[2]
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // this.root selects the field, not the View parameter of the same name. Both refer to the
        // layout root, and its plain tag is cleared after mapping.
        this.root.setTag(null);

        setRootTag(root);
        // Runs last: it sets the flag to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        synchronized(this) {
            // No view depends on data, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
