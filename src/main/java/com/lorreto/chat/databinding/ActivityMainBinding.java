/*
 * Declares the three views of layout a5 that the home screen drives: a CountDownView, the
 * BottomBar and a ViewPager2. A concrete subclass finds them and hands them to the constructor.
 * Four static inflate methods build it through ViewDataBinding; the overloads differ in whether a
 * parent is given and whether a binding component is passed.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorreto.chat.R;
import com.lorreto.chat.module.home.BottomBar;
import com.lorreto.chat.widget.CountDownView;

/**
 * Views of layout a5, the home screen: the pager of the home tabs, the bottom bar and the reward
 * count-down badge.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final CountDownView countDownView;

    @NonNull
    public final BottomBar bottomBar;

    @NonNull
    public final ViewPager2 viewPager;

    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CountDownView countDownView
            , BottomBar bottomBar
            , ViewPager2 viewPager) {
        // None of these views come from included layouts, so unlike ActivityLiveBinding no
        // setContainedBinding call follows.
        super(_bindingComponent, _root, _localFieldCount);
        this.countDownView = countDownView;
        this.bottomBar = bottomBar;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.a5, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the layout is inflated unattached, so the root's layout params from the
        // XML are not resolved against any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, the same as inflate(inflater, null, false, component).
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.a5, null, false, component);
    }
}
