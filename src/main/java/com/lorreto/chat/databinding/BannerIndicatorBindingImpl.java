/*
 * Finds the pager and indicator inside an inflated linear-layout root and stores them in the
 * parent's fields. With no variables or observables declared, the binding cycle only tracks a
 * dirty flag: invalidateAll sets it to one and requests a rebind, and executeBindings clears it,
 * after which hasPendingBindings reports false.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.lorreto.chat.widget.rtlviewpager.RtlViewPager;

import me.relex.circleindicator.CircleIndicator;

public class BannerIndicatorBindingImpl extends BannerIndicatorBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots in the array mapBindings fills, with slot 0 left for the root: R.id.a7u
   * goes to slot 1 and becomes pager, and R.id.fu goes to slot 2 and becomes indicator.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.a7u, 1);
    sViewsWithIds.put(R.id.fu, 2);
  }
  private final LinearLayout rootLayout;
  /**
   * Starts at -1, with every bit set, so pending bindings are reported from the moment of
   * construction.
   */
  private long mDirtyFlags = -1L;

  public BannerIndicatorBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private BannerIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CircleIndicator) bindings[2],
        (RtlViewPager) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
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
