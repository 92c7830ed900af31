/*
 * Base binding for layout R.layout.ap that exposes eight views, among them a RecyclerView, as
 * public fields set once by the protected constructor. The static inflate methods build the view
 * tree and its binding in one step through the base class and cast the result to this type.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.R;

public abstract class RecyclerListBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final FrameLayout emptyLayout;
    public final ImageView iconView;
    public final TextView countView;
    public final LinearLayout bottomLayout;
    public final TextView moreView;
    public final RecyclerView recyclerView;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ConstraintLayout rootLayout, TextView titleView, FrameLayout emptyLayout, ImageView iconView, TextView countView, LinearLayout bottomLayout, TextView moreView, RecyclerView recyclerView
    ) {
        // The base constructor runs first, so the eight fields are still null while it executes.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.emptyLayout = emptyLayout;
        this.iconView = iconView;
        this.countView = countView;
        this.bottomLayout = bottomLayout;
        this.moreView = moreView;
        this.recyclerView = recyclerView;
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater: when true the new tree is added to root, and when
        // false a non-null root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates R.layout.ap and returns the binding made for it; the cast
        // throws if that binding is not a RecyclerListBinding.
        return (RecyclerListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ap, root, attachToRoot, bindingComponent);
    }
}
