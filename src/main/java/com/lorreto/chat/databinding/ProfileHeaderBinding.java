/*
 * Binds the profile header layout. The public constructor maps the ConstraintLayout root and
 * nineteen children into a twenty-slot array. The private constructor then casts each slot to the
 * parent's matching field, clears the root's tag, stores this binding on the root and requests a
 * rebind. No variables or observables exist, so executeBindings only resets dirtyFlags.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorreto.chat.R;
import com.lorreto.chat.module.faceu.view.CardAvatarView;
import com.lorreto.chat.widget.NumberRunningTextView;

public class ProfileHeaderBinding extends ProfileHeaderBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Nineteen ids, paired with slots 1 to 19; the slot, not the position of the put call, decides
     * which field a view reaches.
     */
    private static final SparseIntArray viewIds;

    private long dirtyFlags = -1;

    private final ConstraintLayout rootLayout;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.zu, 1);
        viewIds.put(R.id.a5n, 2);
        viewIds.put(R.id.d3, 3);
        viewIds.put(R.id.ev, 4);
        viewIds.put(R.id.s5, 5);
        viewIds.put(R.id.s4, 6);
        viewIds.put(R.id.rp, 7);
        viewIds.put(R.id.a4x, 8);
        viewIds.put(R.id.a4y, 9);
        viewIds.put(R.id.a5e, 10);
        viewIds.put(R.id.s2, 11);
        viewIds.put(R.id.a59, 12);
        viewIds.put(R.id.mi, 13);
        viewIds.put(R.id.cq, 14);
        viewIds.put(R.id.dh, 15);
        viewIds.put(R.id.mj, 16);
        viewIds.put(R.id.a5h, 17);
        viewIds.put(R.id.rk, 18);
        viewIds.put(R.id.a55, 19);
    }

    public ProfileHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 20 must equal the number of slots used, root included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includes, viewIds));
    }

    private ProfileHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach fields out of order: slot 14 is divider, 3 guidelineStart, 15 background, 4
        // avatar, 13 guidelineTop, 16 guidelineEnd, 18 infoContainer, 7 actionContainer, 11, 6 and
        // 5 the three animations, 1 spacer, 8 counter, 9 endingButton, 19 titleText, 12 descText,
        // 10 timeText, 17 statusText and 2 actionText.
        super(bindingComponent, root, 0, (View) bindings[14], (Guideline) bindings[3], (View) bindings[15], (CardAvatarView) bindings[4], (Guideline) bindings[13], (Guideline) bindings[16], (LinearLayout) bindings[18], (LinearLayout) bindings[7], (LottieAnimationView) bindings[11], (LottieAnimationView) bindings[6], (LottieAnimationView) bindings[5], (Space) bindings[1], (NumberRunningTextView) bindings[8], (TextView) bindings[9], (TextView) bindings[19], (TextView) bindings[12], (TextView) bindings[10], (TextView) bindings[17], (TextView) bindings[2]);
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
