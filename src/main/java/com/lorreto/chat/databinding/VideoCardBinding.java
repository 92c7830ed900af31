/*
 * Binds a video card layout with fourteen mapped views and no variables. The constructor maps
 * fifteen slots, passes fourteen to the parent type in its own order and keeps the FrameLayout
 * root. It then flags a rebind, and executeBindings only clears that flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;
import com.lorreto.chat.widget.player.ExoVideoView;

public class VideoCardBinding extends ChatItemBinding3  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * R.id.dj maps to slot 5 here and to slot 6 in LiveCardBinding; each binding keys its own map,
     * so slot numbers are never shared across layouts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.h7, 1);
        sViewsWithIds.put(R.id.a7_, 2);
        sViewsWithIds.put(R.id.q1, 3);
        sViewsWithIds.put(R.id.a72, 4);
        sViewsWithIds.put(R.id.dj, 5);
        sViewsWithIds.put(R.id.a5l, 6);
        sViewsWithIds.put(R.id.or, 7);
        sViewsWithIds.put(R.id.p7, 8);
        sViewsWithIds.put(R.id.a3n, 9);
        sViewsWithIds.put(R.id.lz, 10);
        sViewsWithIds.put(R.id.a58, 11);
        sViewsWithIds.put(R.id.a52, 12);
        sViewsWithIds.put(R.id.qi, 13);
        sViewsWithIds.put(R.id.z2, 14);
    }
    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1L;

    public VideoCardBinding(DataBindingComponent component, View root) {
        // 15 is fourteen ids plus the root slot.
        this(component, root, mapBindings(component, root, 15, sIncludes, sViewsWithIds));
    }

    private VideoCardBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The first argument is slot 5 as a View and the second slot 1 as a ConstraintLayout, and
        // the last is slot 2 as an ExoVideoView; each cast must match the view type in the layout
        // or construction throws ClassCastException.
        super(component, root, 0, (View) bindings[5], (ConstraintLayout) bindings[1], (TextView) bindings[10], (ImageView) bindings[7], (ImageView) bindings[8], (SimpleDraweeView) bindings[3], (TextView) bindings[13], (LottieAnimationView) bindings[14], (TextView) bindings[9], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[6], (ImageView) bindings[4], (ExoVideoView) bindings[2]);

        this.rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first rebind only after the root tag is set, so that rebind runs against a
        // fully built binding.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                // True from construction until the first rebind pass, since invalidateAll set the
                // flag to 1L.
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
            mDirtyFlags = 0L;
        }

    }

}
