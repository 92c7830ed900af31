/*
 * Declares the icon and three text views of the item info layout and inflates that layout with no
 * parent. Both inflate overloads end in inflateInternal with a null root and attachToRoot false,
 * so the caller receives an unattached view tree.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ItemInfoBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    public final TextView summary;

    protected ItemInfoBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView title, TextView subtitle, TextView summary) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
    }

    public static ItemInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInfoBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With no parent, the root view's layout parameters from XML are not applied until the
        // caller adds the view to a container.
        return (ItemInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.e9, null, false, bindingComponent);
    }

}
