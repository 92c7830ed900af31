/*
 * Maps seven views of an inflated constraint-layout root into the parent's fields and runs an
 * empty binding cycle. mapBindings fills an 8-slot array from sViewsWithIds, with the root at slot
 * 0. After the casts, the constructor clears the root tag, registers this binding on the root and
 * calls invalidateAll, and the rebind it requests ends in executeBindings setting the dirty flag
 * to zero.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.lorreto.chat.widget.TranslateSwitchView;

public class TranslateInputBindingImpl extends TranslateInputBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 2 (R.id.fy) becomes constraintLayout, slot 4 (R.id.jr) becomes editText, slot 6
    // (R.id.na) becomes imageView1 and slot 5 (R.id.ps) becomes imageView2.
    sViewsWithIds.put(R.id.a6o, 1);
    sViewsWithIds.put(R.id.fy, 2);
    sViewsWithIds.put(R.id.a31, 3);
    sViewsWithIds.put(R.id.jr, 4);
    sViewsWithIds.put(R.id.ps, 5);
    sViewsWithIds.put(R.id.na, 6);
    sViewsWithIds.put(R.id.a5q, 7);
  }
  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  public TranslateInputBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private TranslateInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (EditText) bindings[4],
        (ImageView) bindings[6], (ImageView) bindings[5], (TranslateSwitchView) bindings[3],
        (TextView) bindings[7], (View) bindings[1]);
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
    // The flag is written under the same lock that hasPendingBindings and invalidateAll use, so a
    // change made on one thread is seen by the others.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
