/*
 * Concrete WindowsPanelBinding that finds its own views and also creates three child bindings for
 * the included item_windows layouts, driving them from its own lifecycle. Invalidation,
 * pending-state checks, lifecycle owner changes and execution all fan out to the three children in
 * the order first, second, third. The only state of its own is the dirty bit; the children keep
 * their own, so pending work in any child keeps this binding pending.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreto.chat.R;

public class WindowsPanelBindingImpl extends WindowsPanelBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Sized 13 to match the slot count passed to mapBindings.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The three includes sit under the view in slot 1, the LinearLayout passed as container.
        // Their bindings are written to slots 2, 3 and 4, which become itemFirst, itemSecond and
        // itemThird.
        includes.setIncludes(1
            , new String[] {"item_windows", "item_windows", "item_windows"}
            , new int[] {2, 3, 4}
            , new int[] {R.layout.e6, R.layout.e6, R.layout.e6});
        viewsWithIds = new android.util.SparseIntArray();
        // Trace of the id slots: R.id.a7z goes to 5 as spacer and R.id.da to 6 as divider. R.id.g7
        // to g9 go to 7 to 9 as the card buttons, and R.id.ei to ek go to 10 to 12 as the avatar
        // buttons.
        viewsWithIds.put(R.id.a7z, 5);
        viewsWithIds.put(R.id.da, 6);
        viewsWithIds.put(R.id.g7, 7);
        viewsWithIds.put(R.id.g8, 8);
        viewsWithIds.put(R.id.g9, 9);
        viewsWithIds.put(R.id.ei, 10);
        viewsWithIds.put(R.id.ej, 11);
        viewsWithIds.put(R.id.ek, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public WindowsPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: root at 0, container at 1, children at 2 to 4, and id-mapped views at 5
        // to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private WindowsPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields here, one per child binding, where the other bindings use zero. Slots
        // 2 to 4 are cast to VideoPlayerBinding, so the included layout must resolve to that type
        // or construction throws a ClassCastException.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[6]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (com.lorreto.chat.databinding.VideoPlayerBinding) bindings[2]
            , (com.lorreto.chat.databinding.VideoPlayerBinding) bindings[3]
            , (com.lorreto.chat.databinding.VideoPlayerBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[5]
            );
        // Both container and root carried lookup tags; both are cleared before setRootTag attaches
        // this binding to the root.
        this.container.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 3 (0x8), above the ids 0 to 2 of the three local fields.
                dirtyFlags = 0x8L;
        }
        // Each child is invalidated too, so the next pass rebinds all four; the children's
        // requests reach this binding because they were registered as contained bindings.
        itemFirst.invalidateAll();
        itemSecond.invalidateAll();
        itemThird.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent can still be pending through a child; the checks stop at the first child
        // that reports pending work.
        if (itemFirst.hasPendingBindings()) {
            return true;
        }
        if (itemSecond.hasPendingBindings()) {
            return true;
        }
        if (itemThird.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The parent sets its owner first, then passes the same owner to each child, so all four
        // follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        itemFirst.setLifecycleOwner(lifecycleOwner);
        itemSecond.setLifecycleOwner(lifecycleOwner);
        itemThird.setLifecycleOwner(lifecycleOwner);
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
        // After clearing the parent's flag, runs any pending work in each child in the order
        // first, second, third; each child's own pending check decides whether it does anything.
        executeBindingsOn(itemFirst);
        executeBindingsOn(itemSecond);
        executeBindingsOn(itemThird);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
