/*
 * Base binding for an input bar with two EditTexts, four ImageViews and a hint TextView, kept in
 * final fields assigned once in the constructor. The static inflate methods inflate layout
 * R.layout.bh and return the binding cast to this type.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class InputBarBinding2 extends ViewDataBinding {
    public final android.widget.EditText secondaryInput;
    public final android.widget.EditText primaryInput;
    public final android.widget.ImageView sendIcon;
    public final android.widget.TextView hintText;
    public final android.widget.ImageView attachIcon;
    public final android.widget.ImageView emojiIcon;
    public final android.widget.ImageView voiceIcon;

    /**
     * The fields are assigned by name, so their declaration order does not matter. Subclasses must
     * still pass primaryInput, secondaryInput, sendIcon, attachIcon, emojiIcon, voiceIcon and
     * hintText in exactly this order; swapping two EditTexts or two ImageViews would compile but
     * bind the wrong views.
     */
    protected InputBarBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText primaryInput
        , android.widget.EditText secondaryInput
        , android.widget.ImageView sendIcon
        , android.widget.ImageView attachIcon
        , android.widget.ImageView emojiIcon
        , android.widget.ImageView voiceIcon
        , android.widget.TextView hintText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryInput = primaryInput;
        this.secondaryInput = secondaryInput;
        this.sendIcon = sendIcon;
        this.attachIcon = attachIcon;
        this.emojiIcon = emojiIcon;
        this.voiceIcon = voiceIcon;
        this.hintText = hintText;
    }

    /**
     * Falls back to DataBindingUtil's default component, which is null unless one was set.
     */
    public static InputBarBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static InputBarBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The layout id chosen here decides which view tree is inflated.
        return (InputBarBinding2)ViewDataBinding.<InputBarBinding2>inflateInternal(inflater, com.lorreto.chat.R.layout.bh, root, attachToRoot, bindingComponent);
    }
}
