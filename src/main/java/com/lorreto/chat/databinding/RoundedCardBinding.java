/*
 * Binds the rounded card layout, whose root is a CardView kept privately, to the fields of its
 * parent binding class. The public constructor maps the root and four children into a five-slot
 * array. The private one passes a RoundedImageView, a ConstraintLayout and two TextViews up,
 * clears the card's tag, stores this binding on the root and requests a rebind. Rebinding only
 * resets dirtyFlags, since the layout has no variables.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorreto.chat.R;

public class RoundedCardBinding extends AvatarInfoBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;

    private long dirtyFlags = -1;

    private final CardView cardView;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.xy, 1);
        viewIds.put(R.id.pl, 2);
        viewIds.put(R.id.a5n, 3);
        viewIds.put(R.id.a4p, 4);
    }

    public RoundedCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private RoundedCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go up in slot order 2, 1, 4, 3, so the first TextView argument comes from the
        // fourth id and the second from the third id.
        super(bindingComponent, root, 0, (RoundedImageView) bindings[2], (ConstraintLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[3]);
        cardView = (CardView) bindings[0];
        cardView.setTag(null);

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
