/*
 * Declares the abstract binding type for one layout: ten public final view references, all marked
 * @NonNull, that the protected constructor sets once. Callers get an instance through bind, which
 * hands an already inflated view to the data-binding runtime. The runtime builds a concrete
 * subtype that locates each view and passes it up through this constructor.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class AvatarItemBinding2 extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarImage;
    @NonNull
    public final android.widget.ImageView badgeImage;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.RelativeLayout overlayLayout;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView roundedImage;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.ImageView statusImage;

    /**
     * Runs the ViewDataBinding setup first and only then stores the views. A subtype calls this
     * with its views in exactly this parameter order. Three TextViews and two ImageViews sit side
     * by side, so swapping two of one type still compiles but points fields at the wrong views.
     */
    protected AvatarItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, com.facebook.drawee.view.SimpleDraweeView
            avatarImage, android.widget.ImageView badgeImage, android.widget.LinearLayout
            contentLayout, android.widget.RelativeLayout overlayLayout, android.widget.LinearLayout
            footerLayout, com.makeramen.roundedimageview.RoundedImageView roundedImage, android.widget.TextView
            nameText, android.widget.TextView subtitleText, android.widget.TextView
            timeText, android.widget.ImageView statusImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.contentLayout = contentLayout;
        this.overlayLayout = overlayLayout;
        this.footerLayout = footerLayout;
        this.roundedImage = roundedImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.statusImage = statusImage;
    }

    /**
     * Fills in DataBindingUtil's default component, which stays null unless one was set, and
     * defers to the two-argument overload.
     */
    @NonNull
    public static AvatarItemBinding2 bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AvatarItemBinding2 bind(@NonNull android.view.View view, @Nullable Object component) {
        // R.layout.dp tells the runtime which concrete binding to build for the view; the cast
        // holds only while that layout maps to a subtype of this class.
        return (AvatarItemBinding2)bind(component, view, R.layout.dp);
    }
}
