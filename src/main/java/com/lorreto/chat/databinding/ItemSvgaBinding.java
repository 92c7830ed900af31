/*
 * Holds final references to an avatar SimpleDraweeView and an SVGAImageView, set once by the
 * protected constructor of a concrete subclass.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class ItemSvgaBinding extends ViewDataBinding {
    public final SimpleDraweeView avatarImage;

    public final SVGAImageView svgaImage;

    /**
     * avatarImage comes before svgaImage, and a subclass call must keep that order.
     */
    protected ItemSvgaBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              SimpleDraweeView avatarImage, SVGAImageView svgaImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.svgaImage = svgaImage;
    }
}
