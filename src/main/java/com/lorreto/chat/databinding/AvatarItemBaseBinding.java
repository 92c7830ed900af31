/*
 * Holds one avatar image view and two text views of an item layout as public final fields, set
 * once by the constructor that concrete subclasses call with the views they have looked up.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class AvatarItemBaseBinding extends ViewDataBinding {

    public final SimpleDraweeView avatar;

    public final TextView nameText;

    public final TextView timeText;

    protected AvatarItemBaseBinding(Object bindingComponent, View root, int localFieldCount, SimpleDraweeView avatar, TextView nameText, TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.timeText = timeText;
    }

}
