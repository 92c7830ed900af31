/*
 * Binds the input bar layout, whose root is a LinearLayout stored in bottomBar rather than in a
 * separate field. The public constructor maps the root and five children into a six-slot array,
 * passes them to the parent class and requests a rebind. With no variables, a rebind only clears
 * the dirty flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class InputBarBinding extends InputBarBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Child id to slot: the first id fills slot 1 (inputLayout), the second slot 2 (backIcon), the
     * third slot 3 (inputField), the fourth slot 4 (sendIcon) and the fifth slot 5 (sendLabel).
     */
    private static final SparseIntArray viewIds;

    private long dirtyFlags = -1;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.yn, 1);
        viewIds.put(R.id.nb, 2);
        viewIds.put(R.id.yr, 3);
        viewIds.put(R.id.yo, 4);
        viewIds.put(R.id.yl, 5);
    }

    public InputBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private InputBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[5], (ConstraintLayout) bindings[1], (ImageView) bindings[4], (EditText) bindings[3], (LinearLayout) bindings[0]);
        // bottomBar is slot 0, the root, so this clears the root's plain view tag before
        // setRootTag stores this binding on it.
        bottomBar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
