/*
 * Adds pinch zoom to an ImageView. The first multi-touch or zoomed touch switches it to MATRIX
 * scale type, seeding the matrix from the fitted image matrix so the picture does not jump. The
 * detector's callback then scales that matrix around the pinch focus.
 */
package com.miraro.chatbot.PhotoView;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The full-screen picture of the chat: pinch to zoom between 1x and 4x; reset() shows the whole
 * picture again.
 */
public class PhotoView extends AppCompatImageView {

    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                // Clamps the running scale to 1–4 and applies only the allowed part: at 3.5 with
                // factor 1.5, next is 4 and factor 4 / 3.5 ≈ 1.14.
                float next = Math.max(1f, Math.min(4f, scale * gesture.getScaleFactor()));
                float factor = next / scale;
                scale = next;
                zoom.postScale(factor, factor, gesture.getFocusX(), gesture.getFocusY());
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    /**
     * Back to the whole picture, centred.
     */
    public void reset() {
        scale = 1f;
        zoom.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Single-finger touches at 1x fall through to the ImageView's own handling.
        if (event.getPointerCount() > 1 || scale > 1f) {
            if (getScaleType() != ScaleType.MATRIX) {
                zoom.set(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
