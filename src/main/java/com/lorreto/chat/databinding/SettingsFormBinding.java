/*
 * Concrete binding for a form layout with a text field, a radio group, seven radio buttons and
 * several labels. The constructor maps the tree into 20 slots, casts 19 of them into the
 * superclass's typed views and keeps slot 0 as the ConstraintLayout root. It declares no
 * variables, so after construction its only state is the dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class SettingsFormBinding extends InputFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots in declaration order. The seven RadioButton ids R.id.wy to R.id.x4 take
        // slots 8 to 14, and R.id.xl, in slot 7, is cast to RadioGroup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.om, 1);
        sViewsWithIds.put(R.id.iy, 2);
        sViewsWithIds.put(R.id.pe, 3);
        sViewsWithIds.put(R.id.a4s, 4);
        sViewsWithIds.put(R.id.iz, 5);
        sViewsWithIds.put(R.id.a3x, 6);
        sViewsWithIds.put(R.id.xl, 7);
        sViewsWithIds.put(R.id.wy, 8);
        sViewsWithIds.put(R.id.wz, 9);
        sViewsWithIds.put(R.id.x0, 10);
        sViewsWithIds.put(R.id.x1, 11);
        sViewsWithIds.put(R.id.x2, 12);
        sViewsWithIds.put(R.id.x3, 13);
        sViewsWithIds.put(R.id.x4, 14);
        sViewsWithIds.put(R.id.jr, 15);
        sViewsWithIds.put(R.id.a3t, 16);
        sViewsWithIds.put(R.id.ix, 17);
        sViewsWithIds.put(R.id.a5f, 18);
        sViewsWithIds.put(R.id.a3l, 19);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public SettingsFormBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root at 0 plus the nineteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private SettingsFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is slot 17, R.id.ix, as a plain View. Arguments follow the superclass
        // parameter order, not slot order, so runs of the same type, like the three Views or seven
        // RadioButtons, compile in any order and must be kept as listed.
        super(bindingComponent, root, 0
            , (View) bindings[17]
            , (View) bindings[2]
            , (View) bindings[5]
            , (EditText) bindings[15]
            , (AppCompatImageView) bindings[1]
            , (ImageView) bindings[3]
            , (RadioButton) bindings[8]
            , (RadioButton) bindings[9]
            , (RadioButton) bindings[10]
            , (RadioButton) bindings[11]
            , (RadioButton) bindings[12]
            , (RadioButton) bindings[13]
            , (RadioButton) bindings[14]
            , (RadioGroup) bindings[7]
            , (TextView) bindings[19]
            , (TextView) bindings[16]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[18]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This is the last step, so the dirty flag is set and a rebind requested only once every
        // field is assigned.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // The read happens under the same lock that invalidateAll and executeBindings use
                // to write the flag.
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
            mDirtyFlags = 0;
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
