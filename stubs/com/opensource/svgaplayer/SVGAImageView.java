// Stand-in for the SVGA player's view (com.opensource.svgaplayer, which no registry serves): an
// ImageView that shows an SVGADrawable and steps it through its frames at the movie's frame rate.
// The "loopCount" attribute sets how many times it plays (0, the default, repeats until stopped).
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.lorreto.chat.R;

public class SVGAImageView extends ImageView {
    private int loops;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SVGAImageView);
            loops = a.getInt(R.styleable.SVGAImageView_loopCount, 0);
            a.recycle();
        }
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Plays the shown SVGADrawable from its first frame; does nothing without one. */
    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        stopAnimation();
        final SVGADrawable svgaDrawable = (SVGADrawable) drawable;
        final SVGAVideoEntity entity = svgaDrawable.getVideoItem();
        final ValueAnimator playing = ValueAnimator.ofInt(0, entity.frames - 1);
        playing.setInterpolator(new LinearInterpolator());
        playing.setDuration(entity.frames * 1000L / entity.fps);
        playing.setRepeatCount(loops > 0 ? loops - 1 : ValueAnimator.INFINITE);
        playing.addUpdateListener(animation -> {
            int frame = (Integer) animation.getAnimatedValue();
            svgaDrawable.setCurrentFrame(frame);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) entity.frames);
            }
        });
        playing.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == playing) {
                    animator = null;
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = playing;
        playing.start();
    }

    /** Stops a running animation, which then reports onFinished. */
    public void stopAnimation() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) {
            running.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
