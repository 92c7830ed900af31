/*
 * Declares the abstract binding type for a layout of six Buttons, three included child bindings of
 * type VideoPlayerBinding, a LinearLayout and two plain Views. The protected constructor stores
 * every reference once and registers each child binding with this one, so rebind requests from a
 * child are routed to this binding. Static inflate builds the tree from R.layout.ig along with the
 * binding.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class WindowsPanelBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.Button avatarFirst;
    @NonNull
    public final android.widget.Button avatarSecond;
    @NonNull
    public final android.widget.Button avatarThird;
    @NonNull
    public final android.widget.Button cardFirst;
    @NonNull
    public final android.widget.Button cardSecond;
    @NonNull
    public final android.widget.Button cardThird;
    @NonNull
    public final com.lorreto.chat.databinding.VideoPlayerBinding itemFirst;
    @NonNull
    public final com.lorreto.chat.databinding.VideoPlayerBinding itemSecond;
    @NonNull
    public final com.lorreto.chat.databinding.VideoPlayerBinding itemThird;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.view.View spacer;

    /**
     * Six Button parameters and three VideoPlayerBinding parameters share types. The subtype must
     * pass them in exactly this order, or the avatar and card buttons, or the three children, swap
     * without any error.
     */
    protected WindowsPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View
            divider, android.widget.Button avatarFirst, android.widget.Button avatarSecond,
            android.widget.Button avatarThird, android.widget.Button cardFirst, android.widget.Button
            cardSecond, android.widget.Button cardThird, com.lorreto.chat.databinding.VideoPlayerBinding
            itemFirst, com.lorreto.chat.databinding.VideoPlayerBinding itemSecond,
            com.lorreto.chat.databinding.VideoPlayerBinding itemThird, android.widget.LinearLayout container,
            android.view.View spacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.avatarFirst = avatarFirst;
        this.avatarSecond = avatarSecond;
        this.avatarThird = avatarThird;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.itemFirst = itemFirst;
        // Each child is registered right after its field is set, so its rebind requests go through
        // this binding rather than being scheduled on their own.
        setContainedBinding(this.itemFirst);
        this.itemSecond = itemSecond;
        setContainedBinding(this.itemSecond);
        this.itemThird = itemThird;
        setContainedBinding(this.itemThird);
        this.container = container;
        this.spacer = spacer;
    }

    @NonNull
    public static WindowsPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WindowsPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.ig through the runtime; the concrete subtype creates the child
        // bindings for the included layouts along with this one.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.ig, root, attachToRoot, component);
    }
}
