/*
 * Concrete binding for the gallery item layout, built in one pass. mapBindings fills a 10-slot
 * array from the view tree: slot 0 is the root FrameLayout and slots 1 to 9 are the views keyed in
 * sViewsWithIds. The private constructor casts these slots into the inherited fields. With no
 * variables, invalidateAll, hasPendingBindings and executeBindings only set, read and clear one
 * dirty flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

public class GalleryItemBindingImpl extends GalleryItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots. Slots 1 to 9 each appear once, so the size 10 given to
     * mapBindings is the highest slot plus one for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.on, 1);
        sViewsWithIds.put(R.id.ry, 2);
        sViewsWithIds.put(R.id.a1m, 3);
        sViewsWithIds.put(R.id.rc, 4);
        sViewsWithIds.put(R.id.ot, 5);
        sViewsWithIds.put(R.id.a3n, 6);
        sViewsWithIds.put(R.id.rt, 7);
        sViewsWithIds.put(R.id.q5, 8);
        sViewsWithIds.put(R.id.a5w, 9);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public GalleryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private GalleryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields take slots by position. For example, R.id.a1m is mapped to slot 3, and
        // bindings[3] becomes the seventh view argument, name, as a TextView.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[4]
            , (LinearLayout) bindings[7]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            );
        // The root here is a FrameLayout; a layout whose root has another class would fail this
        // cast. Its plain tag is cleared after mapping.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the flag write is locked; requestRebind then schedules the pass that ends
                // in executeBindings.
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
            // Clearing the flag is the entire pass, since no view depends on data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
