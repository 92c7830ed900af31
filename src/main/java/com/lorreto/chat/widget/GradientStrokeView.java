/*
 * Draws the outline of a rounded rectangle whose stroke is shaded by a horizontal linear gradient
 * across the view's width. onDraw builds the shader on first use and keeps it until setColors
 * clears it. setStyle changes the stroke width and the corner radius.
 */
package com.lorreto.chat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.lorreto.chat.util.ResourceUtils;

public class GradientStrokeView extends View {

    public Paint paint;
    public int[] colors = new int[]{0xFFFDBC02, 0xFFAD2FB5, 0xFF02BDFD};
    public LinearGradient gradient;

    public RectF rect = new RectF();
    public int strokeWidth = ResourceUtils.dpToPx(1.0F);
    public float cornerRadius = 0;

    public GradientStrokeView(Context context) {
        super(context);
        initPaint();
    }

    public GradientStrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GradientStrokeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Built from the width at the first draw and then kept, so a later size change keeps the
        // old gradient span until setColors resets it.
        if (gradient == null) {

            gradient = new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.REPEAT);
            paint.setShader(gradient);
        }
        // Insets the rect by half the stroke so the stroke, which is centred on the path, stays
        // inside the bounds; e.g. stroke 2 and height 40 give a rect from 1 to 39.
        int tw = (strokeWidth) / 2;
        rect.set(tw + 0, tw, width - tw, height - tw);
        // A radius of 0 means a pill shape: it becomes half the height, e.g. 20 for height 40, and
        // that value then stays in the field.
        if (cornerRadius == 0) {
            cornerRadius = height / 2f;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        // rebuild the shader with the new colors on the next draw
        gradient = null;
        invalidate();
    }

    public void setStyle(int strokeWidth, int cornerRadius) {
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
        invalidate();
    }
}
