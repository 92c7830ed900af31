/*
 * Holds final references to the views of one avatar row layout (a frame, a photo, a badge, an
 * avatar image and four text views), so callers reach them without findViewById. No inflate method
 * is offered, so the layout must already be inflated before bind is called on its root.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorreto.chat.R;

public abstract class AvatarBinding2 extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final SimpleDraweeView photoImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final RoundedImageView avatarView;
    @NonNull
    public final TextView previewText;
    @NonNull
    public final TextView unreadText;
    /**
     * Stores each view reference once. The fields are final, so a binding stays tied to one view
     * tree for its whole life.
     */
    protected AvatarBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , SimpleDraweeView photoImage
        , ImageView badgeImage
        , TextView nameText
        , TextView timeText
        , RoundedImageView avatarView
        , TextView previewText
        , TextView unreadText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.photoImage = photoImage;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
        this.timeText = timeText;
        this.avatarView = avatarView;
        this.previewText = previewText;
        this.unreadText = unreadText;
    }
    @NonNull
    public static AvatarBinding2 bind(@NonNull View root) {
        // Uses the default component registered through DataBindingUtil.setDefaultComponent, which
        // is null when none was set.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AvatarBinding2 bind(@NonNull View root, @Nullable Object bindingComponent) {
        // Looks up the binding for layout R.layout.di on the given root view. The cast assumes
        // that lookup yields an AvatarBinding2 instance.
        return (AvatarBinding2)bind(bindingComponent, root, R.layout.di);
    }
}
