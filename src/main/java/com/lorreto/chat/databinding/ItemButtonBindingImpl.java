/*
 * Concrete ItemButtonBinding whose root is a BasicButtonLayout. The constructor maps seven ids to
 * array slots, looks up all eight views in one pass and hands seven of them to the parent in the
 * parent's parameter order, which differs from slot order. The layout has no variables, so the
 * only state is one dirty bit that construction and invalidateAll set and executeBindings clears.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreto.chat.R;

public class ItemButtonBindingImpl extends ItemButtonBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers are positions in the lookup array, not parameter order. For example,
        // R.id.fy goes to slot 3, which the constructor passes as rootLayout, and R.id.rf goes to
        // slot 1, passed as secondaryLayout.
        viewsWithIds.put(R.id.rf, 1);
        viewsWithIds.put(R.id.ot, 2);
        viewsWithIds.put(R.id.fy, 3);
        viewsWithIds.put(R.id.a3n, 4);
        viewsWithIds.put(R.id.gj, 5);
        viewsWithIds.put(R.id.a8c, 6);
        viewsWithIds.put(R.id.wl, 7);
    }
    // views
    @NonNull
    private final com.lorreto.chat.widget.animtebtn.BasicButtonLayout buttonLayout;

    public ItemButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root at index 0 plus the seven id-mapped views at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private ItemButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing observable is bound. Each cast trusts that the view
        // found under the mapped id has the declared type; otherwise construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.buttonLayout = (com.lorreto.chat.widget.animtebtn.BasicButtonLayout) bindings[0];
        // Removes the lookup tag from the root; setRootTag then attaches the binding to the root.
        this.buttonLayout.setTag(null);
        setRootTag(root);
        // Leaves one bit set so the first scheduled pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
