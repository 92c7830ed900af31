/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview, 2.x), which no registry here serves
 * (Maven Central has only the 1.x line under another package, built on the support library).
 * The app's photo page (PhotoBinding, layout co) only needs an ImageView of this type that Glide
 * loads into; it shows the image fitted to the view, without the library's pinch zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
