/*
 * Binds a video player layout with no variables. The constructor maps six slots, hands the
 * TableLayout, ImageView, FrameLayout, ProgressBar and ExoVideoView to the parent type and keeps
 * the RelativeLayout root. A rebind is queued, and executeBindings only resets the dirty flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.databinding.DataBindingComponent;

import com.lorreto.chat.R;
import com.lorreto.chat.widget.player.ExoVideoView;

public class VideoPlayerBinding2 extends FragmentVideoBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * R.id.a7_ takes slot 1 here but slot 2 in VideoCardBinding; each map serves only its own
     * layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a7_, 1);
        sViewsWithIds.put(R.id.pk, 2);
        sViewsWithIds.put(R.id.qg, 3);
        sViewsWithIds.put(R.id.wo, 4);
        sViewsWithIds.put(R.id.n_, 5);
    }
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public VideoPlayerBinding2(DataBindingComponent component, View root) {
        // 6 is five mapped ids plus slot 0 for the root.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private VideoPlayerBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // Argument order runs slot 5, 2, 3, 4, 1: the TableLayout first and the ExoVideoView last,
        // matching the parent constructor's parameter order.
        super(component, root, 0, (TableLayout) bindings[5], (ImageView) bindings[2], (FrameLayout) bindings[3], (ProgressBar) bindings[4], (ExoVideoView) bindings[1]);

        this.rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting the flag under the lock before requestRebind ensures the scheduled pass, and
            // any hasPendingBindings call meanwhile, sees work pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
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
            // Clearing the flag is the whole pass; without it hasPendingBindings would keep
            // returning true.
            mDirtyFlags = 0L;
        }

    }

}
