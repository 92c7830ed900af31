/*
 * Base binding for a tabbed pager screen holding a plain View, a SlidingTabLayout and a
 * MessagesViewPager, each in a final field set once by the constructor. The static inflate methods
 * inflate layout R.layout.cr and cast the result to this type.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TabPagerBinding3 extends ViewDataBinding {
    public final android.view.View contentView;
    public final com.lorreto.chat.widget.customtab.SlidingTabLayout tabLayout;
    public final com.lorreto.chat.module.message.MessagesViewPager messagesPager;

    /**
     * Subclasses must pass the views in this order: content view, tab layout, then pager.
     */
    protected TabPagerBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View contentView
        , com.lorreto.chat.widget.customtab.SlidingTabLayout tabLayout
        , com.lorreto.chat.module.message.MessagesViewPager messagesPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.tabLayout = tabLayout;
        this.messagesPager = messagesPager;
    }

    /**
     * Supplies DataBindingUtil's default component, null unless the app has set one.
     */
    public static TabPagerBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TabPagerBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Passing attachToRoot false leaves the tree detached, and root only supplies layout
        // parameters.
        return (TabPagerBinding3)ViewDataBinding.<TabPagerBinding3>inflateInternal(inflater, com.lorreto.chat.R.layout.cr, root, attachToRoot, bindingComponent);
    }
}
