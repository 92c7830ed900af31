package com.lorreto.chat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that survives drawing a bitmap recycled under it: the draw is skipped instead of
 * throwing "trying to use a recycled bitmap".
 */
public class SafeImageView extends AppCompatImageView {

    public SafeImageView(Context context) {
        super(context);
    }

    public SafeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // the bitmap was recycled between setImageBitmap and this frame
        }
    }
}
