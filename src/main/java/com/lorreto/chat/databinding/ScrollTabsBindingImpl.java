/*
 * Concrete ScrollTabsBinding with a FrameLayout root kept privately. The constructor maps six ids
 * to slots, finds seven views in one pass and forwards six to the parent in its parameter order.
 * No variables are bound, so a single dirty bit is all the state this class keeps: construction
 * and invalidateAll set it, and executeBindings clears it.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreto.chat.R;

public class ScrollTabsBindingImpl extends ScrollTabsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // Worked mapping: R.id.rr in slot 1 becomes tabsContainer, R.id.n9 in slot 2 the scroll
        // view, R.id.ru in slot 3 secondContainer, and R.id.p8 in slot 6 the icon. The scroll view
        // sits at slot 2 although it is the first parent parameter.
        viewsWithIds.put(R.id.rr, 1);
        viewsWithIds.put(R.id.n9, 2);
        viewsWithIds.put(R.id.ru, 3);
        viewsWithIds.put(R.id.a48, 4);
        viewsWithIds.put(R.id.a5o, 5);
        viewsWithIds.put(R.id.p8, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public ScrollTabsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots for indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private ScrollTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.HorizontalScrollView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Drops the lookup tag from the root frame; setRootTag then ties this binding to the root
        // view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding sets, since it has neither variables nor local
                // fields.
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
        // Only the flag is reset, since no expression updates any view; hasPendingBindings returns
        // false afterwards.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
