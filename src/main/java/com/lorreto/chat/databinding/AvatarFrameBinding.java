/*
 * Concrete binding for a layout whose views carry no bound expressions. The constructor locates
 * the views, hands them to ItemBannerBinding, tags the root and marks everything dirty. With no
 * variables or observables, a rebind only clears mDirtyFlags, and hasPendingBindings reports
 * whether that clear has happened yet.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

public class AvatarFrameBinding extends ItemBannerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so the
   * three ids fill slots 1 to 3.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ng, 1);
    sViewsWithIds.put(R.id.a4s, 2);
    sViewsWithIds.put(R.id.a5s, 3);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll call narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public AvatarFrameBinding(DataBindingComponent component, View root) {
    // The count 4 is the largest slot plus one. For example, R.id.a4s lands in slot 2 and is
    // passed on as the first TextView argument.
    this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
  }

  private AvatarFrameBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0
        , (FrameLayout) bindings[0]
        , (SimpleDraweeView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    // frameLayout is inherited from the superclass and set from slot 0. Its tag is cleared before
    // the binding is stored on the root.
    this.frameLayout.setTag(null);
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
