/*
 * Gives typed access to the two views of layout ij, a Fresco drawee and a text view, and inflates
 * that layout into a binding. Both inflate methods end in the runtime's inflateInternal with
 * R.layout.ij; the shorter one only supplies the default binding component.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

/**
 * Views of layout ij, one page of the VIP privileges pager: its picture and its title.
 */
public abstract class AvatarItemBinding3 extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView badgeView;

    /**
     * Keeps the views exactly as passed; AvatarItemBindingImpl3 hands in the views of slots 1 and
     * 2 and a local field count of 0, since nothing is observed.
     */
    protected AvatarItemBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView avatarView
            , TextView badgeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.badgeView = badgeView;
    }

    @NonNull
    public static AvatarItemBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AvatarItemBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AvatarItemBinding3>inflateInternal(inflater, R.layout.ij, root, attachToRoot, component);
    }
}
