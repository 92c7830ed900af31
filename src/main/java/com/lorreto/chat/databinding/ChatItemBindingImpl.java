/*
 * Concrete binding for the chat item layout. The public constructor walks the inflated view tree
 * once with mapBindings, which returns a 15-slot array: slot 0 holds the root and slots 1 to 14
 * hold the views listed in sViewsWithIds. The private constructor casts each slot to its field
 * type. The layout has no variables or observables, so the only state is a dirty flag that
 * invalidateAll raises and executeBindings clears.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorreto.chat.R;

public class ChatItemBindingImpl extends ChatItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings. Every slot from 1 to 14 is used
     * once, so the size 15 passed below must stay one more than the highest slot or the array
     * access fails.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.wf, 1);
        sViewsWithIds.put(R.id.bu, 2);
        sViewsWithIds.put(R.id.bz, 3);
        sViewsWithIds.put(R.id.c1, 4);
        sViewsWithIds.put(R.id.c0, 5);
        sViewsWithIds.put(R.id.bv, 6);
        sViewsWithIds.put(R.id.bx, 7);
        sViewsWithIds.put(R.id.bs, 8);
        sViewsWithIds.put(R.id.tk, 9);
        sViewsWithIds.put(R.id.ox, 10);
        sViewsWithIds.put(R.id.bt, 11);
        sViewsWithIds.put(R.id.by, 12);
        sViewsWithIds.put(R.id.rd, 13);
        sViewsWithIds.put(R.id.e1, 14);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ChatItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ChatItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach fields by position, not by id. For example, R.id.wf is mapped to slot 1, and
        // bindings[1] goes to the last parameter, cover, as a RoundedImageView. A view whose class
        // differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (SimpleDraweeView) bindings[2]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[7]
            , (AppCompatTextView) bindings[12]
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[5]
            , (View) bindings[4]
            , (TextView) bindings[14]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[9]
            , (RoundedImageView) bindings[1]
            );
        // Slot 0 is the layout root ConstraintLayout; no public field exposes it, so it is kept
        // privately. Its plain view tag is cleared once mapping is done.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        // Records this binding on the root view so that later binding lookups for that view return
        // this instance.
        setRootTag(root);
        // Comes after every field is assigned, then marks the binding dirty and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit this layout uses. The lock covers only the write, and
                // requestRebind runs outside it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers take, so a flag cleared on another thread is
            // seen here.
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
            // No view depends on data, so clearing the flag is the whole pass. After it,
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
