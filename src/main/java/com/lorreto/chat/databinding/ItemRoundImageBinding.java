/*
 * Holds final references to a row's RoundedImageView, its ConstraintLayout and a title TextView. A
 * concrete subclass supplies them through the protected constructor, since no factory is declared
 * here.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemRoundImageBinding extends ViewDataBinding {
    public final RoundedImageView roundImage;

    public final ConstraintLayout rootLayout;

    public final TextView titleText;

    /**
     * The three views have distinct types, so a subclass call that passes them out of order fails
     * to compile.
     */
    protected ItemRoundImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    RoundedImageView roundImage, ConstraintLayout rootLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roundImage = roundImage;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
}
