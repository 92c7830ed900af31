/*
 * Gives one screen layout typed access to its nineteen views: an SVGA and a Lottie animation view,
 * two button layouts, a scroll view, a list, a pager, four spacers and several text views. Unlike
 * the other inflate helpers it takes no parent, so the layout is inflated detached and the caller
 * places the root. The one-argument inflate adds the default binding component, and the
 * two-argument form does the inflation of R.layout.a8.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.lorreto.chat.R;
import com.lorreto.chat.widget.AppearLottieAnimationView;
import com.lorreto.chat.widget.animtebtn.BasicButtonLayout;
import com.lorreto.chat.widget.rtlviewpager.RtlViewPager;

public abstract class HomeBinding extends ViewDataBinding {
    @NonNull
    public final SVGAImageView svgaImage;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    public final BasicButtonLayout primaryButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppearLottieAnimationView lottieView;
    @NonNull
    public final BasicButtonLayout secondaryButton;
    @NonNull
    public final Space spacerTop;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Space spacerStart;
    @NonNull
    public final Space spacerBottom;
    @NonNull
    public final Space spacerEnd;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final TextView counterText;
    @NonNull
    public final RtlViewPager viewPager;
    @NonNull
    public final TextView footerText;
    /**
     * Parameters arrive in the same order as the fields are declared. Keep that order aligned with
     * any subclass that calls this constructor, since views are matched only by position and
     * several share a type.
     */
    protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SVGAImageView svgaImage
        , LinearLayout containerLayout
        , SimpleDraweeView avatarImage
        , BasicButtonLayout primaryButton
        , TextView titleText
        , ScrollView scrollView
        , AppearLottieAnimationView lottieView
        , BasicButtonLayout secondaryButton
        , Space spacerTop
        , TextView subtitleText
        , Space spacerStart
        , Space spacerBottom
        , Space spacerEnd
        , RecyclerView listView
        , TextView hintText
        , FrameLayout frameContainer
        , TextView counterText
        , RtlViewPager viewPager
        , TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.svgaImage = svgaImage;
        this.containerLayout = containerLayout;
        this.avatarImage = avatarImage;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.lottieView = lottieView;
        this.secondaryButton = secondaryButton;
        this.spacerTop = spacerTop;
        this.subtitleText = subtitleText;
        this.spacerStart = spacerStart;
        this.spacerBottom = spacerBottom;
        this.spacerEnd = spacerEnd;
        this.listView = listView;
        this.hintText = hintText;
        this.frameContainer = frameContainer;
        this.counterText = counterText;
        this.viewPager = viewPager;
        this.footerText = footerText;
    }
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in the default component, which is null unless one was registered with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing a null parent and false for attachToRoot means the root's XML layout_ attributes
        // are not turned into layout params, so the container the view is later added to supplies
        // defaults.
        return ViewDataBinding.<HomeBinding>inflateInternal(inflater, R.layout.a8, null, false, bindingComponent);
    }
}
