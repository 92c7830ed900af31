/*
 * Declares typed handles to the eleven views of layout R.layout.bv, so callers reach them without
 * findViewById: an ImageView, an EditText, a SimpleDraweeView, a LinearLayout and seven TextViews.
 * EditProfileBinding is a concrete subclass that fills these fields from its mapped view slots.
 * Instances come either from inflate or from such a subclass.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ChatInputBaseBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;
    @androidx.annotation.NonNull
    public final EditText editText;
    @androidx.annotation.NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout layoutContainer;
    @androidx.annotation.NonNull
    public final TextView titleView;
    @androidx.annotation.NonNull
    public final TextView subtitleView;
    @androidx.annotation.NonNull
    public final TextView timeView;
    @androidx.annotation.NonNull
    public final TextView nameView;
    @androidx.annotation.NonNull
    public final TextView countView;
    @androidx.annotation.NonNull
    public final TextView statusView;
    @androidx.annotation.NonNull
    public final TextView contentView;

    /**
     * Only stores the views it is given and does not check which view is which beyond the declared
     * types. A subclass must therefore pass the views in exactly this parameter order, or the
     * fields point at the wrong views. For example, EditProfileBinding passes its slot 8 EditText
     * as the second view argument, editText.
     */
    protected ChatInputBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageView, EditText editText, com.facebook.drawee.view.SimpleDraweeView avatarView
        , android.widget.LinearLayout layoutContainer, TextView titleView, TextView subtitleView
        , TextView timeView, TextView nameView, TextView countView
        , TextView statusView, TextView contentView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.editText = editText;
        this.avatarView = avatarView;
        this.layoutContainer = layoutContainer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.nameView = nameView;
        this.countView = countView;
        this.statusView = statusView;
        this.contentView = contentView;
    }

    @androidx.annotation.NonNull
    public static ChatInputBaseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component, so both
        // overloads inflate the same layout.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.Nullable
    @Deprecated
    public static ChatInputBaseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.bv and adds it to root only when attachToRoot is true
        // and root is non-null. It returns the binding registered for that layout, which is cast
        // here to this type.
        return (ChatInputBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bv, root, attachToRoot, bindingComponent);
    }
}
