/*
 * Builds and starts property animations on views: a number counting up in a TextView, a
 * scale-and-rotate wobble, fades, vertical slides, and a pulse that also scrolls a scroll view.
 * Most factory methods return an unstarted animator with duration, interpolator and an optional
 * listener already set, so callers can merge them through playTogether or combineAnimators and
 * start the set themselves. The methods that take an Action, and the void methods, start their
 * animations at once. An instance of the class is the listener fadeVisibility attaches, carrying
 * the target view and the visibility to apply at start and end. updateViewsState finds child views
 * by resource id under one root view and passes them to slideViewsInOut, findGuideView,
 * animateBottomViews and toggleLottie.
 */
package com.lorreto.chat.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;
import com.lorreto.chat.data.local.ConfigPreferences;
import com.lorreto.chat.widget.NoFocusScrollView;
import io.reactivex.rxjava3.functions.Action;

/**
 * Used as the listener for one fade started by fadeVisibility; all fields are final, so each fade
 * builds its own instance.
 */
public class AnimationHelper extends AnimatorListenerAdapter {
    /**
     * When true, the target is made VISIBLE as soon as the animation starts, so a fade-in from
     * alpha 0 is actually drawn.
     */
    public final boolean showOnStart;

    public final View target;

    /**
     * Applied in onAnimationEnd for both directions: VISIBLE after a show, GONE after a hide.
     */
    public final int endVisibility;

    public AnimationHelper(boolean showOnStart, View target, int endVisibility) {
        this.showOnStart = showOnStart;
        this.target = target;
        this.endVisibility = endVisibility;
    }

    /**
     * Shows the animated float as a whole number, and the cast to long truncates, so 41.9 shows as
     * "41". The animator must produce Float values, as ValueAnimator.ofFloat does, or the cast
     * throws ClassCastException.
     */
    public static class TextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final TextView textView;

