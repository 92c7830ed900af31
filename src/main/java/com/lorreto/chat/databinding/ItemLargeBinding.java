/*
 * Gives a large card layout's code final references to 36 views, among them four Guidelines, nine
 * ImageViews, two LottieAnimationViews, two SimpleDraweeViews, a ConstraintLayout Group and the
 * app's DislikeCountDownView and RoundFrameLayout. inflate builds the layout and returns the
 * binding that data binding creates for it. That binding passes every located view to the
 * protected constructor in one fixed order. Each field is assigned once there, so code holding the
 * binding reads any view directly without findViewById.
 */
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

public abstract class ItemLargeBinding extends ViewDataBinding {
    public final TextView titleText;

    public final ImageView closeButton;

    /**
     * Typed as a plain View rather than an ImageView, so callers get only View methods unless they
     * cast.
     */
    public final View ivGuideBg;

    public final DislikeCountDownView countDownView;

    /**
     * Also exposed only as a plain View, so any widget-specific call needs a cast.
     */
    public final View layoutVip;

    /**
     * The four Guidelines are adjacent and share a type, so only their position in the constructor
     * decides which field holds which Guideline.
     */
    public final Guideline guideLeft;

    public final Guideline guideTop;

    public final Guideline guideRight;

    public final Guideline guideBottom;

    public final ImageView ivHeartTemp;

    public final ImageView ivHeart;

    public final ImageView arrowGuide;

    public final ImageView ivStatus;

    public final SimpleDraweeView avatarImage;

    public final ImageView ivFlag;

    public final ImageView ivReport;

    public final ImageView ivMatched;

    /**
     * leftHeart and rightHeart are both LottieAnimationViews but sit apart in the constructor,
     * with linearLayout and ivHint between them.
     */
    public final LottieAnimationView leftHeart;

    public final LinearLayout linearLayout;

    public final ImageView ivHint;

    public final LottieAnimationView rightHeart;

    public final TextView tvGuide;

    public final TextView tvStatus;

    public final TextView tvName;

    public final TextView tvAge;

    public final TextView tvAbout;

    public final TextView tvMatched;

    /**
     * ivBlurBg is a SimpleDraweeView like avatarImage, so either parameter accepts the other's
     * argument at compile time.
     */
    public final SimpleDraweeView ivBlurBg;

    /**
     * A ConstraintLayout Group sets visibility for the views it references as one. It is a helper,
     * not their parent.
     */
    public final Group group;

    public final RoundFrameLayout roundLayout;

    public final FrameLayout frameLayoutThree;

    public final ShimmerFrameLayout shimmerLayout;

    public final View dividerView;

    public final LinearLayout linearLayoutTwo;

    /**
     * This is android.widget.Space, unlike the androidx.legacy Space in FragmentProfileBinding.
     */
    public final Space spaceView;

    public final FrameLayout frameLayoutTwo;

    /**
     * All 36 parameters are positional. Runs of the same type, such as the four Guidelines, the
     * ImageViews and tvGuide through tvMatched, mean a swapped argument compiles but wires the wrong
     * view. Keep this order in step with every subclass call.
     */
    protected ItemLargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView titleText, ImageView closeButton, View ivGuideBg, DislikeCountDownView countDownView,
                               View layoutVip, Guideline guideLeft, Guideline guideTop, Guideline guideRight,
                               Guideline guideBottom, ImageView ivHeartTemp, ImageView ivHeart, ImageView arrowGuide,
                               ImageView ivStatus, SimpleDraweeView avatarImage, ImageView ivFlag, ImageView ivReport,
                               ImageView ivMatched, LottieAnimationView leftHeart, LinearLayout linearLayout,
                               ImageView ivHint, LottieAnimationView rightHeart, TextView tvGuide, TextView tvStatus,
                               TextView tvName, TextView tvAge, TextView tvAbout, TextView tvMatched,
                               SimpleDraweeView ivBlurBg, Group group, RoundFrameLayout roundLayout,
                               FrameLayout frameLayoutThree, ShimmerFrameLayout shimmerLayout, View dividerView,
                               LinearLayout linearLayoutTwo, Space spaceView, FrameLayout frameLayoutTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.ivGuideBg = ivGuideBg;
        this.countDownView = countDownView;
        this.layoutVip = layoutVip;
        this.guideLeft = guideLeft;
        this.guideTop = guideTop;
        this.guideRight = guideRight;
        this.guideBottom = guideBottom;
        this.ivHeartTemp = ivHeartTemp;
        this.ivHeart = ivHeart;
        this.arrowGuide = arrowGuide;
        this.ivStatus = ivStatus;
        this.avatarImage = avatarImage;
        this.ivFlag = ivFlag;
        this.ivReport = ivReport;
        this.ivMatched = ivMatched;
        this.leftHeart = leftHeart;
        this.linearLayout = linearLayout;
        this.ivHint = ivHint;
        this.rightHeart = rightHeart;
        this.tvGuide = tvGuide;
        this.tvStatus = tvStatus;
        this.tvName = tvName;
        this.tvAge = tvAge;
        this.tvAbout = tvAbout;
        this.tvMatched = tvMatched;
        this.ivBlurBg = ivBlurBg;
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
     * Supplies DataBindingUtil's default component, null unless one was set, to the four-argument
     * form.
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
        // The layout id here must name the layout whose binding is ItemLargeBinding, or the cast
        // throws ClassCastException.
        return (ItemLargeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dn, root, attachToRoot, component);
    }
}
