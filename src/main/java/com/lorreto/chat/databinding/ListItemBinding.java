/*
 * Base binding for a list row with eight TextViews and one ImageView, each kept in a final field
 * that the constructor assigns once. The static inflate methods inflate layout R.layout.bg and
 * return the binding cast to this type.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
    public final android.widget.TextView actionText;
    public final android.widget.ImageView iconImage;
    public final android.widget.TextView titleText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView nameText;
    public final android.widget.TextView countText;
    public final android.widget.TextView badgeText;
    public final android.widget.TextView statusText;
    public final android.widget.TextView detailText;

    /**
     * Parameter order differs from field order: timeText is the last parameter but the fourth
     * declared field. A subclass must follow this parameter list, because most arguments are
     * TextViews and a misordered call still compiles.
     */
    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView actionText
        , android.widget.ImageView iconImage
        , android.widget.TextView titleText
        , android.widget.TextView nameText
        , android.widget.TextView countText
        , android.widget.TextView badgeText
        , android.widget.TextView statusText
        , android.widget.TextView detailText
        , android.widget.TextView timeText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.nameText = nameText;
        this.countText = countText;
        this.badgeText = badgeText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.timeText = timeText;
    }

    /**
     * Uses DataBindingUtil's default component, null unless the app has registered one.
     */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // provides layout parameters.
        return (ListItemBinding)ViewDataBinding.<ListItemBinding>inflateInternal(inflater, com.lorreto.chat.R.layout.bg, root, attachToRoot, bindingComponent);
    }
}
