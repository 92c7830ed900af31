/*
 * Gives typed access to the four text views of layout c2 and builds them by inflating it. The
 * three-argument inflate fills in the default binding component and passes on to the four-argument
 * form, which asks ViewDataBinding to inflate R.layout.c2 and return its binding.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

/**
 * Views of layout c2, the VIP quit reminder: four texts, of which the first two are its buttons.
 */
public abstract class QuadTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    /**
     * A subclass calls this with the views it matched to the layout, and the fields never change
     * afterwards.
     */
    protected QuadTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView firstText
            , TextView secondText
            , TextView thirdText
            , TextView fourthText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @NonNull
    public static QuadTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QuadTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Follows LayoutInflater: when attachToRoot is false, root only lends layout params and
        // the caller adds the binding's root view itself.
        return ViewDataBinding.<QuadTextBinding>inflateInternal(inflater, R.layout.c2, root, attachToRoot, component);
    }
}
