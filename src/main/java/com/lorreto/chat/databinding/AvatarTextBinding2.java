/*
 * Binds a ConstraintLayout-rooted layout holding one image view and four text views to the
 * AvatarTextBinding superclass. The public constructor collects the views with mapBindings into a
 * six-slot array. The private constructor hands them to the superclass, tags the root and calls
 * invalidateAll. With no variables or observed fields, each rebind only clears the dirty flag that
 * hasPendingBindings reports.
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

public class AvatarTextBinding2 extends AvatarTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Five ids map to slots 1 to 5; slot 0 holds the root, which is why mapBindings is asked for 6
     * slots.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.pe, 1);
        viewsWithIds.put(R.id.a4s, 2);
        viewsWithIds.put(R.id.a4j, 3);
        viewsWithIds.put(R.id.a56, 4);
        viewsWithIds.put(R.id.a52, 5);
    }
    // views
    private final ConstraintLayout rootLayout;

    public AvatarTextBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private AvatarTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 3 comes before
        // slot 2 and slot 5 before slot 4. Reordering them here would swap which text view each
        // superclass field gets, and it would still compile.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tag is cleared before setRootTag stores this binding on the root, so lookups from
        // the root view return this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1 and a rebind scheduled, so hasPendingBindings is true until
        // executeBindings runs.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings take.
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
        // Resetting to 0 is the whole pass, as this binding writes nothing into its views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
