/*
 * Binds a ConstraintLayout-rooted layout of ten views to the ItemUserBinding superclass. Those
 * views are an image, two nested ConstraintLayouts, a Space, an icon, four text views and a plain
 * View. The public constructor finds them with mapBindings into an eleven-slot array, and the
 * private one forwards them, tags the root and schedules a rebind. With no variables, each pass
 * only resets mDirtyFlags.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

public class ProfileBinding extends ItemUserBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ten ids map to slots 1 to 10; with the root in slot 0, mapBindings is asked for 11.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.mv, 1);
        viewsWithIds.put(R.id.a5n, 2);
        viewsWithIds.put(R.id.a7n, 3);
        viewsWithIds.put(R.id.h7, 4);
        viewsWithIds.put(R.id.ur, 5);
        viewsWithIds.put(R.id.z0, 6);
        viewsWithIds.put(R.id.cp, 7);
        viewsWithIds.put(R.id.a5_, 8);
        viewsWithIds.put(R.id.a2a, 9);
        viewsWithIds.put(R.id.us, 10);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in ItemUserBinding's parameter order, slots 7, 4, 1, 5, 10, 6, 9, 8, 2, 3. Slots
        // 4 and 5 are both ConstraintLayouts and slots 2, 8, 9 and 10 all TextViews, so a wrong
        // order still compiles and runs but hands the superclass the wrong view. Slot 3 is cast
        // only to View, so any view type passes.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[7]
            , (ConstraintLayout) bindings[4]
            , (Space) bindings[1]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[10]
            , (ImageView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (View) bindings[3]
            );
        // Slot 0 is the root; a root of another type fails this cast.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 with a pass scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock that hasPendingBindings and executeBindings also take.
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
            // The pass ends here, since this binding writes nothing into the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
