/*
 * Holds an image view and a text view for layout R.layout.dy; concrete subclasses supply both
 * through the protected constructor. The static bind methods attach a binding to an already
 * inflated view of that layout and cast the result to this type.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

public abstract class AvatarTitleBinding extends ViewDataBinding {

    public final SimpleDraweeView avatarView;
    public final TextView titleView;

    protected AvatarTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 SimpleDraweeView avatarView, TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.titleView = titleView;
    }

    public static AvatarTitleBinding bind(View root) {
        // Delegates using the default component held by DataBindingUtil, which is null unless one
        // was set.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AvatarTitleBinding bind(View root, Object bindingComponent) {
        // The layout id selects which binding class is built for the view; the cast throws if that
        // class is not an AvatarTitleBinding.
        return (AvatarTitleBinding)bind(bindingComponent, root, R.layout.dy);
    }
}
