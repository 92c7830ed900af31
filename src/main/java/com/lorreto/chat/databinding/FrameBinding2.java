/*
 * Abstract holder for three views of the R.layout.bi layout, with static factories that inflate
 * that layout and return the binding cast to this type.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class FrameBinding2 extends ViewDataBinding {

    public final FrameLayout frameContainer;
    public final LinearLayout linearContainer;
    public final View divider;

    protected FrameBinding2(Object bindingComponent, View root, int localFieldCount
            , FrameLayout frameContainer
            , LinearLayout linearContainer
            , View divider
    ) {
        // localFieldCount sizes the parent's table of observed fields, and the subclass chooses
        // its value.
        super(bindingComponent, root, localFieldCount);
        this.frameContainer = frameContainer;
        this.linearContainer = linearContainer;
        this.divider = divider;
    }

    public static FrameBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses the app-wide default component from DataBindingUtil, which is null when none has
        // been set.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrameBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // inflateInternal inflates the layout and creates its binding. The cast throws
        // ClassCastException if that binding is not a FrameBinding2.
        return (FrameBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.bi, parent, attachToParent, component);
    }

}
