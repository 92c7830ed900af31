/*
 * Holds final references to a list row's avatar ImageView, a LinearLayout container and five
 * TextViews. It has no factory method and its constructor is protected, so instances come only
 * from a concrete subclass that supplies the located views.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemAvatarNameBinding extends ViewDataBinding {
    public final ImageView avatarImage;

    public final TextView nameText;

    public final TextView ageText;

    public final TextView cityText;

    public final TextView statusText;

    public final LinearLayout container;

    public final TextView extraText;

    /**
     * nameText, ageText, cityText and statusText are adjacent TextViews, so a subclass call that
     * passes them out of order still compiles.
     */
    protected ItemAvatarNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageView avatarImage, TextView nameText, TextView ageText, TextView cityText,
                                    TextView statusText, LinearLayout container, TextView extraText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.ageText = ageText;
        this.cityText = cityText;
        this.statusText = statusText;
        this.container = container;
        this.extraText = extraText;
    }
}
