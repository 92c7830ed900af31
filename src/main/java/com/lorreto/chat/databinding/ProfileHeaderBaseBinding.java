/*
 * Exposes nineteen views of the profile header layout as public final fields: guidelines, a
 * spacer, containers, three Lottie animation views, a running-number text view, an avatar view and
 * several text views. The constructor only stores the views it is given, so the calling subclass
 * decides which view lands in which field. The three-argument inflate fills in the default binding
 * component and forwards to the deprecated four-argument form, which inflates layout e_ and casts
 * the result to this type.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorreto.chat.R;
import com.lorreto.chat.module.faceu.view.CardAvatarView;
import com.lorreto.chat.widget.NumberRunningTextView;

public abstract class ProfileHeaderBaseBinding extends ViewDataBinding {

    public final View divider;

    public final Guideline guidelineStart;

    public final View background;

    public final CardAvatarView avatar;

    public final Guideline guidelineTop;

    public final Guideline guidelineEnd;

    public final LinearLayout infoContainer;

    public final LinearLayout actionContainer;

    public final LottieAnimationView animationOne;

    public final LottieAnimationView animationTwo;

    public final LottieAnimationView animationThree;

    public final Space spacer;

    public final NumberRunningTextView counter;

    public final TextView endingButton;

    public final TextView titleText;

    public final TextView descText;

    public final TextView timeText;

    public final TextView statusText;

    public final TextView actionText;

    /**
     * Argument order must match the subclass call exactly. Two Guideline, two LinearLayout, three
     * LottieAnimationView and six TextView parameters sit next to each other, so a swap compiles
     * but binds the wrong view.
     */
    protected ProfileHeaderBaseBinding(Object bindingComponent, View root, int localFieldCount, View divider, Guideline guidelineStart, View background, CardAvatarView avatar, Guideline guidelineTop, Guideline guidelineEnd, LinearLayout infoContainer, LinearLayout actionContainer, LottieAnimationView animationOne, LottieAnimationView animationTwo, LottieAnimationView animationThree, Space spacer, NumberRunningTextView counter, TextView endingButton, TextView titleText, TextView descText, TextView timeText, TextView statusText, TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.guidelineStart = guidelineStart;
        this.background = background;
        this.avatar = avatar;
        this.guidelineTop = guidelineTop;
        this.guidelineEnd = guidelineEnd;
        this.infoContainer = infoContainer;
        this.actionContainer = actionContainer;
        this.animationOne = animationOne;
        this.animationTwo = animationTwo;
        this.animationThree = animationThree;
        this.spacer = spacer;
        this.counter = counter;
        this.endingButton = endingButton;
        this.titleText = titleText;
        this.descText = descText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.actionText = actionText;
    }

    public static ProfileHeaderBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileHeaderBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // If the binding returned for layout e_ is not of this type, the cast throws
        // ClassCastException.
        return (ProfileHeaderBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.e_, root, attachToRoot, bindingComponent);
    }

}
