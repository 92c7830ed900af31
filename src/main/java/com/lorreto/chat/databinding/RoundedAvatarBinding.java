/*
 * Base binding for layout R.layout.dz holding a FrameLayout, a RoundedImageView and two TextViews,
 * set once by the protected constructor from subclass arguments. The static bind methods attach a
 * binding to an inflated view of that layout and cast the result to this type.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorreto.chat.R;

public abstract class RoundedAvatarBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;
    public final RoundedImageView avatarView;
    public final TextView nameView;
    public final TextView tagView;

    protected RoundedAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FrameLayout frameLayout, RoundedImageView avatarView, TextView nameView, TextView tagView
    ) {
        // Runs before the four fields are assigned; nameView and tagView share a type, so a
        // subclass passing them swapped would still compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.tagView = tagView;
    }

    public static RoundedAvatarBinding bind(View root) {
        // Uses the default component from DataBindingUtil, which is null unless one was set.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RoundedAvatarBinding bind(View root, Object bindingComponent) {
        // The cast throws if the binding built for the view is not a RoundedAvatarBinding.
        return (RoundedAvatarBinding)bind(bindingComponent, root, R.layout.dz);
    }
}
