/*
 * Holds seven views of an input layout in final fields: a constraint layout, an edit text, two
 * image views, a TranslateSwitchView, a text view and a divider typed as a plain View. It has no
 * static inflate method; the subclass constructor maps a root view into these fields.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.widget.TranslateSwitchView;

public abstract class TranslateInputBinding extends ViewDataBinding {

  /**
   * imageView1 and imageView2 share a type, so swapping their arguments still compiles but crosses
   * the two fields.
   */
  protected TranslateInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, EditText editText, ImageView imageView1,
      ImageView imageView2, TranslateSwitchView switchView, TextView textView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.editText = editText;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.switchView = switchView;
    this.textView = textView;
    this.divider = divider;
  }

  public final ConstraintLayout constraintLayout;

  public final EditText editText;

  public final ImageView imageView1;

  public final ImageView imageView2;

  public final TranslateSwitchView switchView;

  public final TextView textView;

  public final View divider;
}
