package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

/**
 * Holds six buttons, a divider, a spacer, a container and three included VideoPlayerBinding
 * children. The children are bindings, not views.
 */
public abstract class WindowsPanelBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.Button button1;
    @NonNull
    public final android.widget.Button button2;
    @NonNull
    public final android.widget.Button button3;
    @NonNull
    public final android.widget.Button button4;
    @NonNull
    public final android.widget.Button button5;
    @NonNull
    public final android.widget.Button button6;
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

    protected WindowsPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View
            divider, android.widget.Button button1, android.widget.Button button2,
            android.widget.Button button3, android.widget.Button button4, android.widget.Button
            button5, android.widget.Button button6, com.lorreto.chat.databinding.VideoPlayerBinding
            itemFirst, com.lorreto.chat.databinding.VideoPlayerBinding itemSecond,
            com.lorreto.chat.databinding.VideoPlayerBinding itemThird, android.widget.LinearLayout container,
            android.view.View spacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.itemFirst = itemFirst;
        // Each child is registered as contained, so a rebind request from the child goes through
        // this binding. The field must be assigned first because the call receives its value.
        setContainedBinding(this.itemFirst);
        this.itemSecond = itemSecond;
        setContainedBinding(this.itemSecond);
        this.itemThird = itemThird;
        setContainedBinding(this.itemThird);
        this.container = container;
        this.spacer = spacer;
    }

    @NonNull
    public static WindowsPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WindowsPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflating also builds the three included child layouts.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.ig, root, attachToRoot, component);
    }
}