        public TextUpdateListener(TextView textView) {
            this.textView = textView;
        }


        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // 更新 TextView 的文本
            float value = (float) animation.getAnimatedValue();
            textView.setText(String.valueOf((long) value));
        }
    }

    /**
     * Returns an unstarted animator that the caller must start. With values 0 and 100 the text
     * steps from 0 to 100, but only the values reached on drawn frames appear, so some numbers in
     * between are skipped.
     */
    public static Animator animateTextValue(TextView textView, int duration, Interpolator interpolator, float... values) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
        valueAnimator.addUpdateListener(new TextUpdateListener(textView));
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(duration);
        return valueAnimator;
    }


    /**
     * @param view       动画目标view
     * @param peakScale  1/4 时间处的缩放
     * @param holdScale  1/2 到 3/4 时间处保持的缩放
     * @param angle      左右晃动角度
     * @param dur        抖动动画时间
     * @return 属性动画
     */
    public static Animator wobbleView(View view,
                                      float peakScale,
                                      float holdScale,
                                      float angle,
                                      long dur) {
        // The view grows from 1 to peakScale in the first quarter, settles to holdScale by half
        // time, holds until three quarters, then returns to 1. With dur 1000 ms the peak is at 250
        // ms and the hold runs from 500 to 750 ms.
        PropertyValuesHolder scaleXKeyFrameHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0.0f, 1.0f),
                Keyframe.ofFloat(0.25f, peakScale),
                Keyframe.ofFloat(0.5f, holdScale),
                Keyframe.ofFloat(0.75f, holdScale),
                Keyframe.ofFloat(1.0f, 1.0f));

        // Y uses the same keyframes as X, so the view keeps its aspect ratio while it scales.
        PropertyValuesHolder scaleYKeyFrameHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0.0f, 1.0f),
                Keyframe.ofFloat(0.25f, peakScale),
                Keyframe.ofFloat(0.5f, holdScale),
                Keyframe.ofFloat(0.75f, holdScale),
                Keyframe.ofFloat(1.0f, 1.0f));

        // The sign flips every tenth of the duration, so the rotation reaches plus or minus angle
        // nine times. It starts and ends at 0, leaving the view upright.
        PropertyValuesHolder rotationKeyFrameHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0.0f, 0f),
                Keyframe.ofFloat(0.1f, -angle),
                Keyframe.ofFloat(0.2f, angle),
                Keyframe.ofFloat(0.3f, -angle),
                Keyframe.ofFloat(0.4f, angle),
                Keyframe.ofFloat(0.5f, -angle),
                Keyframe.ofFloat(0.6f, angle),
                Keyframe.ofFloat(0.7f, -angle),
                Keyframe.ofFloat(0.8f, angle),
                Keyframe.ofFloat(0.9f, -angle),
                Keyframe.ofFloat(1.0f, 0f));
        // One animator drives all three holders, so they share a single duration. No interpolator
        // is set, so the animator's default is applied across the whole keyframe timeline.
        ObjectAnimator rotationAnim = ObjectAnimator.ofPropertyValuesHolder(view,
                scaleXKeyFrameHolder, scaleYKeyFrameHolder, rotationKeyFrameHolder);
        rotationAnim.setDuration(dur);

        return rotationAnim;
    }

    /**
     * Values are absolute translationY positions in pixels, not offsets. A null listener is simply
     * not added, and the animator is returned unstarted.
     */
    public static ObjectAnimator animateTranslationY(
            View view,
            int durationMill,
            Interpolator interpolator,
            final Animator.AnimatorListener listener,
            float... floats) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, floats);
        objectAnimator.setDuration(durationMill);
        objectAnimator.setInterpolator(interpolator);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        return objectAnimator;
    }


    /**
     * Fades the view in to alpha 1 and VISIBLE, or out to alpha 0 and GONE. It starts at once on
     * the view's own animate(), whose default duration applies.
     */
    public static void fadeVisibility(View view, boolean isShow) {
        float targetFrom;
        float targetTo;
        int animVisibility;

        if (isShow) {
            targetFrom = 0F;
            targetTo = 1F;
            animVisibility = View.VISIBLE;
        } else {
            targetFrom = 1F;
            targetTo = 0F;
            animVisibility = View.GONE;
        }

        // 只有当目标状态发生改变时，才执行动画逻辑
        if (animVisibility != view.getVisibility() || view.getAlpha() != targetTo) {
            // Resetting to the start value makes the fade cover the full range even when the view
            // is partway there.
            view.setAlpha(targetFrom);
            // Setting the listener here replaces any listener set earlier through this view's
            // animate().
            view.animate()
                    .alpha(targetTo)
                    .setListener(new AnimationHelper(isShow, view, animVisibility))
                    .start();
        }
    }

    /**
     * The stored end visibility is applied once the fade finishes. For a hide, this is the moment
     * the view leaves layout.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        target.setVisibility(endVisibility);
    }

    /**
     * Only a show changes visibility at start. A hide keeps the view visible until the end so the
     * fade-out can be seen.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (showOnStart) {
            target.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns an unstarted ObjectAnimator on ALPHA. Values are alpha levels, normally from 0 to 1,
     * and a null listener is skipped.
     */
    public static ObjectAnimator animateAlpha(View view, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, values).setDuration(duration);
        animator.setInterpolator(interpolator);
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }

    /**
     * The same values drive both X and Y, so the view scales uniformly about its pivot.
     */
    public static ObjectAnimator animateScale(View view, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, values),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, values));
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }

    /**
     * The children all begin together when the set starts. No duration is set on the set, so each
     * child keeps its own duration. The caller must start the set.
     */
    public static AnimatorSet playTogether(Animator... animators) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    /**
     * Jumps the scroll view to the bottom, then after a 500 ms delay pulses the image from 1.0 up
     * to 1.2 and back over 1000 ms. The pulse plays once more in reverse, giving 2000 ms of motion
     * before the task runs.
     */
    public static ValueAnimator pulseAndScroll(NoFocusScrollView scrollView, SimpleDraweeView imageView, Action task) {
        // 立即滚动到底部
        scrollView.fullScroll(View.FOCUS_DOWN);

        // Five values split each pass into four equal segments of the interpolated fraction: 1.1
        // at one quarter, 1.2 at half, 1.1 at three quarters and 1.0 at the end.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.2f, 1.1f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The image is revealed on the first animated frame, which is after the start
                // delay, not when the method is called.
                if (imageView.getVisibility() != View.VISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                }
                float scaleFactor = (float) animation.getAnimatedValue();
                imageView.setScaleX(scaleFactor);
                imageView.setScaleY(scaleFactor);
                // Each frame scrolls 10 px more, so the distance covered depends on the frame
                // count. About 120 frames at 60 fps over 2000 ms would ask for roughly 1200 px.
                scrollView.scrollBy(0, 10);
            }
        });
        // Action.run may throw any Throwable, so failures are caught and printed rather than
        // thrown out of the animation callback.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               try {
                   task.run();
               } catch (Throwable e) {
                   e.printStackTrace();
               }
            }
        });
        valueAnimator.setStartDelay(500);
        valueAnimator.setDuration(1000);
        // A repeat count of 1 with REVERSE plays one forward pass and one backward pass.
        // onAnimationEnd, and with it the task, fires only after both.
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setRepeatCount(1);
        valueAnimator.start();
        return valueAnimator;
    }

    /**
     * The start value is the image's current Y when this is called. The end value is 120 dp
     * converted to pixels, and after 200 ms the task runs.
     */
    public static ValueAnimator slideYThenRun(SimpleDraweeView imageView, Action task) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(imageView.getY(), ResourceUtils.dpToPx(120));
        valueAnimator.addUpdateListener(animation -> applyAnimatedY(imageView, animation));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    task.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
        return valueAnimator;
    }

    /**
     * setY positions the view's top at newY within its parent by adjusting translationY, so layout
     * position is not changed.
     */
    private static void applyAnimatedY(SimpleDraweeView imageView, ValueAnimator animation) {
        float newY = (float) animation.getAnimatedValue();
        imageView.setY(newY);
    }

    /**
     * Does nothing if the view already has the requested visibility. A hide fades out over 300 ms
     * before applying the visibility, and a show fades in over 300 ms.
     */
    public static void animateVisibility(View view, int visibility) {
        if (view.getVisibility() == visibility) {
            return;
        }

        switch (visibility) {
            case View.GONE:
            case View.INVISIBLE:
                // A view that is already GONE or INVISIBLE is left in its current hidden state,
                // with no animation.
                if (view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE) {
                    view.animate()
                            .alpha(0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    view.setVisibility(visibility);
                                    // Alpha goes back to 1 so that a later plain
                                    // setVisibility(VISIBLE) shows the view fully opaque.
                                    view.setAlpha(1f);
                                    // Clears this end callback from the animator that ran this
                                    // fade.
                                    animation.removeAllListeners();
                                }
                            })
                            .setDuration(300)
                            .start();
                }
                break;
            case View.VISIBLE:
                if (view.getVisibility() != View.VISIBLE) {
                    // The fade starts from transparent, and visibility turns on in
                    // onAnimationStart so every frame of the fade-in is drawn.
                    view.setAlpha(0f);
                    view.animate()
                            .alpha(1.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    view.setVisibility(View.VISIBLE);
                                }
                            })
                            .setDuration(300)
                            .start();
                }
                break;
        }
    }

    /**
     * The start offset is screen height times multiplier. For example, a 2000 px screen with
     * multiplier 0.5 starts 1000 px down and rises to 0 while fading in. No duration is set, so
     * ValueAnimator's default of 300 ms applies, and the string property names are resolved to
     * setAlpha and setTranslationY.
     */
    public static ObjectAnimator createSlideInAnimator(View view, float multiplier) {
        float translationY = UiUtils.getScreenHeight(view.getContext()) * multiplier;
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("translationY", translationY, 0f));
    }

    /**
     * Returns an unstarted set whose children all begin together when it is started.
     */
    public static AnimatorSet combineAnimators(Animator... animators) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators); // 并行播放所有动画
        return animatorSet;
    }

    /**
     * Builds an unstarted alpha animator in the same way as animateAlpha.
     */
    public static ObjectAnimator animateFade(View view, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, values).setDuration(duration);
        animator.setInterpolator(interpolator);
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }

    /**
     * Builds an unstarted translationY animator with absolute values, in the same way as
     * animateTranslationY.
     */
    public static ObjectAnimator animateSlideY(View view, int durationMill, Interpolator interpolator,
                                               final Animator.AnimatorListener listener, float... floats) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, floats);
        objectAnimator.setDuration(durationMill);
        objectAnimator.setInterpolator(interpolator);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        return objectAnimator;
    }

    /**
     * The number shown follows the same truncating rule as TextUpdateListener.
     */
    public static Animator animateCountText(TextView textView, int durationMill, Interpolator interpolator, float... values) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 更新 TextView 的文本
                float value = (float) animation.getAnimatedValue();
                textView.setText(String.valueOf((long) value));
            }
        });
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(durationMill);
        return valueAnimator;
    }

    /**
     * With a video, a8v and a4c slide out. With neither video nor preview, a8v slides in, and a4c
     * only if the guide preference is unset. With a preview but no video, these views are left as
     * they are. Afterward the views under a3w and a7b move, and lk is toggled.
     */
    public static void updateViewsState(View view, boolean hasVideo, boolean showVideoPreview) {
        boolean slideDown = false;
        if (hasVideo) {
            slideViewsInOut(false, view.findViewById(R.id.a8v),
                    findGuideView(view, false), view.findViewById(R.id.a4c));
        } else {
            if (!showVideoPreview) {
                slideViewsInOut(true, view.findViewById(R.id.a8v),
                        findGuideView(view, true));
            }
        }
        // slideDown stays false, so the argument is effectively hasVideo || showVideoPreview.
        animateBottomViews(view, slideDown || (hasVideo || showVideoPreview));
        toggleLottie(view, hasVideo);
    }

    /**
     * When sliding down, a3w and a7b both move down by a7b's height plus 16 dp. For example, a
     * height of 200 px plus 48 px at density 3 gives 248 px, and a height of 0 before layout moves
     * them only 16 dp. Otherwise both return to 0. Either way the move takes 300 ms, is linear and
     * starts immediately.
     */
    public static void animateBottomViews(View view, boolean slideDown) {
        int px16 = ResourceUtils.dpToPx(16);
        if (slideDown) {
            AnimatorSet set = AnimationHelper.playTogether(
                    AnimationHelper.animateTranslationY(view.findViewById(R.id.a3w),
                            300, new LinearInterpolator(), null, view.findViewById(R.id.a3w).getTranslationY(), view.findViewById(R.id.a7b).getHeight() + px16),
                    AnimationHelper.animateTranslationY(view.findViewById(R.id.a7b),
                            300, new LinearInterpolator(), null, view.findViewById(R.id.a7b).getTranslationY(), view.findViewById(R.id.a7b).getHeight() + px16));
            set.start();
        } else {
            AnimatorSet set = AnimationHelper.playTogether(
                    AnimationHelper.animateTranslationY(view.findViewById(R.id.a3w),
                            300, new LinearInterpolator(), null, view.findViewById(R.id.a3w).getTranslationY(), 0),
                    AnimationHelper.animateTranslationY(view.findViewById(R.id.a7b),
                            300, new LinearInterpolator(), null, view.findViewById(R.id.a7b).getTranslationY(), 0));
            set.start();
        }
    }

    /**
     * Sliding out always returns a4c. Sliding in returns it only while "video_gift_guide_has_show"
     * is false, and otherwise returns null, which slideViewsInOut skips.
     */
    public static View findGuideView(View view, boolean slideIn) {
        View guideView = null;
        if (slideIn && !ConfigPreferences.getInstance().getBoolean("video_gift_guide_has_show")) {
            guideView = view.findViewById(R.id.a4c);
        } else if (!slideIn) {
            guideView = view.findViewById(R.id.a4c);
        }
        return guideView;
    }

    /**
     * Returns true if any non-null view was passed, even if every view was already in place and
     * skipped. Sliding out moves each view down by its own height plus 16 dp, fades it from 1 to 0
     * and sets it GONE at the end. Sliding in moves it to 0, fades it from 0 to 1 and sets it
     * VISIBLE at start.
     */
    public static boolean slideViewsInOut(boolean setIn, View... views) {
        if (views == null || views.length <= 0) {
            return false;
        }
        boolean visible = false;
        for (View view : views) {
            if (view != null) {
                visible = true;
                int pxSlideS = !setIn ? (view.getHeight() + ResourceUtils.dpToPx(16)) : 0;
                float alphaStart = !setIn ? 1f : 0f;
                float alphaEnd = !setIn ? 0f : 1f;
                // A view already at its target translation is skipped, and its alpha and
                // visibility are not touched. The check is an exact float comparison with the
                // whole-pixel target.
                if (view.getTranslationY() == pxSlideS) {
                    continue;
                }
                view.setAlpha(alphaStart);
                // Alpha and translation are started separately, but both last 300 ms, so the fade
                // and the slide finish together.
                view.animate()
                        .alpha(alphaEnd)
                        .setDuration(300)
                        .start();
                view.animate().translationY((float) pxSlideS)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (!setIn) {
                                    view.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                if (setIn) {
                                    view.setVisibility(View.VISIBLE);
                                }
                            }
                        })
                        .start();
            }
        }
        return visible;
    }

    /**
     * Hides the view to INVISIBLE, so it keeps its layout space, after a 300 ms fade. A view that
     * is already hidden is untouched, and alpha is restored to 1 afterward.
     */
    public static void fadeOutInvisible(View view) {
        if (view.getVisibility() != View.INVISIBLE
                && view.getVisibility() != View.GONE) {
            view.animate()
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setVisibility(View.INVISIBLE);
                            view.setAlpha(1f);
                            animation.removeAllListeners();
                        }
                    })
                    .setDuration(300)
                    .start();
        }
    }

    /**
     * With a video, lk is cast to LottieAnimationView, its animation is cancelled and it is set
     * GONE. Otherwise it is set VISIBLE and played. Each branch looks the view up again for every
     * call.
     */
    public static void toggleLottie(View view, boolean hasVideo) {
        if (hasVideo) {
            ((LottieAnimationView) view.findViewById(R.id.lk)).cancelAnimation();
            ((LottieAnimationView) view.findViewById(R.id.lk)).setVisibility(View.GONE);
        } else {
            ((LottieAnimationView) view.findViewById(R.id.lk)).setVisibility(View.VISIBLE);
            ((LottieAnimationView) view.findViewById(R.id.lk)).playAnimation();
        }
    }
}
