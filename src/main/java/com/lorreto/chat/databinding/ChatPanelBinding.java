/*
 * Binds the chat panel layout to the fields of its parent binding class. One mapBindings pass over
 * an 11-slot array puts the root layout in slot 0 and ten child views in slots 1 to 10, and the
 * private constructor passes them up in a fixed order. The layout declares no variables, so
 * setVariable refuses every id and executeBindings only clears the dirty flag that invalidateAll
 * set.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class ChatPanelBinding extends ShareCardBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ten view ids, each paired with a slot from 1 to 10; any change here must match the casts in
     * the private constructor.
     */
    private static final SparseIntArray viewIds;

    private long dirtyFlags = -1;

    private final ConstraintLayout rootLayout;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.fz, 1);
        viewIds.put(R.id.pe, 2);
        viewIds.put(R.id.oq, 3);
        viewIds.put(R.id.a5l, 4);
        viewIds.put(R.id.qi, 5);
        viewIds.put(R.id.a52, 6);
        viewIds.put(R.id.a4z, 7);
        viewIds.put(R.id.re, 8);
        viewIds.put(R.id.a3n, 9);
        viewIds.put(R.id.a58, 10);
    }

    public ChatPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIds));
    }

    private ChatPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in slot order 1, 3, 2, 5, 8, 9, 7, 6, 10, 4, so slot 3 is the
        // first ImageView argument and slot 2 the second.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ImageView) bindings[3], (ImageView) bindings[2], (ConstraintLayout) bindings[5], (LinearLayout) bindings[8], (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[10], (TextView) bindings[4]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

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
