/*
 * Binds a card layout with no variables: the inflated tree is mapped into four slots, three go to
 * the parent type and the CardView root is kept here. The constructor ends by flagging a rebind,
 * and executeBindings only resets that flag, so the views keep what the layout gave them.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorreto.chat.R;

public class CardItemBinding2 extends ItemRoundImageBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.xy, 1);
        sViewsWithIds.put(R.id.pl, 2);
        sViewsWithIds.put(R.id.a4p, 3);
    }
    private final CardView rootCard;

    private long mDirtyFlags = -1L;

    public CardItemBinding2(DataBindingComponent component, View root) {
        // The count 4 is the root plus the three mapped ids; a smaller count would leave no slot
        // for the highest index.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private CardItemBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order and argument order differ: slot 2 becomes the RoundedImageView, slot 1 the
        // ConstraintLayout and slot 3 the TextView, so each cast must match the view type in the
        // layout.
        super(component, root, 0, (RoundedImageView) bindings[2], (ConstraintLayout) bindings[1], (TextView) bindings[3]);

        this.rootCard = (CardView) bindings[0];
        // Clears the root's tag once it has been placed in slot 0.
        rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flag is set before requestRebind so that the scheduled pass, and any
            // hasPendingBindings call meanwhile, sees work pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                // Reads under the same lock that executeBindings uses to clear the flag, so a
                // concurrent clear is not half seen.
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
            mDirtyFlags = 0L;
        }

    }

}
