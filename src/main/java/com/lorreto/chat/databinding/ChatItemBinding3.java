/*
 * Gives typed access to fourteen views of layout a4, among them a Lottie animation, an
 * ExoVideoView, a Fresco drawee, image views and text views, and inflates that layout into a
 * binding. The three-argument inflate supplies the default binding component and defers to the
 * four-argument one, which asks the data binding runtime to inflate R.layout.a4 under an optional
 * parent. Each field is final and is set once in the constructor.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;
import com.lorreto.chat.widget.player.ExoVideoView;

/**
 * Views of layout a4, the count-down offer screen: a looping video behind a price card. Subclasses
 * pass the views in this constructor's order.
 */
public abstract class ChatItemBinding3 extends ViewDataBinding {
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View backgroundView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * tvTime and timeText are separate text views; both are TextView, so the compiler cannot catch
     * a mix-up between them.
     */
    @NonNull
    public final TextView tvTime;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ExoVideoView videoView;

    /**
     * Many parameters share a type (six TextView, three ImageView), so a subclass that passes them
     * out of order still compiles but binds the wrong views.
     */
    protected ChatItemBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , View backgroundView
            , ConstraintLayout container
            , TextView badgeText
            , ImageView leftIcon
            , ImageView moreIcon
            , SimpleDraweeView avatarImage
            , TextView nameText
            , LottieAnimationView lottieView
            , TextView subtitleText
            , TextView timeText
            , TextView titleText
            , TextView tvTime
            , ImageView closeIcon
            , ExoVideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.container = container;
        this.badgeText = badgeText;
        this.leftIcon = leftIcon;
        this.moreIcon = moreIcon;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.lottieView = lottieView;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.tvTime = tvTime;
        this.closeIcon = closeIcon;
        this.videoView = videoView;
    }

    @NonNull
    public static ChatItemBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatItemBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root argument may be null; the inflater then has no parent to attach to, and the
        // layout is inflated without layout parameters from a parent.
        return ViewDataBinding.<ChatItemBinding3>inflateInternal(inflater, R.layout.a4, root, attachToRoot, component);
    }
}
