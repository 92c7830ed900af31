/*
 * Binds a FrameLayout-rooted tree with seven mapped views: three LinearLayouts, two ImageViews and
 * two TextViews. It passes them to PanelPairBinding in that class's parameter order. mapBindings
 * fills an eight-slot array, the private constructor casts each slot, and a rebind is requested at
 * the end. executeBindings only resets the dirty flag.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class MenuBinding extends PanelPairBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 to 7 are read by the super call in the order 3, 4, 7, 2, 1, 6, 5. For example,
     * R.id.s0 in slot 7 becomes the first ImageView argument, and R.id.xy in slot 1 becomes the
     * third LinearLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.xy, 1);
        sViewsWithIds.put(R.id.s1, 2);
        sViewsWithIds.put(R.id.dw, 3);
        sViewsWithIds.put(R.id.dx, 4);
        sViewsWithIds.put(R.id.a7e, 5);
        sViewsWithIds.put(R.id.a50, 6);
        sViewsWithIds.put(R.id.s0, 7);
    }
    private final android.widget.FrameLayout menuRoot;

    public MenuBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds));
    }
    private MenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // The root view in slot 0 must be a FrameLayout for this cast to succeed.
        this.menuRoot = (android.widget.FrameLayout) bindings[0];
        this.menuRoot.setTag(null);
        setRootTag(root);
        // Leaves the dirty flag at 0x1 and schedules executeBindings.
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
            // True from construction until executeBindings runs.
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
