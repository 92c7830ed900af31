/*
 * Holds five view references for a row made of a CheckBox, a Guideline and three TextViews. The
 * constructor sets each field once, and the fields are final. Being abstract and declaring no
 * inflate helper, it relies on a subclass to locate the views and to supply the rebind methods.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CheckableRowBinding extends ViewDataBinding {
    public final android.widget.CheckBox checkBox;
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final android.widget.TextView primaryText;
    public final android.widget.TextView secondaryText;
    public final android.widget.TextView tertiaryText;

    /**
     * A subclass must pass the views in this parameter order; _localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected CheckableRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox checkBox
        , androidx.constraintlayout.widget.Guideline guideline
        , android.widget.TextView primaryText
        , android.widget.TextView secondaryText
        , android.widget.TextView tertiaryText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.guideline = guideline;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

}
