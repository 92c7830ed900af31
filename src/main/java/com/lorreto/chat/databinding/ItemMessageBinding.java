/*
 * Binds a constraint-layout row to ten child views found by id and hands them, cast to their view
 * types, to ContactItemBinding2. The public constructor maps the view tree into an eleven-slot
 * array, with the root at slot 0 and the ids from the static table at slots 1 to 10. The private
 * constructor then passes those slots to the superclass. The layout has no variables or
 * observables, so a rebind only clears the dirty flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorreto.chat.R;

public class ItemMessageBinding extends ContactItemBinding2 {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.p6, 1);
        sViewsWithIds.put(R.id.vg, 2);
        sViewsWithIds.put(R.id.ri, 3);
        sViewsWithIds.put(R.id.ro, 4);
        sViewsWithIds.put(R.id.a4v, 5);
        sViewsWithIds.put(R.id.q5, 6);
        sViewsWithIds.put(R.id.rg, 7);
        sViewsWithIds.put(R.id.a3v, 8);
        sViewsWithIds.put(R.id.a38, 9);
        sViewsWithIds.put(R.id.bw, 10);
    }

    private final ConstraintLayout mboundView0;
    /**
     * Starts nonzero so the binding reads as pending until the first executeBindings pass. Later,
     * 1 is the only bit invalidateAll sets.
     */
    private long mDirtyFlags = -1L;

    public ItemMessageBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 11 is the slot count: the root at index 0 plus the ten ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields. The slots are passed in the order the
        // superclass constructor takes them, not by index, so slot 10 comes first and slot 5 last.
        super(bindingComponent, root, 0
                , (TextView) bindings[10]
                , (SimpleDraweeView) bindings[1]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[7]
                , (RelativeLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (RoundedImageView) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the whole binding dirty under the lock, then requestRebind schedules
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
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
            // Nothing is bound, so a pass only resets the flag that hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }
}
