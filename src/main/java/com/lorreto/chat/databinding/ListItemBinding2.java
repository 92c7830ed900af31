/*
 * Gives typed access to a list item's title and subtitle text, icon, two spacers, an actions row
 * and a ConstraintLayout. Instances come from inflate, which inflates R.layout.bo, or from a
 * subclass through the protected constructor.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ListItemBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Space spacerStart;
    @NonNull
    public final Space spacerEnd;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Each field is set once from the argument in the same position. Swapping two arguments of the
     * same type, such as the two TextViews or the two Spaces, compiles but points the fields at
     * the wrong views.
     */
    protected ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , ImageView iconImage
        , TextView subtitleText
        , Space spacerStart
        , Space spacerEnd
        , LinearLayout actionsLayout
        , ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.spacerStart = spacerStart;
        this.spacerEnd = spacerEnd;
        this.actionsLayout = actionsLayout;
        this.rootLayout = rootLayout;
    }
    @NonNull
    public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent
        // registered one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When root is null, attachToRoot is ignored and the root's XML layout_ attributes are not
        // applied.
        return ViewDataBinding.<ListItemBinding2>inflateInternal(inflater, R.layout.bo, root, attachToRoot, bindingComponent);
    }
}
