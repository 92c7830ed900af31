/*
 * Concrete binding that locates eight views of one layout, passes them to ItemHeaderBinding and
 * keeps the root ConstraintLayout privately. Nothing is bound from data. setVariable rejects every
 * variable, onFieldChange ignores every change, and executeBindings just clears the dirty flag
 * that invalidateAll set.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class InfoPanelBinding extends ItemHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids to slots 1 to 8. The constructor hands them on in the order 1, 8, 4, 5, 7, 3, 2, 6,
   * casting each to the type the superclass expects, so the map and the constructor must change
   * together.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.fy, 1);
    sViewsWithIds.put(R.id.oc, 2);
    sViewsWithIds.put(R.id.oa, 3);
    sViewsWithIds.put(R.id.gh, 4);
    sViewsWithIds.put(R.id.gj, 5);
    sViewsWithIds.put(R.id.a8c, 6);
    sViewsWithIds.put(R.id.lf, 7);
    sViewsWithIds.put(R.id.gf, 8);
  }

  /**
   * The view in slot 0, distinct from the ConstraintLayout in slot 1 that the superclass receives.
   */
  private final ConstraintLayout rootLayout3;

  private long mDirtyFlags = -1L;

  public InfoPanelBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 9, sIncludes, sViewsWithIds));
  }

  private InfoPanelBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[8]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (FrameLayout) bindings[7]
        , (ImageView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[6]
        );
    this.rootLayout3 = (ConstraintLayout) bindings[0];
    this.rootLayout3.setTag(null);
    setRootTag(root);
    // Leaves mDirtyFlags at 0x1 and schedules a rebind, so hasPendingBindings stays true until
    // executeBindings runs.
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
