/*
 * Wraps an already inflated header view. bind looks up or creates its binding and exposes a root
 * ConstraintLayout, a FrameLayout, an ImageView and five TextViews through final fields set once
 * in the protected constructor.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ItemHeaderBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView countText;

    public final FrameLayout frameLayout;

    public final ImageView iconImage;

    public final TextView nameText;

    public final TextView descText;

    /**
     * titleText through countText form one run of TextViews and nameText with descText another.
     * Swapping within a run compiles but wires the wrong view.
     */
    protected ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ConstraintLayout rootLayout, TextView titleText, TextView subtitleText,
                                TextView countText, FrameLayout frameLayout, ImageView iconImage,
                                TextView nameText, TextView descText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.frameLayout = frameLayout;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.descText = descText;
    }

    /**
     * view must be the root of the header layout named in the deprecated overload, and this form
     * supplies the default component.
     */
    public static ItemHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)} instead.
     */
    @Deprecated
    public static ItemHeaderBinding bind(View view, Object component) {
        // The result of ViewDataBinding.bind is cast, so it holds only for views of this layout's
        // binding type.
        return (ItemHeaderBinding) bind(component, view, R.layout.ao);
    }
}
