/*
 * Declares the views of one layout as public final fields for a concrete binding to fill. The
 * layout is built from ConstraintLayouts with three Guidelines, Fresco SimpleDraweeViews, Lottie
 * animation views, text and icon views, and frame and linear containers. The protected constructor
 * receives the 26 views after the component, root and observed-field count, and stores each one
 * under the field of the same name. The single variable is a FaceLiveFragment.ActionHandler whose
 * setter is abstract, so how it is held and bound is left to the subclass.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.widget.AppearLottieAnimationView;

public abstract class LiveRoomBinding extends ViewDataBinding {

    public final View dividerView;
    public final AppearLottieAnimationView appearAnimation;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout contentLayout;
    public final FrameLayout bottomBar;
    public final SimpleDraweeView backgroundImage;
    public final SimpleDraweeView coverImage;
    public final LottieAnimationView entryAnimation;
    public final LottieAnimationView effectAnimation;
    public final TextView nameText;
    public final LinearLayout chatLayout;
    public final FrameLayout footerLayout;
    public final FrameLayout maskLayout;
    public final TextView hintText;
    public final ImageView micIcon;
    public final ImageView giftIcon;
    public final ImageView moreIcon;
    public final ImageView sendIcon;
    public final LottieAnimationView giftAnimation;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final Guideline guidelineTop;
    public final ImageView heartIcon;
    public final SimpleDraweeView avatarImage;
    public final TextView countText;
    public final ImageView closeButton;
    // variables
    protected com.lorreto.chat.module.live.ui.FaceLiveFragment.ActionHandler mViewModel;

    /**
     * Parameters come in a different order from the field declarations, and each is stored by
     * name, so a subclass must pass views in parameter order: appearAnimation first, avatarImage
     * seventh, dividerView last. Views of the same type, such as coverImage and backgroundImage or
     * the three Guidelines, would swap silently if passed in the wrong position.
     */
    protected LiveRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              AppearLottieAnimationView appearAnimation, ConstraintLayout contentLayout, ConstraintLayout bottomLayout, Guideline guidelineStart, Guideline guidelineTop, Guideline guidelineEnd, SimpleDraweeView avatarImage, SimpleDraweeView coverImage, ImageView closeButton, SimpleDraweeView backgroundImage, ImageView giftIcon, ImageView heartIcon, LottieAnimationView giftAnimation, LottieAnimationView entryAnimation, TextView nameText, TextView countText, FrameLayout bottomBar, ImageView sendIcon, FrameLayout maskLayout, ImageView moreIcon, TextView hintText, LinearLayout chatLayout, FrameLayout footerLayout, ImageView micIcon, LottieAnimationView effectAnimation, View dividerView
    ) {
        // Runs before any view field is assigned, so all 26 are still null during the base
        // constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.appearAnimation = appearAnimation;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.bottomBar = bottomBar;
        this.backgroundImage = backgroundImage;
        this.coverImage = coverImage;
        this.entryAnimation = entryAnimation;
        this.effectAnimation = effectAnimation;
        this.nameText = nameText;
        this.chatLayout = chatLayout;
        this.footerLayout = footerLayout;
        this.maskLayout = maskLayout;
        this.hintText = hintText;
        this.micIcon = micIcon;
        this.giftIcon = giftIcon;
        this.moreIcon = moreIcon;
        this.sendIcon = sendIcon;
        this.giftAnimation = giftAnimation;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.heartIcon = heartIcon;
        this.avatarImage = avatarImage;
        this.countText = countText;
        this.closeButton = closeButton;
        this.dividerView = dividerView;
    }

    /**
     * No body here; the concrete binding decides whether the handler is stored in mViewModel and
     * what rebind follows.
     */
    public abstract void setViewModel(com.lorreto.chat.module.live.ui.FaceLiveFragment.ActionHandler viewModel);
}
