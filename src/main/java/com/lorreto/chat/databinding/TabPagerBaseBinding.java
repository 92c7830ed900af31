/*
 * Holds the eight views of the tab pager layout as public final fields, set once by the
 * constructor: three FrameLayouts, a header LinearLayout, a TabLayout, an RtlViewPager and two
 * TextViews. Nothing here inflates the layout; a subclass supplies the views it has found.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.lorreto.chat.widget.rtlviewpager.RtlViewPager;

public abstract class TabPagerBaseBinding extends ViewDataBinding {

    public final FrameLayout contentFrame;

    public final TextView emptyText;

    public final LinearLayout headerLayout;

    public final FrameLayout leftFrame;

    public final FrameLayout rightFrame;

    public final TabLayout tabLayout;

    public final TextView titleText;

    public final RtlViewPager viewPager;

    /**
     * The three FrameLayout parameters come first, fourth and fifth; passing them in another order
     * compiles but binds the wrong frame.
     */
    protected TabPagerBaseBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout contentFrame, TextView emptyText, LinearLayout headerLayout, FrameLayout leftFrame, FrameLayout rightFrame, TabLayout tabLayout, TextView titleText, RtlViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.contentFrame = contentFrame;
        this.emptyText = emptyText;
        this.headerLayout = headerLayout;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }

}
