/*
 * Abstract binding for R.layout.cs that holds twenty-four final view references. They range from
 * Space and ConstraintLayout containers to ImageViews, TextViews, an SVGA animation view and a
 * Fresco SimpleDraweeView. A subclass finds these views and passes them through the protected
 * constructor in declaration order. Other code gets an instance through the inflate factories and
 * reads the fields directly, since the class adds no binding logic of its own.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorreto.chat.R;

public abstract class PageBinding extends ViewDataBinding {

    public final Space spaceFirst;
    public final SVGAImageView svgaImage;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout panelLayout;
    public final FrameLayout frameContainer;
    public final Space spaceSecond;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final ImageView imageFourth;
    public final LinearLayout linearFirst;
    public final LinearLayout linearSecond;
    public final ConstraintLayout layoutTail;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;
    public final TextView textFifth;
    public final TextView textSixth;
    public final TextView textSeventh;
    /**
     * Fresco's SimpleDraweeView, which loads its image through setImageURI or a controller.
     */
    public final com.facebook.drawee.view.SimpleDraweeView draweeAvatar;
    public final FrameLayout frameBadge;
    public final TextView textEighth;
    public final ImageView imageFifth;

    /**
     * The twenty-four view parameters follow the field order above. Adjacent parameters of the
     * same type, such as the four ImageViews, can be swapped without a compile error, so the
     * subclass must keep this order.
     */
    protected PageBinding(Object bindingComponent, View root, int localFieldCount
            , Space spaceFirst
            , SVGAImageView svgaImage
            , ConstraintLayout contentLayout
            , ConstraintLayout panelLayout
            , FrameLayout frameContainer
            , Space spaceSecond
            , ImageView imageFirst
            , ImageView imageSecond
            , ImageView imageThird
            , ImageView imageFourth
            , LinearLayout linearFirst
            , LinearLayout linearSecond
            , ConstraintLayout layoutTail
            , TextView textFirst
            , TextView textSecond
            , TextView textThird
            , TextView textFourth
            , TextView textFifth
            , TextView textSixth
            , TextView textSeventh
            , com.facebook.drawee.view.SimpleDraweeView draweeAvatar
            , FrameLayout frameBadge
            , TextView textEighth
            , ImageView imageFifth
    ) {
        // localFieldCount is the number of observed fields the subclass tracks, and the parent
        // sizes its listener table from it.
        super(bindingComponent, root, localFieldCount);
        this.spaceFirst = spaceFirst;
        this.svgaImage = svgaImage;
        this.contentLayout = contentLayout;
        this.panelLayout = panelLayout;
        this.frameContainer = frameContainer;
        this.spaceSecond = spaceSecond;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.linearFirst = linearFirst;
        this.linearSecond = linearSecond;
        this.layoutTail = layoutTail;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        this.draweeAvatar = draweeAvatar;
        this.frameBadge = frameBadge;
        this.textEighth = textEighth;
        this.imageFifth = imageFifth;
    }

    public static PageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses DataBindingUtil's default component, which is whatever was set app-wide, or null.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // Inflates R.layout.cs into parent, attaching only when attachToParent is true, and casts
        // the binding found for that layout. A binding of another class throws ClassCastException.
        return (PageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cs, parent, attachToParent, component);
    }

}
