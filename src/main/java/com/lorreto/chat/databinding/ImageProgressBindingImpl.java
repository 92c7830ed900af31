/*
 * Wires the five identified views of a frame-layout root into the parent's fields and runs a
 * binding cycle that has nothing to bind. mapBindings fills a 6-slot array from sViewsWithIds,
 * with the root at slot 0. The constructor casts each slot, tags the root with this binding and
 * calls invalidateAll, whose requested rebind ends in executeBindings clearing the dirty flag.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

public class ImageProgressBindingImpl extends ImageProgressBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // R.id.q1 takes slot 1 and becomes avatarView, and R.id.pt takes slot 4 and becomes
    // imageView1. Slot numbers, not the order of these lines, decide which field a view lands in.
    sViewsWithIds.put(R.id.q1, 1);
    sViewsWithIds.put(R.id.a3n, 2);
    sViewsWithIds.put(R.id.q5, 3);
    sViewsWithIds.put(R.id.pt, 4);
    sViewsWithIds.put(R.id.w9, 5);
  }
  private final FrameLayout rootLayout;
  private long mDirtyFlags = -1L;

  public ImageProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ImageProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[4], (SimpleDraweeView) bindings[1],
        (ImageView) bindings[3], (ProgressBar) bindings[5], (TextView) bindings[2]);
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the root's plain tag; setRootTag then records this binding on the root view so it can
    // be looked up from that view later.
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
