/*
 * Concrete binding for a small layout in which a RoundFrameLayout root holds a SimpleDraweeView
 * and an SVGAImageView, both handed to ItemSvgaBinding. Nothing is bound from data, so
 * invalidateAll, executeBindings and hasPendingBindings only set, clear and read mDirtyFlags.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.lorreto.chat.R;
import com.lorreto.chat.widget.RoundFrameLayout;

public class SvgaAvatarBinding extends ItemSvgaBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.of, 1);
    sViewsWithIds.put(R.id.a10, 2);
  }

  private final RoundFrameLayout rootLayout;

  private long mDirtyFlags = -1L;

  public SvgaAvatarBinding(DataBindingComponent component, View root) {
    // Three slots: the root in 0, R.id.of in 1 as the drawee view, and R.id.a10 in 2 as the SVGA
    // view.
    this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
  }

  private SvgaAvatarBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0
        , (SimpleDraweeView) bindings[1]
        , (SVGAImageView) bindings[2]
        );
    this.rootLayout = (RoundFrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    // setRootTag lets DataBindingUtil.getBinding(root) return this instance later.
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
