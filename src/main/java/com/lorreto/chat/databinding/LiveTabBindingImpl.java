/*
 * Binds the ten identified views of a linear-layout root to the parent's fields and keeps a dirty
 * flag, which is all of its binding state. mapBindings uses sViewsWithIds to fill an 11-slot
 * array, with the root at slot 0. The constructor casts each slot, tags the root and calls
 * invalidateAll, and the rebind it requests runs executeBindings, which only clears the flag
 * because there are no variables to apply.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.lorreto.chat.R;
import com.lorreto.chat.module.live.view.WrapContentViewPager;

public class LiveTabBindingImpl extends LiveTabBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // R.id.a6o in slot 1 becomes divider and R.id.a7u in slot 4 becomes viewPager. Each id's slot,
    // not the order of these lines, fixes its field.
    sViewsWithIds.put(R.id.a6o, 1);
    sViewsWithIds.put(R.id.fy, 2);
    sViewsWithIds.put(R.id.a13, 3);
    sViewsWithIds.put(R.id.a7u, 4);
    sViewsWithIds.put(R.id.di, 5);
    sViewsWithIds.put(R.id.ou, 6);
    sViewsWithIds.put(R.id.a3n, 7);
    sViewsWithIds.put(R.id.a54, 8);
    sViewsWithIds.put(R.id.hq, 9);
    sViewsWithIds.put(R.id.a3u, 10);
  }
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  public LiveTabBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private LiveTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast of slot 1 to View accepts any view class. The other casts throw ClassCastException
    // at construction if the inflated view is of a different class.
    super(bindingComponent, root, 0, (LinearLayout) bindings[5], (FrameLayout) bindings[2],
        (LinearLayout) bindings[9], (ImageView) bindings[6], (TabLayout) bindings[3],
        (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[8],
        (View) bindings[1], (WrapContentViewPager) bindings[4]);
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
