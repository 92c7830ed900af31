/*
 * Draws a square loading graphic sized to the screen width, made of three ring outlines, a disc
 * shaded by a sweep gradient, and white dots from the particles list. The rotation field sets the
 * angle of the sweep gradient. onDraw paints rings, then sweep, then dots, so the dots sit on top.
 * The particle list exists only while the view is attached: attaching creates it and detaching
 * drops it. Detaching also calls stopAnimation, which cancels animatorSet and resets the rotation.
 */
package com.lorreto.chat.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.lorreto.chat.module.show.model.ShowPoint;
import com.lorreto.chat.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WaitModeLoadingView extends FrameLayout {

    public int size;
    public int center;
    public int[] radii;
    public float rotation;

    public Interpolator interpolator;

    public Paint dotPaint;
    public Paint sweepPaint;
    public Paint ringPaint;
    public Paint whitePaint;
    public Random random = new Random();

    public int colorFaint;
    public int colorMid;
    public int colorBright;

    public AnimatorSet animatorSet;
    public boolean running;
    public List<ShowPoint> particles;

    public WaitModeLoadingView(Context context) {
        super(context);
        // The screen width, not the layout size, sets both the drawing centre and the measured
        // size.
        size = ResourceUtils.getScreenWidth();
        rotation = 0f;
        center = size / 2;
        // Rings sit at 30, 50 and 70 percent of half the width; e.g. width 1080 gives centre 540
        // and radii 162, 270 and 378.
        radii = new int[] { (center * 3) / 10, (center * 5) / 10, (center * 7) / 10 };

        colorFaint = Color.parseColor("#26FFFFFF");
        colorMid = Color.parseColor("#4DFFFFFF");
        colorBright = Color.parseColor("#9AFFFFFF");
        running = false;

        initPaints(null, 0);
    }

    public WaitModeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = ResourceUtils.getScreenWidth();
        rotation = 0f;
        center = size / 2;
        radii = new int[] { (center * 3) / 10, (center * 5) / 10, (center * 7) / 10 };
        colorFaint = Color.parseColor("#26FFFFFF");
        colorMid = Color.parseColor("#4DFFFFFF");
        colorBright = Color.parseColor("#9AFFFFFF");
        running = false;

        initPaints(attrs, 0);
    }

    public WaitModeLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        size = ResourceUtils.getScreenWidth();
        rotation = 0f;
        center = size / 2;
        radii = new int[] { (center * 3) / 10, (center * 5) / 10, (center * 7) / 10 };
        colorFaint = Color.parseColor("#26FFFFFF");
        colorMid = Color.parseColor("#4DFFFFFF");
        colorBright = Color.parseColor("#9AFFFFFF");
        running = false;

        initPaints(attrs, defStyle);
    }

    private void drawRings(Canvas canvas) {
        canvas.save();

        canvas.drawCircle(center, center, radii[0], ringPaint);
        canvas.drawCircle(center, center, radii[1], ringPaint);
        canvas.drawCircle(center, center, radii[2], ringPaint);

        canvas.restore();
    }

    private void drawParticles(Canvas canvas) {
        // Dots with a size of 0 or less are skipped.
        for (ShowPoint particle : particles) {
            if (particle.size > 0) {
                canvas.save();
                // Rotating the canvas around the centre places each dot by its angle without
                // computing sine or cosine.
                canvas.rotate(particle.angle, center, center);
                // Both coordinates equal the centre minus radius over root two, which puts the dot
                // on the diagonal up and to the left of the centre, at distance radius; e.g.
                // radius 100 and centre 540 give 469, 469 before rotation.
                int offset = (int) (center - (particle.radius / Math.sqrt(2)));
                canvas.drawCircle(offset, offset, particle.size, whitePaint);

                canvas.restore();
            }
        }
    }

    private void drawSweep(Canvas canvas) {
        canvas.save();

        // Rotating the canvas turns the gradient's start line, so changing rotation makes the
        // sweep spin.
        canvas.rotate(rotation, center, center);
        // The sweep is drawn as a disc that fills the whole outer ring.
        canvas.drawCircle(center, center, radii[2], sweepPaint);

        canvas.restore();
    }

    private void initPaints(AttributeSet attrs, int defStyle) {
        // FrameLayout skips onDraw by default; this turns drawing back on.
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_HARDWARE, null);

        interpolator = new LinearInterpolator();

        particles = new ArrayList<>();

        sweepPaint = new Paint();
        sweepPaint.setStrokeWidth(4);
        sweepPaint.setColor(colorMid);
        sweepPaint.setAntiAlias(true);
        sweepPaint.setStyle(Paint.Style.FILL_AND_STROKE);


        dotPaint = new Paint();
        dotPaint.setColor(colorBright);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dotPaint.setStrokeWidth(4);

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(5);
        ringPaint.setColor(colorMid);

        // The gradient runs from fully transparent to the bright colour once around the circle,
        // centred on the view.
        Shader shader = new SweepGradient(center, center,
                new int[]{ 0x00000000, colorBright },
                new float[] { 0f, 1f }
        );

        sweepPaint.setShader(shader);
    }

    private void resetRotation() {
        rotation = 0f;
        // The null check is needed because particles is null while the view is detached.
        if (particles != null)
            particles.clear();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (particles == null)
            particles = new ArrayList<>();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        // Child views are removed and particles is dropped; onAttachedToWindow builds a new list
        // if the view is attached again.
        removeAllViews();
        particles = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRings(canvas);
        drawSweep(canvas);
        drawParticles(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and always reports a square whose side is the screen width.
        setMeasuredDimension(size, size);
    }

    public void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            // Nulling it after cancel means a later stop does nothing beyond the reset.
            animatorSet = null;
        }
        resetRotation();
    }
}
