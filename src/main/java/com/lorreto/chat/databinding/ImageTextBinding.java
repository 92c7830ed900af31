/*
 * Base binding for layout R.layout.dx that holds a title TextView, an ImageView and a subtitle
 * TextView, which subclasses pass to the protected constructor. The static bind methods wrap an
 * inflated view of that layout and cast the result to this type.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ImageTextBinding extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;

    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView titleView, ImageView iconView, TextView subtitleView
    ) {
        // The base class sizes its tracking of observed fields by _localFieldCount;
        // LinearItemBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    public static ImageTextBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImageTextBinding bind(View root, Object bindingComponent) {
        // The cast throws when the binding built for the view is not an ImageTextBinding.
        return (ImageTextBinding)bind(bindingComponent, root, R.layout.dx);
    }
}
