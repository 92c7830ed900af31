/*
 * Inflates R.layout.du and exposes ten typed views, so callers fill them without lookups. The
 * avatar is a Fresco SimpleDraweeView, which loads its image through setImageURI or a Fresco
 * controller. The root is reached through getRoot(). All fields are final and non-null, set once
 * by the subclass constructor.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;

/**
 * Views of layout du, one card of the nearby screen: the avatar, the card and the texts under it.
 */
public abstract class ItemUserBinding extends ViewDataBinding {
    /**
     * Fresco must be initialized before this layout is inflated, or creating the SimpleDraweeView
     * fails.
     */
    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final Space topSpace;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final ImageView genderIcon;

    @NonNull
    public final TextView ageView;

    @NonNull
    public final TextView countryView;

    @NonNull
    public final TextView distanceView;

    @NonNull
    public final View onlineDot;

    /**
     * Arguments arrive in the subclass's slot order and are stored unchanged; _localFieldCount
     * tells the base class how many observables to track.
     */
    protected ItemUserBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView avatarView
            , ConstraintLayout cardLayout
            , Space topSpace
            , ConstraintLayout infoLayout
            , TextView nameView
            , ImageView genderIcon
            , TextView ageView
            , TextView countryView
            , TextView distanceView
            , View onlineDot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.cardLayout = cardLayout;
        this.topSpace = topSpace;
        this.infoLayout = infoLayout;
        this.nameView = nameView;
        this.genderIcon = genderIcon;
        this.ageView = ageView;
        this.countryView = countryView;
        this.distanceView = distanceView;
        this.onlineDot = onlineDot;
    }

    /**
     * Uses the default binding component. If root is a RecyclerView, attachToRoot must be false:
     * the list adds item views itself and fails on a view that already has a parent.
     */
    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemUserBinding>inflateInternal(inflater, R.layout.du, root, attachToRoot, component);
    }
}
