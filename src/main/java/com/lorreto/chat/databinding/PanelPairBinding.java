/*
 * Gives typed access to the seven views of layout cq and creates them by inflating that layout.
 * The three-argument inflate supplies the default binding component and hands off to the
 * four-argument form. That form inflates R.layout.cq through ViewDataBinding and returns the
 * binding tied to the new views. Each field is set once, in the constructor that a generated
 * subclass calls with the views it found.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

/**
 * Views of layout cq, the login screen: two sign-in panels with their icons, the title and the
 * terms line.
 */
public abstract class PanelPairBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The views arrive in the order of the fields, and _localFieldCount tells the base class how
     * many observables the subclass tracks.
     */
    protected PanelPairBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout leftPanel
            , LinearLayout rightPanel
            , ImageView leftIcon
            , ImageView rightIcon
            , LinearLayout contentLayout
            , TextView subtitleText
            , TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static PanelPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PanelPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, when attachToRoot is false root only supplies layout params and
        // the caller must add getRoot() itself.
        return ViewDataBinding.<PanelPairBinding>inflateInternal(inflater, R.layout.cq, root, attachToRoot, component);
    }
}
