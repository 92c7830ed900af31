/*
 * Holds the input field, its container, a send icon and four TextViews of a search bar layout as
 * final fields. The three-argument inflate adds the default binding component and defers to the
 * four-argument overload, which inflates R.layout.bs and returns the binding for its root.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class SearchBarBinding extends ViewDataBinding {
    @NonNull
    public final EditText inputText;
    @NonNull
    public final FrameLayout inputContainer;
    @NonNull
    public final ImageView sendIcon;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView actionText;
    /**
     * Four arguments share the TextView type, so position alone decides which field each lands in.
     * Keep the order in step with every caller.
     */
    protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText inputText
        , FrameLayout inputContainer
        , ImageView sendIcon
        , TextView hintText
        , TextView titleText
        , TextView cancelText
        , TextView actionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputText = inputText;
        this.inputContainer = inputContainer;
        this.sendIcon = sendIcon;
        this.hintText = hintText;
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.actionText = actionText;
    }
    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is the one registered with DataBindingUtil.setDefaultComponent, or
        // null if none was.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a non-null root and attachToRoot false, root is only used to build layout params,
        // and the caller adds the view.
        return ViewDataBinding.<SearchBarBinding>inflateInternal(inflater, R.layout.bs, root, attachToRoot, bindingComponent);
    }
}
