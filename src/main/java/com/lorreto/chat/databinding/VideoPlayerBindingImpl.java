/*
 * Concrete binding for the video player layout. mapBindings fills a 16-slot array from the
 * inflated tree: slot 0 holds the root ConstraintLayout and slots 1 to 15 hold the ids listed in
 * sViewsWithIds. The private constructor casts each slot into the inherited fields in parameter
 * order. With no variables or observables, its only state is a dirty flag that invalidateAll sets,
 * hasPendingBindings reads and executeBindings clears.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorreto.chat.R;
import com.lorreto.chat.module.faceu.player.ShowVideoWrapPlayer;

public class VideoPlayerBindingImpl extends VideoPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fifteen ids map to slots 1 to 15, each used once. The size argument 16 given to mapBindings
     * counts them plus the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a6r, 1);
        sViewsWithIds.put(R.id.kh, 2);
        sViewsWithIds.put(R.id.nm, 3);
        sViewsWithIds.put(R.id.mh, 4);
        sViewsWithIds.put(R.id.d_, 5);
        sViewsWithIds.put(R.id.a5b, 6);
        sViewsWithIds.put(R.id.a4s, 7);
        sViewsWithIds.put(R.id.a38, 8);
        sViewsWithIds.put(R.id.q6, 9);
        sViewsWithIds.put(R.id.rv, 10);
        sViewsWithIds.put(R.id.z2, 11);
        sViewsWithIds.put(R.id.ph, 12);
        sViewsWithIds.put(R.id.a4m, 13);
        sViewsWithIds.put(R.id.a4n, 14);
        sViewsWithIds.put(R.id.o0, 15);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public VideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor, not slot numbers. For example, R.id.a6r is mapped to
        // slot 1, which lands in the last parameter, video, as a VideoView; slot 15 becomes the
        // Group, and slot 10 becomes the public root ConstraintLayout.
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (ShowVideoWrapPlayer) bindings[2]
            , (Guideline) bindings[4]
            , (ImageView) bindings[3]
            , (Group) bindings[15]
            , (ImageView) bindings[12]
            , (ImageView) bindings[9]
            , (ConstraintLayout) bindings[10]
            , (ShimmerFrameLayout) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (VideoView) bindings[1]
            );
        // Slot 0 is the actual layout root, separate from the public root field. Its plain tag is
        // cleared once mapping is done.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Comes after every field is assigned, then schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the write is locked; requestRebind runs afterwards, outside the lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, so a flag cleared on another thread is
            // seen.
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
            // No view depends on data, so the pass only resets the flag to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
