/*
 * Base binding for layout R.layout.dc exposing an ImageView and two TextViews, all set once by the
 * protected constructor from subclass arguments. The static bind methods attach a binding to an
 * inflated view of that layout and cast the result to this type.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ImageTwoTextBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final TextView firstTextView;
    public final TextView secondTextView;

    protected ImageTwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView imageView, TextView firstTextView, TextView secondTextView
    ) {
        // The base constructor runs before the three fields are assigned, so they are still null
        // while it executes.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    public static ImageTwoTextBinding bind(View root) {
        // Uses the default component from DataBindingUtil, which is null unless one was set.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImageTwoTextBinding bind(View root, Object bindingComponent) {
        // Throws ClassCastException if the binding made for the view is not an
        // ImageTwoTextBinding.
        return (ImageTwoTextBinding)bind(bindingComponent, root, R.layout.dc);
    }
}
