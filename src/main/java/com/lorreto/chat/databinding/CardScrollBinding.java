/*
 * Concrete binding for a card-rooted layout: it finds seven views, hands them to TextPanelBinding
 * and keeps the root CardView itself. With no variables or observables, binding work is only
 * setting and clearing mDirtyFlags. invalidateAll sets it and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is still set.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class CardScrollBinding extends TextPanelBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The constructor passes these slots to the superclass in the order 7, 5, 3, 4, 6, 2, 1. A new
   * id therefore needs both an entry here and a matching cast in the constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.a2a, 1);
    sViewsWithIds.put(R.id.yh, 2);
    sViewsWithIds.put(R.id.ib, 3);
    sViewsWithIds.put(R.id.j0, 4);
    sViewsWithIds.put(R.id.e9, 5);
    sViewsWithIds.put(R.id.j1, 6);
    sViewsWithIds.put(R.id.e0, 7);
  }

  /**
   * Taken from slot 0 of the mapped array and used here only to clear its tag.
   */
  private final CardView rootLayout;

  private long mDirtyFlags = -1L;

  public CardScrollBinding(DataBindingComponent component, View root) {
    // Eight slots: the root in 0 plus the seven mapped ids in 1 to 7.
    this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
  }

  private CardScrollBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (View) bindings[4]
        , (View) bindings[6]
        , (ScrollView) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootLayout = (CardView) bindings[0];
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
