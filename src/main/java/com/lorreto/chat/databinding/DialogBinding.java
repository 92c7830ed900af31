/*
 * Base binding for a view tree with two Buttons, a CardView, a RecyclerView and a message
 * TextView, each held in a final field set once by the constructor. Callers obtain an instance
 * through the static inflate methods. These inflate layout R.layout.cw and cast the result to this
 * type.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBinding extends ViewDataBinding {
    public final android.widget.Button negativeButton;
    public final android.widget.Button positiveButton;
    public final androidx.cardview.widget.CardView contentCard;
    public final androidx.recyclerview.widget.RecyclerView itemList;
    public final android.widget.TextView messageText;

    /**
     * Subclasses must pass the views in this order, negative button first.
     */
    protected DialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button negativeButton
        , android.widget.Button positiveButton
        , androidx.cardview.widget.CardView contentCard
        , androidx.recyclerview.widget.RecyclerView itemList
        , android.widget.TextView messageText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.contentCard = contentCard;
        this.itemList = itemList;
        this.messageText = messageText;
    }

    /**
     * Uses DataBindingUtil's default component, which is null unless the app has set one.
     */
    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated tree is
        // not added to it, following LayoutInflater's rules.
        return (DialogBinding)ViewDataBinding.<DialogBinding>inflateInternal(inflater, com.lorreto.chat.R.layout.cw, root, attachToRoot, bindingComponent);
    }
}
