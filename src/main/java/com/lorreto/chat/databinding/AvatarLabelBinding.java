/*
 * Binds a layout whose root is a ConstraintLayout to AvatarTitleBinding's image and text views.
 * The public constructor walks the view tree once with mapBindings. The private constructor casts
 * the found views into the superclass, tags the root and marks the binding dirty. With no
 * variables or observed fields, a rebind pass only clears mDirtyFlags, the flag hasPendingBindings
 * reads under the same lock.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

public class AvatarLabelBinding extends AvatarTitleBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the array mapBindings fills; slot 0 is reserved for the root, so
     * these start at 1 and the array size asked for below is 3.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.pe, 1);
        viewsWithIds.put(R.id.a3t, 2);
    }
    // views
    private final ConstraintLayout rootLayout;

    public AvatarLabelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private AvatarLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes avatarView and slot 2 titleView; a view of another type makes the cast
        // throw, and a view not found arrives as null.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on the root, so a
        // later lookup from the root view finds this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing hasPendingBindings and executeBindings, which
        // touch the same flag.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a rebind pass that ends in executeBindings.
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
        // No view takes a value from this binding, so the pass just marks it clean and
        // hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
