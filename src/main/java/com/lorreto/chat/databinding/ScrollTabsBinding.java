/*
 * Declares the abstract binding type for a layout with a HorizontalScrollView, an ImageView, two
 * LinearLayouts and two TextViews, each a public final field fixed by the protected constructor;
 * static inflate creates the tree from R.layout.ie together with its binding.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollTabsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.HorizontalScrollView scrollView;
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.LinearLayout tabsContainer;
    @NonNull
    public final android.widget.LinearLayout secondContainer;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.TextView valueText;

    /**
     * Two LinearLayout and two TextView parameters share types, so their order must match the
     * order the subtype passes its looked-up views, or the fields end up pointing at the wrong
     * views.
     */
    protected ScrollTabsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.HorizontalScrollView scrollView, android.widget.ImageView iconImage, android.widget.LinearLayout tabsContainer, android.widget.LinearLayout secondContainer, android.widget.TextView labelText, android.widget.TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.iconImage = iconImage;
        this.tabsContainer = tabsContainer;
        this.secondContainer = secondContainer;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @NonNull
    public static ScrollTabsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, null unless one was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ScrollTabsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding the runtime built for R.layout.ie, already typed as
        // this class.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.lorreto.chat.R.layout.ie, root, attachToRoot, component);
    }
}
