/*
 * Base binding for layout R.layout.cb holding a Space, a SlidingTabLayout, an RtlViewPager and the
 * binding of an included layout. The protected constructor stores them and links the included
 * binding to this one. The static inflate methods inflate the layout through the base class and
 * cast the result to this type.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.lorreto.chat.widget.customtab.SlidingTabLayout;
import com.lorreto.chat.widget.rtlviewpager.RtlViewPager;

public abstract class TabPagerBinding2 extends ViewDataBinding {


    // views
    public final Space spaceView;
    public final SlidingTabLayout tabLayout;
    /**
     * A binding rather than a view; it belongs to an included layout.
     */
    public final ToolbarBaseBinding includedTab;
    public final RtlViewPager pagerView;

    protected TabPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                               Space spaceView, SlidingTabLayout tabLayout, ToolbarBaseBinding includedTab, RtlViewPager pagerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spaceView = spaceView;
        this.tabLayout = tabLayout;
        this.includedTab = includedTab;
        // Makes this binding the container of includedTab, so rebind requests from the included
        // binding are forwarded here. It must follow the assignment above, or it would register
        // null.
        setContainedBinding(this.includedTab);
        this.pagerView = pagerView;
    }

    public static TabPagerBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TabPagerBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // attachToRoot follows LayoutInflater semantics; the cast throws if the binding made for
        // R.layout.cb is not a TabPagerBinding2.
        return (TabPagerBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.cb, root, attachToRoot, bindingComponent);
    }
}
