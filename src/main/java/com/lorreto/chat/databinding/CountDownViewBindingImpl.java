/*
 * Builds the count-down binding from an inflated frame-layout root. mapBindings walks the tree
 * into a 14-slot array using sViewsWithIds, and the constructor casts each slot into the parent's
 * field, registers the binding on the root and marks it dirty. With no variables declared,
 * executeBindings only clears the dirty flag, so hasPendingBindings goes from true after
 * construction to false once the first rebind runs.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;
import com.lorreto.chat.widget.CountDownRing;

public class CountDownViewBindingImpl extends CountDownViewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is reserved for the root, and the mapped ids take slots 1 to 13.
    sViewsWithIds.put(R.id.ha, 1);
    sViewsWithIds.put(R.id.xf, 2);
    sViewsWithIds.put(R.id.a5n, 3);
    sViewsWithIds.put(R.id.a4r, 4);
    sViewsWithIds.put(R.id.gi, 5);
    sViewsWithIds.put(R.id.um, 6);
    sViewsWithIds.put(R.id.a3o, 7);
    sViewsWithIds.put(R.id.a5c, 8);
    sViewsWithIds.put(R.id.a7k, 9);
    sViewsWithIds.put(R.id.a3s, 10);
    sViewsWithIds.put(R.id.hq, 11);
    sViewsWithIds.put(R.id.ex, 12);
    sViewsWithIds.put(R.id.a3u, 13);
  }
  private final FrameLayout rootLayout;
  /**
   * Starts at -1, with all bits set, so the binding reports pending work even before invalidateAll
   * runs.
   */
  private long mDirtyFlags = -1L;

  public CountDownViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private CountDownViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: slot 12 (R.id.ex) becomes countDownRing and slot 2
    // (R.id.xf) becomes avatarView. A type mismatch in the inflated layout throws
    // ClassCastException here.
    super(bindingComponent, root, 0, (CountDownRing) bindings[12], (LinearLayout) bindings[5],
        (ConstraintLayout) bindings[1], (FrameLayout) bindings[11], (TextView) bindings[6],
        (SimpleDraweeView) bindings[2], (TextView) bindings[7], (TextView) bindings[10],
        (TextView) bindings[13], (TextView) bindings[4], (TextView) bindings[8],
        (TextView) bindings[3], (FrameLayout) bindings[9]);
    this.rootLayout = (FrameLayout) bindings[0];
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
