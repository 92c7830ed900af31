/*
 * Exposes fourteen views of one input layout as final fields a caller can use once the layout is
 * inflated: an edit text, a guideline, eight image views and four text views. Inflation goes
 * through the three-argument inflate, which supplies the default binding component, and then the
 * four-argument form, which asks ViewDataBinding to inflate R.layout.h7 and return the concrete
 * binding for it.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ChatInputBinding extends ViewDataBinding {

  /**
   * The parameter order is a contract with the subclass constructor, which passes views by
   * position. Swapping two parameters of the same type, such as two image views, still compiles
   * but wires each field to the other's view.
   */
  protected ChatInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, Guideline guideline, ImageView imageView1, ImageView imageView2,
      ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6,
      ImageView imageView7, ImageView imageView8, TextView textView1, TextView textView2,
      TextView textView3, TextView textView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.guideline = guideline;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  public static ChatInputBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatInputBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.h7, root, attachToRoot, component);
  }

  public final EditText editText;

  public final Guideline guideline;

  public final ImageView imageView1;

  public final ImageView imageView2;

  public final ImageView imageView3;

  public final ImageView imageView4;

  public final ImageView imageView5;

  public final ImageView imageView6;

  public final ImageView imageView7;

  /**
   * imageView1 through imageView8 follow parameter order, not on-screen order; the subclass
   * decides which view each one holds.
   */
  public final ImageView imageView8;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public final TextView textView4;
}
