/*
 * Exposes the root ConstraintLayout, a RecyclerView and a divider view of the recycler page
 * layout, and inflates that layout. The three-argument inflate supplies the default binding
 * component and forwards to the deprecated overload. That overload inflates layout ee through
 * inflateInternal and casts the result to this type.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.R;

public abstract class RecyclerPageBaseBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final RecyclerView recyclerView;

    public final View divider;

    /**
     * rootLayout is a public field here, so a subclass that receives the root view passes it in
     * rather than keeping a private copy.
     */
    protected RecyclerPageBaseBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, RecyclerView recyclerView, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.divider = divider;
    }

    public static RecyclerPageBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerPageBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (RecyclerPageBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ee, root, attachToRoot, bindingComponent);
    }

}
