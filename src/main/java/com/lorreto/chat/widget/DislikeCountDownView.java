/*
 * Draws one horizontal line that shrinks from both ends toward its centre over 12 seconds, then
 * calls OnNextListener.onNext. start builds a ValueAnimator whose values become halfLength. Each
 * update recomputes lineCoords and requests a redraw. pause, resume and cancel all act on that
 * same animator.
 */
package com.lorreto.chat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorreto.chat.util.ResourceUtils;

public class DislikeCountDownView extends View {
    private Paint paint;
    private float centerX;
    private float centerY;
    private int strokeWidth;
    private int strokeColor;
    private int viewWidth;
    private int viewHeight;
    /**
     * Half the line length; the line runs from centerX minus this value to centerX plus it.
     */
    private float halfLength;
    /**
     * Both end points in the order drawLines expects: startX, startY, endX, endY.
     */
    private float[] lineCoords;
    private ValueAnimator animator;
    private OnNextListener nextListener;

    public DislikeCountDownView(Context context) {
        super(context);
        initPaint();
    }

    public DislikeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DislikeCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        strokeColor = Color.parseColor("#4DFFFFFF");
        strokeWidth = ResourceUtils.dpToPx(2.0F);

        lineCoords = new float[4];
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStroke(canvas);
    }


    private void drawStroke(Canvas canvas) {
        canvas.save();

        canvas.drawLines(lineCoords, paint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // Gives a full-width line before any animation; e.g. width 300 gives centre 150 and a line
        // from 0 to 300.
        halfLength = centerX;

        updateLines();
    }

    private void updateLines() {
        lineCoords[0] = centerX - halfLength;
        // Both ends sit at half of centerY, which is a quarter of the view height.
        lineCoords[1] = centerY / 2;
        lineCoords[2] = centerX + halfLength;
        lineCoords[3] = centerY / 2;
    }

    public void setCountDownListener(OnNextListener listener) {
        this.nextListener = listener;
    }

    public void setActiveColor() {
        strokeColor = Color.parseColor("#FFED6116");
        paint.setColor(strokeColor);
    }

    public void start() {
        // The old animator is paused and loses its listeners instead of being cancelled, so its
        // end callback never calls onNext.
        if (animator != null) {
            animator.pause();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator = null;
        }
        // centerX is 0 before the first layout, so half the display width is used to give the
        // animation a range.
        if (centerX == 0) {
            centerX = getResources().getDisplayMetrics().widthPixels / 2.0f;
        }
        // Values run from centerX down to 0; e.g. a halfLength of 75 in a 300-wide view draws from
        // 75 to 225.
        animator = ValueAnimator.ofFloat(centerX, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                halfLength = (float) animation.getAnimatedValue();
                updateLines();
                // postInvalidate requests the redraw in a way that works from any thread.
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (nextListener != null) {
                    nextListener.onNext();
                }
            }
        });
        animator.setDuration(12_000);
        animator.start();
    }

    /**
     * A finished animator is neither paused nor running, so resuming after it ended calls onNext
     * directly; with no animator nothing happens.
     */
    public void resume() {
        if (animator != null) {
            if (animator.isPaused()) {
                animator.resume();
            } else if (!animator.isRunning()) {
                if (nextListener != null) {
                    nextListener.onNext();
                }
            }
        }
    }

    public void pause() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void cancel() {
        if (animator != null) {
            // cancel runs before the listeners are removed, so an animation still in progress
            // reports its end and onNext is called once.
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
    }

    public interface OnNextListener {
        void onNext();
    }
}
