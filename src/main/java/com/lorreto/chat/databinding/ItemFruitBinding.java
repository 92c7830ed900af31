/*
 * Gives a fruit item layout's code final references to twelve views, among them the app's
 * FruitMachine and WindowsView, a CardView, a LottieAnimationView and a ShimmerFrameLayout.
 * inflate builds the layout and returns the binding that data binding creates for it. That
 * subclass passes the located views to the protected constructor, which stores each one once.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorreto.chat.R;
import com.lorreto.chat.module.show.view.FruitMachine;
import com.lorreto.chat.module.show.view.WindowsView;

public abstract class ItemFruitBinding extends ViewDataBinding {
    public final CardView cardView;

    public final FruitMachine fruitMachine;

    public final ImageView imageLeft;

    public final ImageView imageRight;

    public final LottieAnimationView animationView;

    public final ConstraintLayout rootLayout;

    public final ShimmerFrameLayout shimmerLayout;

    public final View dividerView;

    public final TextView textOne;

    public final TextView textTwo;

    public final ImageView imageThree;

    public final WindowsView windowsView;

    /**
     * Twelve views follow the base arguments in a fixed order. imageLeft and imageRight are
     * adjacent ImageViews, as are textOne and textTwo, so a swap there compiles but binds the
     * wrong view.
     */
    protected ItemFruitBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               CardView cardView, FruitMachine fruitMachine, ImageView imageLeft,
                               ImageView imageRight, LottieAnimationView animationView,
                               ConstraintLayout rootLayout, ShimmerFrameLayout shimmerLayout,
                               View dividerView, TextView textOne, TextView textTwo, ImageView imageThree,
                               WindowsView windowsView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.fruitMachine = fruitMachine;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.animationView = animationView;
        this.rootLayout = rootLayout;
        this.shimmerLayout = shimmerLayout;
        this.dividerView = dividerView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.imageThree = imageThree;
        this.windowsView = windowsView;
    }

    /**
     * Inflates with the default component registered through DataBindingUtil, which is null unless
     * one was set.
     */
    public static ItemFruitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
    @Deprecated
    public static ItemFruitBinding inflate(LayoutInflater inflater, ViewGroup root,
                                           boolean attachToRoot, Object component) {
        // If attachToRoot is true the new views are added to root, as with LayoutInflater. The
        // cast assumes the layout named here binds to ItemFruitBinding.
        return (ItemFruitBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cz, root, attachToRoot, component);
    }
}
