/*
 * Holds a root ConstraintLayout and four text views of one layout as public fields. Callers get an
 * instance from inflate, which inflates R.layout.bj and returns the binding the runtime creates
 * for it.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class StatsItemBinding extends ViewDataBinding {

  public final ConstraintLayout rootLayout;
  public final TextView valueOneView;
  public final TextView valueTwoView;
  public final TextView valueThreeView;
  public final TextView valueFourView;

  /**
   * Stores each view argument by position; the four TextViews share a type, so their order in a
   * subclass call decides which view each field points to.
   */
  protected StatsItemBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TextView valueOneView, TextView valueTwoView, TextView valueThreeView, TextView valueFourView) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.valueOneView = valueOneView;
    this.valueTwoView = valueTwoView;
    this.valueThreeView = valueThreeView;
    this.valueFourView = valueFourView;
  }
  public static StatsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static StatsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed unchanged and may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.bj, root, attachToRoot, component);
  }
}
