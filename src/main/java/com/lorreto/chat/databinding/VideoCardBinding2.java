/*
 * Concrete binding for a video card layout. The constructor maps the tree into 20 slots and casts
 * 19 of them into the superclass's typed views, including a ShowVideoWrapPlayer, a FaceLayout, a
 * CardCoverLayout and four Guidelines; it keeps slot 0 as the ConstraintLayout root. Nothing is
 * bound to variables, so after construction the binding's only state is mDirtyFlags, which
 * invalidateAll sets, hasPendingBindings reads and executeBindings clears under the instance lock.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorreto.chat.R;
import com.lorreto.chat.module.faceu.player.ShowVideoWrapPlayer;
import com.lorreto.chat.module.faceu.view.CardCoverLayout;
import com.lorreto.chat.module.faceu.view.FaceLayout;
import com.lorreto.chat.widget.RoundFrameLayout;

public class VideoCardBinding2 extends FaceItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // R.id.video_shadow maps to slot 9, passed last to the superclass as a plain View, and
        // R.id.en in slot 12 is passed first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ld, 1);
        sViewsWithIds.put(R.id.mp, 2);
        sViewsWithIds.put(R.id.mq, 3);
        sViewsWithIds.put(R.id.mr, 4);
        sViewsWithIds.put(R.id.a6z, 5);
        sViewsWithIds.put(R.id.sc, 6);
        sViewsWithIds.put(R.id.nf, 7);
        sViewsWithIds.put(R.id.hu, 8);
        sViewsWithIds.put(R.id.video_shadow, 9);
        sViewsWithIds.put(R.id.a6y, 10);
        sViewsWithIds.put(R.id.eo, 11);
        sViewsWithIds.put(R.id.en, 12);
        sViewsWithIds.put(R.id.pr, 13);
        sViewsWithIds.put(R.id.ht, 14);
        sViewsWithIds.put(R.id.v1, 15);
        sViewsWithIds.put(R.id.v2, 16);
        sViewsWithIds.put(R.id.mo, 17);
        sViewsWithIds.put(R.id.a4w, 18);
        sViewsWithIds.put(R.id.hs, 19);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public VideoCardBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count: the root plus the nineteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private VideoCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. The Guideline slots 17, 2, 3 and 4,
        // like the many ImageView slots, share a type, so swapping them would compile and bind the
        // wrong views.
        super(bindingComponent, root, 0
            , (View) bindings[12]
            , (RoundedImageView) bindings[11]
            , (CardCoverLayout) bindings[19]
            , (ImageView) bindings[14]
            , (ImageView) bindings[8]
            , (FaceLayout) bindings[1]
            , (Guideline) bindings[17]
            , (Guideline) bindings[2]
            , (Guideline) bindings[3]
            , (Guideline) bindings[4]
            , (ImageView) bindings[7]
            , (ImageView) bindings[13]
            , (ShowVideoWrapPlayer) bindings[6]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (TextView) bindings[18]
            , (CardView) bindings[10]
            , (RoundFrameLayout) bindings[5]
            , (View) bindings[9]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag; setRootTag then records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value means work is pending; writing it under the lock keeps it
                // consistent with the clear in executeBindings.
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
            // Only clears the flag, since no variable values exist to push into the views.
            mDirtyFlags = 0;
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
