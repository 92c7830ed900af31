/*
 * Declares the views of layout ct that the screen uses: the root, three included layouts held as
 * their own bindings, and a lone AutoHideView. A concrete subclass supplies them to the
 * constructor. The static inflate methods build it through ViewDataBinding, with or without an
 * explicit binding component.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.lorreto.chat.module.live.view.AutoHideView;

/**
 * Views of layout ct, the mock live call: the waiting, connecting and conversation layouts it
 * includes, and the view that hides the controls.
 */
public abstract class ActivityLiveBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LiveRoomBinding2 bottomNavBinding;

    @NonNull
    public final LiveRoomBinding3 toolbarBinding;

    @NonNull
    public final AutoHideView autoHideView;

    @NonNull
    public final ScrollContentBinding contentBinding;

    protected ActivityLiveBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout rootLayout
            , LiveRoomBinding2 bottomNavBinding
            , LiveRoomBinding3 toolbarBinding
            , AutoHideView autoHideView
            , ScrollContentBinding contentBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.bottomNavBinding = bottomNavBinding;
        // Registers each included layout's binding with this one, so it is bound and updated along
        // with the parent; AutoHideView is a plain view, so it gets no such call.
        setContainedBinding(this.bottomNavBinding);
        this.toolbarBinding = toolbarBinding;
        setContainedBinding(this.toolbarBinding);
        this.autoHideView = autoHideView;
        this.contentBinding = contentBinding;
        setContainedBinding(this.contentBinding);
    }

    @NonNull
    public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set through DataBindingUtil, so callers need not pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates layout ct against root; with attachToRoot false the view is only given root's
        // layout params and is not added to it.
        return ViewDataBinding.<ActivityLiveBinding>inflateInternal(inflater, R.layout.ct, root, attachToRoot, component);
    }
}
