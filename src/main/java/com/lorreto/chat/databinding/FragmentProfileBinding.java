/*
 * Holds final references to the views of a profile layout: a spacer, a BannerLayout, a
 * ConstraintLayout, a FlexboxLayout, two ImageViews, a LinearLayout, a RecyclerView, two plain
 * Views and eight TextViews. No inflate or bind factory is declared here and the constructor is
 * protected, so an instance exists only through a concrete subclass that locates the views and
 * passes them up.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.lorreto.chat.widget.BannerLayout;

public abstract class FragmentProfileBinding extends ViewDataBinding {
    /**
     * This Space is androidx.legacy.widget.Space, not android.widget.Space, and a subclass must
     * pass that exact type.
     */
    public final Space spacer;

    public final BannerLayout banner;

    public final ConstraintLayout contentLayout;

    public final FlexboxLayout tagsLayout;

    public final ImageView avatarView;

    public final ImageView coverView;

    public final LinearLayout infoLayout;

    public final RecyclerView recyclerView;

    public final View dividerTop;

    public final View dividerBottom;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView bioText;

    public final TextView followText;

    public final TextView countText;

    public final TextView timeText;

    public final TextView ageText;

    public final TextView tagText;

    /**
     * Eighteen views follow the three base arguments in a fixed order. The eight TextViews from
     * titleText to tagText form one run, avatarView and coverView are both ImageViews, and
     * dividerTop and dividerBottom are both plain Views. A swap within any of these runs compiles
     * but binds the wrong view.
     */
    protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     Space spacer, BannerLayout banner, ConstraintLayout contentLayout,
                                     FlexboxLayout tagsLayout, ImageView avatarView, ImageView coverView,
                                     LinearLayout infoLayout, RecyclerView recyclerView, View dividerTop,
                                     View dividerBottom, TextView titleText, TextView subtitleText, TextView bioText,
                                     TextView followText, TextView countText, TextView timeText, TextView ageText,
                                     TextView tagText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacer = spacer;
        this.banner = banner;
        this.contentLayout = contentLayout;
        this.tagsLayout = tagsLayout;
        this.avatarView = avatarView;
        this.coverView = coverView;
        this.infoLayout = infoLayout;
        this.recyclerView = recyclerView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bioText = bioText;
        this.followText = followText;
        this.countText = countText;
        this.timeText = timeText;
        this.ageText = ageText;
        this.tagText = tagText;
    }
}
