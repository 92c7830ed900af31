/*
 * Gives typed access to ten views of layout e1, including a Fresco drawee, a RoundedImageView, two
 * linear layouts, a relative layout and four text views, for a view inflated elsewhere. The
 * one-argument bind supplies the default binding component and defers to the two-argument form,
 * which binds the view against R.layout.e1 and casts the result.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Views of layout e1, one search result: avatar, cover, texts and the layouts around them.
 */
public abstract class ContactItemBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView countText;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout overlayLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final RoundedImageView coverImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * Four TextView and two LinearLayout parameters sit among the others, so an out-of-order call
     * compiles yet stores the wrong view in a field; each field is final and set only here.
     */
    protected ContactItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , TextView countText
            , SimpleDraweeView avatarImage
            , ImageView badgeImage
            , LinearLayout contentLayout
            , RelativeLayout overlayLayout
            , LinearLayout footerLayout
            , RoundedImageView coverImage
            , TextView subtitleText
            , TextView timeText
            , TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.contentLayout = contentLayout;
        this.overlayLayout = overlayLayout;
        this.footerLayout = footerLayout;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    public static ContactItemBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactItemBinding2 bind(@NonNull View view, @Nullable Object component) {
        // The runtime's bind returns a general binding for R.layout.e1, which the cast narrows to
        // this type.
        return (ContactItemBinding2) bind(component, view, R.layout.e1);
    }
}
