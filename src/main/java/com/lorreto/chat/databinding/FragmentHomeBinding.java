/*
 * Holds direct references to the views of the home screen layout: two Space views, a Banner, a
 * container FrameLayout, a HomeTabLayout, a MotionLayout and three TextViews. An instance comes
 * from inflate, which inflates the layout and returns the binding object data binding builds for
 * it. The concrete subclass passes the located views up through the protected constructor. Each
 * field is final and set once there, so callers read views from the fields instead of calling
 * findViewById.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.lorreto.chat.module.discover.tab.HomeTabLayout;
import com.youth.banner.Banner;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final Space topSpace;

    public final Banner banner;

    public final FrameLayout frameContainer;

    public final Space bottomSpace;

    public final HomeTabLayout tabLayout;

    public final MotionLayout motionLayout;

    public final TextView titleText;

    public final TextView moreText;

    public final TextView hintText;

    /**
     * Parameters are positional, and titleText, moreText and hintText share a type, so swapping
     * two of them compiles but wires the wrong view.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  Space topSpace, Banner banner, FrameLayout frameContainer,
                                  Space bottomSpace, HomeTabLayout tabLayout, MotionLayout motionLayout,
                                  TextView titleText, TextView moreText, TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topSpace = topSpace;
        this.banner = banner;
        this.frameContainer = frameContainer;
        this.bottomSpace = bottomSpace;
        this.tabLayout = tabLayout;
        this.motionLayout = motionLayout;
        this.titleText = titleText;
        this.moreText = moreText;
        this.hintText = hintText;
    }

    /**
     * Passes the app-wide default component from DataBindingUtil, which is null unless one was
     * registered. As with LayoutInflater, attachToRoot true adds the inflated view to root.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
    @Deprecated
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root,
                                              boolean attachToRoot, Object component) {
        // inflateInternal returns a ViewDataBinding, so this cast holds only while the layout
        // named here is the one bound to FragmentHomeBinding.
        return (FragmentHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ci, root, attachToRoot, component);
    }
}
