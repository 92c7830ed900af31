/*
 * Gives access to the views of layout dk on a view that has already been inflated. A concrete
 * subclass fills the three public fields through the protected constructor, and callers get an
 * instance through bind rather than by inflating. The one-argument bind supplies DataBindingUtil's
 * default component and hands off to the deprecated overload, which calls ViewDataBinding's bind
 * with layout dk.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

public abstract class AvatarBinding extends ViewDataBinding {
    public final SimpleDraweeView avatarView;
    public final ImageView coverImage;
    public final ImageView playIcon;

    protected AvatarBinding(Object component, View root, int localFieldCount, SimpleDraweeView avatarView,
                           ImageView coverImage, ImageView playIcon) {
        super(component, root, localFieldCount);
        this.avatarView = avatarView;
        this.coverImage = coverImage;
        this.playIcon = playIcon;
    }
    @NonNull
    public static AvatarBinding bind(@NonNull View root) {
        return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AvatarBinding bind(@NonNull View root, @Nullable Object component) {
        return (AvatarBinding)bind(component, root, R.layout.dk);
    }
}
