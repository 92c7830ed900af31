/*
 * Concrete binding for the voice item layout. mapBindings returns a four-slot array whose slot 0
 * is the root LinearLayout and whose slots 1 to 3 are the mapped views. The private constructor
 * casts them into the fields, and one dirty flag marks whether the empty bind pass is pending.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class VoiceItemBindingImpl extends VoiceItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three ids to slots 1 to 3; the size 4 given to mapBindings adds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a2a, 1);
        sViewsWithIds.put(R.id.c9, 2);
        sViewsWithIds.put(R.id.ix, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public VoiceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VoiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.a2a is mapped to slot 1, which becomes durationText as a TextView. Slot 2 becomes
        // voiceIcon and slot 3 the divider.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (View) bindings[3]
            , (TextView) bindings[1]
            );
        // Slot 0 is the root LinearLayout, kept privately; its plain tag is cleared after mapping.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit in use. While it is non-zero, hasPendingBindings returns
                // true.
                mDirtyFlags = 0x1L;
        }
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
        synchronized(this) {
            // No view depends on data, so the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
