/*
 * Abstract binding exposing four TextViews of R.layout.bw, with factories that inflate the layout
 * and return the matching binding.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class TextQuadBinding extends ViewDataBinding {

    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;

    protected TextQuadBinding(Object bindingComponent, View root, int localFieldCount
            , TextView textFirst
            , TextView textSecond
            , TextView textThird
            , TextView textFourth
    ) {
        // The four references are final and set once here from the views the subclass found.
        super(bindingComponent, root, localFieldCount);
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }

    public static TextQuadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Convenience overload that supplies DataBindingUtil's default component.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextQuadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // attachToParent controls whether the inflated root joins parent. If the binding created
        // for R.layout.bw is of another class, the cast throws ClassCastException.
        return (TextQuadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bw, parent, attachToParent, component);
    }

}
