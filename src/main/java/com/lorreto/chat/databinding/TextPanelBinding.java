/*
 * Abstract binding for R.layout.d0 holding four TextViews, two plain Views and a ScrollView.
 * Subclasses supply the views through the protected constructor, and callers obtain an instance
 * through the inflate factories.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class TextPanelBinding extends ViewDataBinding {

    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final View viewFirst;
    public final View viewSecond;
    public final ScrollView scrollView;
    public final TextView textFourth;

    protected TextPanelBinding(Object bindingComponent, View root, int localFieldCount
            , TextView textFirst
            , TextView textSecond
            , TextView textThird
            , View viewFirst
            , View viewSecond
            , ScrollView scrollView
            , TextView textFourth
    ) {
        // Each view is assigned once to a final field, and localFieldCount passes through to the
        // parent untouched.
        super(bindingComponent, root, localFieldCount);
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.viewFirst = viewFirst;
        this.viewSecond = viewSecond;
        this.scrollView = scrollView;
        this.textFourth = textFourth;
    }

    public static TextPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes DataBindingUtil's default component on to the deprecated overload.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // Casts whatever binding is created for R.layout.d0, and the cast throws
        // ClassCastException if it is not a TextPanelBinding.
        return (TextPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.d0, parent, attachToParent, component);
    }

}
