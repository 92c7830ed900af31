/*
 * Concrete binding for a layout whose root LinearLayout includes a toolbar layout alongside a
 * frame and a ProgressBar. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on the included binding, progressState. This binding's own state
 * is only a dirty flag with nothing bound to it.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lorreto.chat.R;

public class ProgressToolbarBinding extends ProgressBinding {
  /**
   * Sized 4 to match the bindings array, giving one entry per slot that could hold an include.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // the toolbar layout is included at binding index 1
    sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.hx});
    // The first argument 0 places the include inside the view in slot 0. The three arrays are
    // parallel, with one entry per included layout.
    sViewsWithIds.put(R.id.ls, 2);
    sViewsWithIds.put(R.id.w8, 3);
  }

  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ProgressToolbarBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
  }

  private ProgressToolbarBinding(DataBindingComponent component, View root, Object[] bindings) {
    // The local field count is 1 here rather than 0, so the base class reserves room for one
    // observed field.
    super(component, root, 1
        , (FrameLayout) bindings[2]
        , (ProgressBar) bindings[3]
        , (ImageTextItemBinding) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    progressState.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The included binding can have work pending even when this binding's flag is clear, so both
    // must be checked.
    if (progressState.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner down so the included layout's observers follow the same lifecycle.
    progressState.setLifecycleOwner(lifecycleOwner);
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
    // Runs after this binding's flag is cleared. executeBindingsOn gives the included binding its
    // pending work in the same pass.
    executeBindingsOn(progressState);
  }
}
