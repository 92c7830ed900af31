/*
 * Gives typed access to five views of layout dw, one Fresco drawee and four text views, for a view
 * that already exists rather than by inflating one. The one-argument bind supplies the default
 * binding component and defers to the two-argument form, which binds the view against R.layout.dw.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

/**
 * Views of layout dw, one pay channel row: its logo and four texts.
 */
public abstract class AvatarTextBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView contentView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView timeView;

    /**
     * A subclass passes the views by position, and the four text views share the TextView type, so
     * an out-of-order call still compiles but stores, say, the time view in nameView.
     */
    protected AvatarTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView avatarView
            , TextView contentView
            , TextView nameView
            , TextView statusView
            , TextView timeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.contentView = contentView;
        this.nameView = nameView;
        this.statusView = statusView;
        this.timeView = timeView;
    }

    public static AvatarTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AvatarTextBinding bind(@NonNull View view, @Nullable Object component) {
        return (AvatarTextBinding) bind(component, view, R.layout.dw);
    }
}
