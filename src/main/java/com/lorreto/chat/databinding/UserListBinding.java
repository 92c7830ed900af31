/*
 * Base binding for layout R.layout.d4 exposing twelve views as public fields set once by the
 * protected constructor. These include nested frame and linear containers, a Fresco
 * SimpleDraweeView, four TextViews and two UserItemView widgets. The static inflate methods
 * inflate the layout and its binding through the base class and cast the result to this type.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;
import com.lorreto.chat.widget.UserItemView;

public abstract class UserListBinding extends ViewDataBinding {

    public final FrameLayout mainLayout;
    public final FrameLayout innerLayout;
    public final SimpleDraweeView avatarView;
    public final LinearLayout infoLayout;
    public final TextView nameView;
    public final TextView levelView;
    public final TextView dateView;
    public final TextView contentView;
    public final LinearLayout leftLayout;
    public final UserItemView leftUserView;
    public final LinearLayout rightLayout;
    public final UserItemView rightUserView;

    /**
     * Fields are stored in parameter order; leftUserView and rightUserView share a type, as do the
     * four TextViews and the linear containers, so a subclass passing them swapped would still
     * compile.
     */
    protected UserListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              FrameLayout mainLayout, FrameLayout innerLayout, SimpleDraweeView avatarView, LinearLayout infoLayout, TextView nameView, TextView levelView, TextView dateView, TextView contentView, LinearLayout leftLayout, UserItemView leftUserView, LinearLayout rightLayout, UserItemView rightUserView
    ) {
        // The base constructor runs first, so all twelve fields are null while it executes.
        super(_bindingComponent, _root, _localFieldCount);
        this.mainLayout = mainLayout;
        this.innerLayout = innerLayout;
        this.avatarView = avatarView;
        this.infoLayout = infoLayout;
        this.nameView = nameView;
        this.levelView = levelView;
        this.dateView = dateView;
        this.contentView = contentView;
        this.leftLayout = leftLayout;
        this.leftUserView = leftUserView;
        this.rightLayout = rightLayout;
        this.rightUserView = rightUserView;
    }

    public static UserListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UserListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is false a non-null root only supplies layout parameters; the cast
        // throws if the binding built for R.layout.d4 is not a UserListBinding.
        return (UserListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.d4, root, attachToRoot, bindingComponent);
    }
}
