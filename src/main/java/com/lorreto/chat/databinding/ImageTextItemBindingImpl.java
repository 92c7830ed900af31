/*
 * Looks up four views by id inside an inflated constraint-layout root and hands them to the parent
 * constructor. The layout declares no variables, so the only state is a dirty flag, and
 * hasPendingBindings checks only that flag. Construction sets the flag, invalidateAll resets it to
 * one before requesting a rebind, and executeBindings clears it.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public class ImageTextItemBindingImpl extends ImageTextItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.om, 1);
    sViewsWithIds.put(R.id.a5n, 2);
    sViewsWithIds.put(R.id.ov, 3);
    sViewsWithIds.put(R.id.a3q, 4);
  }
  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  public ImageTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The five slots hold the root at 0 and the four mapped ids at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ImageTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // R.id.om in slot 1 becomes iconView, R.id.ov in slot 3 becomes imageView, R.id.a3q in slot 4
    // becomes textView1, and R.id.a5n in slot 2 becomes textView2.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (ImageView) bindings[3],
        (TextView) bindings[4], (TextView) bindings[2]);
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
