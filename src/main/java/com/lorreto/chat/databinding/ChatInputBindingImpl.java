/*
 * Locates the fourteen identified views inside an inflated constraint-layout root and hands them
 * to the parent constructor in the order it expects. The layout has no variables or observables,
 * so the only state is the dirty flag. The flag is set at construction, reset to one by
 * invalidateAll before it requests a rebind, and cleared by executeBindings, which binds nothing.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class ChatInputBindingImpl extends ChatInputBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each entry maps a view id to a slot in the array that mapBindings fills. Slot 0 is the root,
    // and the slots here run from 1 to 14.
    sViewsWithIds.put(R.id.or, 1);
    sViewsWithIds.put(R.id.mh, 2);
    sViewsWithIds.put(R.id.jp, 3);
    sViewsWithIds.put(R.id.a41, 4);
    sViewsWithIds.put(R.id.a5f, 5);
    sViewsWithIds.put(R.id.q1, 6);
    sViewsWithIds.put(R.id.a5n, 7);
    sViewsWithIds.put(R.id.px, 8);
    sViewsWithIds.put(R.id.pw, 9);
    sViewsWithIds.put(R.id.py, 10);
    sViewsWithIds.put(R.id.pv, 11);
    sViewsWithIds.put(R.id.pz, 12);
    sViewsWithIds.put(R.id.a5j, 13);
    sViewsWithIds.put(R.id.p_, 14);
  }
  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  public ChatInputBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The size 15 is the root plus fourteen mapped ids, and it must stay one more than the highest
    // slot in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ChatInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are not passed in order: slot 3 (R.id.jp) becomes editText and slot 14 (R.id.p_)
    // becomes imageView2. Each cast throws ClassCastException at construction if the inflated view
    // is not of that type.
    super(bindingComponent, root, 0, (EditText) bindings[3], (Guideline) bindings[2],
        (ImageView) bindings[1], (ImageView) bindings[14], (ImageView) bindings[11],
        (ImageView) bindings[9], (ImageView) bindings[8], (ImageView) bindings[10],
        (ImageView) bindings[12], (ImageView) bindings[6], (TextView) bindings[4],
        (TextView) bindings[5], (TextView) bindings[13], (TextView) bindings[7]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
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
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
