/*
 * Exposes seven views of layout R.layout.aq: a ConstraintLayout, three TextViews, a FrameLayout,
 * an ImageView and a LinearLayout. It attaches to a view that is already inflated instead of
 * inflating one itself.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class MineBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final TextView titleView;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout frameLayout;
    @androidx.annotation.NonNull
    public final android.widget.ImageView iconView;
    @androidx.annotation.NonNull
    public final TextView subtitleView;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout listContainer;
    @androidx.annotation.NonNull
    public final TextView footerView;

    /**
     * Stores the views exactly as given and checks nothing beyond the declared types. The concrete
     * subclass must pass them in this order for each field to hold the intended view.
     */
    protected MineBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout, TextView titleView, android.widget.FrameLayout frameLayout
        , android.widget.ImageView iconView, TextView subtitleView, android.widget.LinearLayout listContainer
        , TextView footerView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.frameLayout = frameLayout;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.listContainer = listContainer;
        this.footerView = footerView;
    }

    @androidx.annotation.NonNull
    public static MineBinding bind(@androidx.annotation.NonNull View view) {
        // Uses DataBindingUtil's default component, which is null unless one was installed with
        // setDefaultComponent.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static MineBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // The view must come from R.layout.aq for the mapper to produce a MineBinding for it.
        return (MineBinding)bind(bindingComponent, view, R.layout.aq);
    }
}
