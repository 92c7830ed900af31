/*
 * Binds a large card layout with thirty-six mapped views and no variables. The constructor maps
 * the tree into thirty-seven slots, hands thirty-six of them to the parent type and keeps the
 * ConstraintLayout root. A rebind is queued at the end, but executeBindings only clears the dirty
 * flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorreto.chat.R;
import com.lorreto.chat.widget.DislikeCountDownView;
import com.lorreto.chat.widget.RoundFrameLayout;

public class LiveCardBinding extends ItemLargeBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots run 1 to 36 with no gaps; a view added to this map needs a new slot number and a
     * larger count in the mapBindings call.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mn, 1);
        sViewsWithIds.put(R.id.mp, 2);
        sViewsWithIds.put(R.id.mq, 3);
        sViewsWithIds.put(R.id.mr, 4);
        sViewsWithIds.put(R.id.pn, 5);
        // The same id can sit in other bindings' maps under a different slot; each map only covers
        // this binding's layout.
        sViewsWithIds.put(R.id.dj, 6);
        sViewsWithIds.put(R.id.f5, 7);
        sViewsWithIds.put(R.id.a81, 8);
        sViewsWithIds.put(R.id.a4s, 9);
        sViewsWithIds.put(R.id.rg, 10);
        sViewsWithIds.put(R.id.ox, 11);
        sViewsWithIds.put(R.id.bt, 12);
        sViewsWithIds.put(R.id.a38, 13);
        sViewsWithIds.put(R.id.a3x, 14);
        sViewsWithIds.put(R.id.pp, 15);
        sViewsWithIds.put(R.id.video_shadow, 16);
        sViewsWithIds.put(R.id.video_layout, 17);
        sViewsWithIds.put(R.id.a70, 18);
        sViewsWithIds.put(R.id.a6s, 19);
        sViewsWithIds.put(R.id.a71, 20);
        sViewsWithIds.put(R.id.q4, 21);
        sViewsWithIds.put(R.id.a5v, 22);
        sViewsWithIds.put(R.id.a86, 23);
        sViewsWithIds.put(R.id.v1, 24);
        sViewsWithIds.put(R.id.a6x, 25);
        sViewsWithIds.put(R.id.a80, 26);
        sViewsWithIds.put(R.id.ew, 27);
        sViewsWithIds.put(R.id.pc, 28);
        sViewsWithIds.put(R.id.pd, 29);
        sViewsWithIds.put(R.id.q2, 30);
        sViewsWithIds.put(R.id.a5n, 31);
        sViewsWithIds.put(R.id.qr, 32);
        sViewsWithIds.put(R.id.xr, 33);
        sViewsWithIds.put(R.id.c_, 34);
        sViewsWithIds.put(R.id.p9, 35);
        sViewsWithIds.put(R.id.a4e, 36);
    }
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public LiveCardBinding(DataBindingComponent component, View root) {
        // 37 is thirty-six mapped ids plus slot 0 for the root.
        this(component, root, mapBindings(component, root, 37, sIncludes, sViewsWithIds));
    }

    private LiveCardBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: the first is slot 12 as
        // a TextView, the second slot 34 as an ImageView, and the last slot 23 as a FrameLayout. A
        // cast that does not match the view's real type fails with ClassCastException when the
        // binding is built.
        super(component, root, 0, (TextView) bindings[12], (ImageView) bindings[34], (View) bindings[6], (DislikeCountDownView) bindings[27], (View) bindings[7], (Guideline) bindings[1], (Guideline) bindings[2], (Guideline) bindings[3], (Guideline) bindings[4], (ImageView) bindings[11], (ImageView) bindings[35], (ImageView) bindings[28], (ImageView) bindings[29], (SimpleDraweeView) bindings[5], (ImageView) bindings[15], (ImageView) bindings[30], (ImageView) bindings[21], (LottieAnimationView) bindings[32], (LinearLayout) bindings[10], (ImageView) bindings[24], (LottieAnimationView) bindings[33], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[36], (TextView) bindings[9], (TextView) bindings[31], (TextView) bindings[22], (SimpleDraweeView) bindings[19], (Group) bindings[25], (RoundFrameLayout) bindings[17], (FrameLayout) bindings[18], (ShimmerFrameLayout) bindings[20], (View) bindings[16], (LinearLayout) bindings[26], (Space) bindings[8], (FrameLayout) bindings[23]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the root is tagged, so the rebind it queues belongs to a fully set-up
        // binding.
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
                // True right after construction, since invalidateAll left the flag at 1L; false
                // once a rebind pass has run.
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
            // Nothing is bound here; clearing the flag is the whole pass, and it is what makes
            // hasPendingBindings turn false.
            mDirtyFlags = 0L;
        }

    }

}
