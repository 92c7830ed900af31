/*
 * Abstract binding for R.layout.cc that exposes nineteen final views, among them an EditText,
 * seven RadioButtons with their RadioGroup, and five TextViews. A subclass passes the found views
 * through the protected constructor. Callers get an instance from the inflate factories, which
 * inflate the layout and cast the binding they get back.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class InputFormBinding extends ViewDataBinding {

    public final View viewFirst;
    public final View viewSecond;
    public final View viewThird;
    public final EditText inputField;
    /**
     * Typed as AppCompatImageView rather than ImageView, so the subclass must pass that widget
     * class or a subclass of it.
     */
    public final androidx.appcompat.widget.AppCompatImageView iconClear;
    public final ImageView imageIcon;
    public final RadioButton radioFirst;
    public final RadioButton radioSecond;
    public final RadioButton radioThird;
    public final RadioButton radioFourth;
    public final RadioButton radioFifth;
    public final RadioButton radioSixth;
    public final RadioButton radioSeventh;
    public final RadioGroup radioGroup;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;
    public final TextView textFifth;

    /**
     * The subclass must pass its cast views in exactly this parameter order. Swapping two
     * parameters of the same type, such as two RadioButtons, still compiles but binds the wrong
     * view.
     */
    protected InputFormBinding(Object bindingComponent, View root, int localFieldCount
            , View viewFirst
            , View viewSecond
            , View viewThird
            , EditText inputField
            , androidx.appcompat.widget.AppCompatImageView iconClear
            , ImageView imageIcon
            , RadioButton radioFirst
            , RadioButton radioSecond
            , RadioButton radioThird
            , RadioButton radioFourth
            , RadioButton radioFifth
            , RadioButton radioSixth
            , RadioButton radioSeventh
            , RadioGroup radioGroup
            , TextView textFirst
            , TextView textSecond
            , TextView textThird
            , TextView textFourth
            , TextView textFifth
    ) {
        // Each view is assigned once to a final field, so it keeps pointing at the views of this
        // one inflation for the binding's lifetime. localFieldCount goes to the parent unchanged.
        super(bindingComponent, root, localFieldCount);
        this.viewFirst = viewFirst;
        this.viewSecond = viewSecond;
        this.viewThird = viewThird;
        this.inputField = inputField;
        this.iconClear = iconClear;
        this.imageIcon = imageIcon;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioThird = radioThird;
        this.radioFourth = radioFourth;
        this.radioFifth = radioFifth;
        this.radioSixth = radioSixth;
        this.radioSeventh = radioSeventh;
        this.radioGroup = radioGroup;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
    }

    public static InputFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Delegates with DataBindingUtil's default component, so callers need not pass one.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InputFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // attachToParent decides whether the inflated root is added to parent. The cast throws
        // ClassCastException if the binding built for R.layout.cc is not an InputFormBinding.
        return (InputFormBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cc, parent, attachToParent, component);
    }

}
