/*
 * A ConstraintLayout that handles its own touches with a press-and-release animation. On down it
 * scales toward minScale (SCALE_MIN) or maxScale (SCALE_MAX) over 100 ms and, in SCALE_MIN only,
 * fades a tint filter onto the background. On up or cancel it springs back to scale 1 over 500 ms
 * with elastic easing and fades the tint to transparent. currentAnimator and currentTint are
 * shared between the two paths, so each new animation cancels the running one and its fade starts
 * from the tint last reached. After an up, once the release animation ends, a click fires if the
 * last touch lay inside the view, then onReleased runs.
 */
package com.lorreto.chat.widget.animtebtn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorreto.chat.AppResources;
import com.lorreto.chat.R;

@SuppressLint("ClickableViewAccessibility")
public class BasicButtonLayout extends ConstraintLayout implements View.OnTouchListener {

    public enum Style {
        SCALE_MAX, SCALE_MIN
    }

    public Style style = Style.SCALE_MIN;
    public float maxScale;
    public float minScale;

    public volatile boolean isAnimating = false;
    public int tintColor;
    public int currentTint = 0;
    public float touchX, touchY;
    public Animator currentAnimator;

    public BasicButtonLayout(Context context) {
        this(context, null);
    }

    public BasicButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.BasicButtonLayout);
        // Styleable index 2 picks the style: 1, also the default, gives SCALE_MIN and any other
        // value gives SCALE_MAX. Indexes 0 and 1 below default to 1.1 and 0.9.
        int scaleType = a.getInt(2, 1);

        setStyle(scaleType == 1 ? Style.SCALE_MIN : Style.SCALE_MAX);

        maxScale = a.getFloat(0, 1.1f);
        minScale = a.getFloat(1, 0.9f);

        a.recycle();

        // The same color serves as the pressed tint and as the disabled filter.
        tintColor = getResources().getColor(R.color.f7);
        setOnTouchListener(this);
        // Pad by the extra size the view takes when scaled up to maxScale.
        post(this::updatePadding);
    }

    /**
     * Posted from the constructor so the view has been measured; it runs once and is not redone
     * when the size changes. Example: width 100, maxScale 1.1 gives (110 - 100) / 2 = 5 px on each
     * side.
     */
    private void updatePadding() {
        int pX = (int) (((getWidth() * maxScale) - getWidth()) / 2);
        int pY = (int) (((getHeight() * maxScale) - getHeight()) / 2);
        setPadding(pX, pY, pX, pY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stored on every event, moves included, so the end-of-release bounds check sees the final
        // position.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animatePress();
                break;
            case MotionEvent.ACTION_UP:
                animateRelease(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                animateRelease(false);
                break;
        }
        // Consuming every event keeps the down, move and up/cancel stream coming to this listener.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Drawable background = getBackground();
        if (background != null) {
            // Color 0 is transparent, which under SRC_ATOP leaves the background unchanged.
            // mutate() keeps the filter off other views sharing the same drawable state.
            background.mutate().setColorFilter(
                    enabled ? 0 : tintColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void animatePress() {
        // Cancelling first keeps two sets from driving scaleX/scaleY at once.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }

        isAnimating = true;
        // Starting from the current scale lets an interrupted release continue without a jump.
        ObjectAnimator scaleXAnimation =
                ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), style == Style.SCALE_MIN ? minScale : maxScale);

        scaleXAnimation.setInterpolator(new SmoothStepInterpolator());
        ObjectAnimator scaleYAnimation =
                ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), style == Style.SCALE_MIN ? minScale : maxScale);
        scaleYAnimation.setInterpolator(new SmoothStepInterpolator());

        ValueAnimator colorAnimation = ValueAnimator.ofArgb(
                currentTint,
                tintColor);
        colorAnimation.addUpdateListener(animator -> {
            // In SCALE_MAX the tint is not applied and currentTint keeps its value.
            if (style != Style.SCALE_MAX) {
                currentTint = (int) animator.getAnimatedValue();
                Drawable background = getBackground();
                if (background != null) {
                    background.mutate().setColorFilter(
                            currentTint, PorterDuff.Mode.SRC_ATOP);
                }
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimation, scaleYAnimation, colorAnimation);
        animatorSet.setDuration(100);
        animatorSet.start();

        currentAnimator = animatorSet;
    }

    public void animateRelease(boolean shouldCall) {
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
        ObjectAnimator scaleXAnimation =
                ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), 1f);
        // With period 0.2 the scale overshoots 1 and oscillates before settling.
        scaleXAnimation.setInterpolator(new ElasticOutInterpolator(0.2f));

        ObjectAnimator scaleYAnimation =
                ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), 1f);
        scaleYAnimation.setInterpolator(new ElasticOutInterpolator(0.2f));

        ValueAnimator colorAnimation = ValueAnimator.ofArgb(
                currentTint,
                0);
        // Unlike the press fade, this one applies in both styles.
        colorAnimation.addUpdateListener(animator -> {
            currentTint = (int) animator.getAnimatedValue();
            Drawable background = getBackground();
            if (background != null) {
                background.mutate().setColorFilter(
                        currentTint, PorterDuff.Mode.SRC_ATOP);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimation, scaleYAnimation, colorAnimation);
        animatorSet.setDuration(500);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // Only the ACTION_UP path passes true, so a cancel skips both the click and the
                // hook.
                if (shouldCall) {
                    // Coordinates are local to the view. Example: width 200 and touchX 210 means
                    // no click.
                    if (touchX >= 0 && touchX <= getWidth()
                            && touchY >= 0 && touchY <= getHeight()) {
                        callOnClick();
                    }
                    isAnimating = false;
                    onReleased();
                }
            }
        });
        animatorSet.start();
        currentAnimator = animatorSet;
    }

    /**
     * Empty hook for subclasses, called after any click.
     */
    public void onReleased() {
    }

}
