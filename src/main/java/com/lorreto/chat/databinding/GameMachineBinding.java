/*
 * Concrete binding that collects twelve views of one layout, including custom ones such as
 * FruitMachine, WindowsView and a shimmer frame, and hands them all to ItemFruitBinding. It
 * declares no view field of its own. Binding work only toggles mDirtyFlags: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorreto.chat.R;
import com.lorreto.chat.module.show.view.FruitMachine;
import com.lorreto.chat.module.show.view.WindowsView;

public class GameMachineBinding extends ItemFruitBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Eleven ids fill slots 1 to 11 in the order they are put here; the constructor then reorders
    // them to match the superclass arguments.
    sViewsWithIds.put(R.id.ly, 1);
    sViewsWithIds.put(R.id.zu, 2);
    sViewsWithIds.put(R.id.a5a, 3);
    sViewsWithIds.put(R.id.ec, 4);
    sViewsWithIds.put(R.id.pu, 5);
    sViewsWithIds.put(R.id.a5d, 6);
    sViewsWithIds.put(R.id.s2, 7);
    sViewsWithIds.put(R.id.p5, 8);
    sViewsWithIds.put(R.id.z_, 9);
    sViewsWithIds.put(R.id.a5n, 10);
    sViewsWithIds.put(R.id.a8w, 11);
  }

  private long mDirtyFlags = -1L;

  public GameMachineBinding(DataBindingComponent component, View root) {
    // Twelve slots: the root in 0 and the eleven mapped ids in 1 to 11. A slot for which no view
    // is found stays null, and the cast passes it through as null.
    this(component, root, mapBindings(component, root, 12, sIncludes, sViewsWithIds));
  }

  private GameMachineBinding(DataBindingComponent component, View root, Object[] bindings) {
    // Slot 0, the root ConstraintLayout, goes in as the sixth view argument.
    super(component, root, 0
        , (CardView) bindings[4]
        , (FruitMachine) bindings[1]
        , (ImageView) bindings[8]
        , (ImageView) bindings[5]
        , (LottieAnimationView) bindings[7]
        , (ConstraintLayout) bindings[0]
        , (ShimmerFrameLayout) bindings[9]
        , (View) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (ImageView) bindings[10]
        , (WindowsView) bindings[11]
        );
    // rootLayout is not declared in this class, so it is the superclass's field. It must already
    // hold a view by this line, otherwise setTag throws.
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
