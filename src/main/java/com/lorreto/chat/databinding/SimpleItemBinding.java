/*
 * Concrete binding that finds seven views of one layout, two of them Space widgets, passes them to
 * ItemHeaderBinding2 and keeps the root ConstraintLayout itself. No variables or observables
 * exist, so a rebind only resets mDirtyFlags to zero. hasPendingBindings is true only between
 * invalidateAll and that reset.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class SimpleItemBinding extends ItemHeaderBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 7. The constructor passes them on in the order 5, 3, 4, 6, 2, 7, 1, so R.id.a2o in
   * slot 1 becomes the last argument.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.a2o, 1);
    sViewsWithIds.put(R.id.zv, 2);
    sViewsWithIds.put(R.id.m8, 3);
    sViewsWithIds.put(R.id.rf, 4);
    sViewsWithIds.put(R.id.lv, 5);
    sViewsWithIds.put(R.id.vh, 6);
    sViewsWithIds.put(R.id.a2m, 7);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Begins with all bits set; the constructor's invalidateAll call replaces that with 0x1.
   */
  private long mDirtyFlags = -1L;

  public SimpleItemBinding(DataBindingComponent component, View root) {
    // Eight slots: the root at 0 plus the seven mapped ids.
    this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
  }

  private SimpleItemBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[4]
        , (ConstraintLayout) bindings[6]
        , (Space) bindings[2]
        , (ImageView) bindings[7]
        , (Space) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
}
