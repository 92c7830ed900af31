/*
 * Abstract binding whose protected constructor stores the three views a concrete subclass
 * supplies, and whose inflate overloads build the layout and cast the result to this type. The
 * three-argument inflate passes DataBindingUtil's default component on to the four-argument one.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.R;
import com.lorreto.chat.widget.Toolbar;

/**
 * Abstract base for layout cy with a title, a list and a toolbar. The toolbar is
 * com.lorreto.chat.widget.Toolbar, not the appcompat class.
 */
public abstract class ToolbarListBinding2 extends ViewDataBinding {
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    public final TextView titleText;

    /**
     * The parameter order, title then list then toolbar, differs from the field declaration order,
     * so subclasses must follow the parameters.
     */
    protected ToolbarListBinding2(Object component, View root, int localFieldCount, TextView titleText,
                                 RecyclerView recyclerView, Toolbar toolbar) {
        super(component, root, localFieldCount);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    @NonNull
    public static ToolbarListBinding2 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolbarListBinding2 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, attachToRoot true adds the new view to root, while false leaves
        // it detached for the caller to add.
        return (ToolbarListBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.cy,
                                                                root, attachToRoot, component);
    }
}
