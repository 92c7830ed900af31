package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorreto.chat.R;
import com.lorreto.chat.widget.DislikeCountDownView;
import com.lorreto.chat.widget.RoundFrameLayout;

/**
 * Holds the 36 views of layout R.layout.dn. The four Guidelines only position other views and draw
 * nothing. Setting visibility on the ConstraintLayout Group overrides the visibility of every view
 * it references.
 */
public abstract class ItemLargeBinding extends ViewDataBinding {
    public final TextView titleText;

    public final ImageView imageOne;

    public final View viewOne;

    public final DislikeCountDownView countDownView;

    public final View viewTwo;

    public final Guideline guideLeft;

    public final Guideline guideTop;

    public final Guideline guideRight;

    public final Guideline guideBottom;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final ImageView imageFour;

    public final ImageView imageFive;

    public final SimpleDraweeView avatarImage;

    public final ImageView imageSix;

    public final ImageView imageSeven;

    public final ImageView imageEight;

    public final LottieAnimationView lottieOne;

    public final LinearLayout linearLayout;

    public final ImageView imageNine;

    public final LottieAnimationView lottieTwo;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    public final TextView textFive;

    public final TextView textSix;

    public final SimpleDraweeView avatarTwo;

    /**
     * Calling setVisibility on a referenced view alone is overridden by this Group on the next
     * layout pass.
     */
    public final Group group;

    public final RoundFrameLayout roundLayout;

    public final FrameLayout frameLayoutThree;

    public final ShimmerFrameLayout shimmerLayout;

    public final View dividerView;

    public final LinearLayout linearLayoutTwo;

    public final Space spaceView;

    public final FrameLayout frameLayoutTwo;

    /**
     * All 36 parameters are positional. Runs of the same type, such as the four Guidelines, the
     * ImageViews and textOne through textSix, mean a swapped argument compiles but wires the wrong
     * view. Keep this order in step with every subclass call.
     */
    protected ItemLargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView titleText, ImageView imageOne, View viewOne, DislikeCountDownView countDownView,
                               View viewTwo, Guideline guideLeft, Guideline guideTop, Guideline guideRight,
                               Guideline guideBottom, ImageView imageTwo, ImageView imageThree, ImageView imageFour,
                               ImageView imageFive, SimpleDraweeView avatarImage, ImageView imageSix, ImageView imageSeven,
                               ImageView imageEight, LottieAnimationView lottieOne, LinearLayout linearLayout,
                               ImageView imageNine, LottieAnimationView lottieTwo, TextView textOne, TextView textTwo,
                               TextView textThree, TextView textFour, TextView textFive, TextView textSix,
                               SimpleDraweeView avatarTwo, Group group, RoundFrameLayout roundLayout,
                               FrameLayout frameLayoutThree, ShimmerFrameLayout shimmerLayout, View dividerView,
                               LinearLayout linearLayoutTwo, Space spaceView, FrameLayout frameLayoutTwo) {
        // The count passed here sets how many observable fields the base class tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.imageOne = imageOne;
        this.viewOne = viewOne;
        this.countDownView = countDownView;
        this.viewTwo = viewTwo;
        this.guideLeft = guideLeft;
        this.guideTop = guideTop;
        this.guideRight = guideRight;
        this.guideBottom = guideBottom;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.avatarImage = avatarImage;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.imageEight = imageEight;
        this.lottieOne = lottieOne;
        this.linearLayout = linearLayout;
        this.imageNine = imageNine;
        this.lottieTwo = lottieTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.avatarTwo = avatarTwo;
        this.group = group;
        this.roundLayout = roundLayout;
        this.frameLayoutThree = frameLayoutThree;
        this.shimmerLayout = shimmerLayout;
        this.dividerView = dividerView;
        this.linearLayoutTwo = linearLayoutTwo;
        this.spaceView = spaceView;
        this.frameLayoutTwo = frameLayoutTwo;
    }

    /**
     * Uses the default component set on DataBindingUtil. The root argument follows the usual
     * LayoutInflater rules for attachToRoot.
     */
    public static ItemLargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
    @Deprecated
    public static ItemLargeBinding inflate(LayoutInflater inflater, ViewGroup root,
                                           boolean attachToRoot, Object component) {
        // The cast holds only if R.layout.dn produces an ItemLargeBinding. Otherwise a
        // ClassCastException is thrown.
        return (ItemLargeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dn, root, attachToRoot, component);
    }
}
