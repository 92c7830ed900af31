/*
 * Builds a fixed field of round avatar images placed by fractions of the screen size and animates
 * them. initViews creates one ImageView per position and stores its home layout and base alpha in
 * an AvatarState tag. refreshAvatars, reached through postRefresh, shuffles the drawables onto the
 * views, and startFloating gives each view an endless alpha pulse. gatherAvatars pulls every view
 * toward the center and then stops the pulses. reshuffleAvatars brings a random subset back home
 * and restarts them. The animators list is the shared state that stop and stopAnimators use to
 * cancel the pulses.
 */
package com.lorreto.chat.module.faceu.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorreto.chat.R;
import com.lorreto.chat.util.RandomUtils;
import com.lorreto.chat.util.ResourceUtils;
import com.lorreto.chat.util.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CardAvatarView extends FrameLayout {


    // {x fraction of screen width, y fraction of screen height, size in dp}
    public static float[][] avatarPositions = {
            {0.17f, 0.16f, 28},
            {0.33f, 0.13f, 46},
            {0.50f, 0.17f, 66},
            {0.82f, 0.16f, 46},

            {0.00f, 0.25f, 88},
            {0.27f, 0.26f, 28},
            {0.73f, 0.26f, 46},
            {0.71f, 0.34f, 28},
            {0.84f, 0.30f, 62},

            {0.04f, 0.45f, 28},
            {0.17f, 0.47f, 28},
            {0.82f, 0.44f, 28},

            {0.02f, 0.60f, 46},
            {0.22f, 0.56f, 46},
            {0.39f, 0.60f, 80},
            {0.58f, 0.55f, 46},
            {0.67f, 0.51f, 28},
            {0.82f, 0.53f, 46},
            {0.78f, 0.63f, 28}
    };

    /**
     * Pool of image resources. It is copied into drawableIds, so shuffling never reorders this
     * array.
     */
    public static Integer[] avatarDrawables = {
            R.drawable.uu, R.drawable.ut, R.drawable.v1, R.drawable.vf, R.drawable.vt, R.drawable.vy, R.drawable.v2,
            R.drawable.vo, R.drawable.vd, R.drawable.v8, R.drawable.vm, R.drawable.vb, R.drawable.un, R.drawable.uq,
            R.drawable.vg, R.drawable.v4, R.drawable.v7, R.drawable.ul, R.drawable.vc, R.drawable.ur, R.drawable.us,
            R.drawable.w4, R.drawable.vv, R.drawable.vw, R.drawable.w7, R.drawable.w0, R.drawable.v0, R.drawable.w2,
            R.drawable.ve, R.drawable.uv, R.drawable.vl, R.drawable.va, R.drawable.w3, R.drawable.v5, R.drawable.vs,
            R.drawable.w6, R.drawable.v9, R.drawable.vh, R.drawable.vk, R.drawable.vx, R.drawable.vj, R.drawable.vz,
            R.drawable.w5, R.drawable.ux, R.drawable.vr, R.drawable.v3, R.drawable.uo, R.drawable.up, R.drawable.vi,
            R.drawable.vp, R.drawable.vq, R.drawable.uw, R.drawable.v6, R.drawable.vn, R.drawable.w1, R.drawable.v_,
            R.drawable.uy, R.drawable.vu, R.drawable.um, R.drawable.uz
    };

    public List<Integer> drawableIds = new ArrayList<>();

    /**
     * Starts in the order of avatarPositions, but reshuffleAvatars reorders it. Each home position
     * lives in the view's tag, so the order only decides which drawable a view gets and which
     * views a reshuffle picks.
     */
    public List<ImageView> avatarViews = new ArrayList<>();
    /**
     * Holds only the alpha pulses started by startFloating. The animate() moves in gather and
     * reshuffle are not tracked here.
     */
    public List<Animator> animators = new ArrayList<>();

    public CardAvatarView(Context context) {
        super(context);
        initViews();
    }

    public CardAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CardAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Home layout and base alpha of one avatar, kept in the view's tag and read back by
     * startFloating and reshuffleAvatars.
     */
    public static class AvatarState {
        public int radius;
        public int startMargin;
        public int topMargin;
        public float alpha;
    }

    private void initViews() {
        float screenWidth = UiUtils.getScreenWidth(getContext());
        float screenHeight = UiUtils.getScreenHeight(getContext());

        for (float[] pos : avatarPositions) {
            AvatarState state = new AvatarState();
            // Size is a diameter in dp, so the radius is half its pixel value. For example, 46 dp
            // gives 23 dp.
            state.radius = ResourceUtils.dpToPx(pos[2]) / 2;
            // Example: 0.50 on a 1080 px wide screen gives a start margin of 540.
            state.startMargin = (int) (pos[0] * screenWidth);
            state.topMargin = (int) (pos[1] * screenHeight);
            // Base alpha is a small fraction: a draw of 3 gives 0.3.
            state.alpha = RandomUtils.nextInRange(1, 4) / 10.0f;

            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.drawable.cf);
            imageView.setAlpha(state.alpha);
            int dp1dot2 = ResourceUtils.dpToPx(1.2f);
            imageView.setPadding(dp1dot2, dp1dot2, dp1dot2, dp1dot2);
            imageView.setTag(state);

            LayoutParams params = new LayoutParams(state.radius * 2, state.radius * 2);
            // A start margin measures from the right edge in RTL layouts, so the field mirrors
            // there.
            params.setMarginStart(state.startMargin);
            params.topMargin = state.topMargin;
            addView(imageView, params);

            avatarViews.add(imageView);
        }

        drawableIds.addAll(Arrays.asList(avatarDrawables));
    }

    private void refreshAvatars() {
        // Needs drawableIds to hold at least as many entries as avatarViews, since index i is read
        // for every view.
        Collections.shuffle(drawableIds);

        for (int i = 0; i < avatarViews.size(); i++) {
            ImageView avatarView = avatarViews.get(i);
            avatarView.setVisibility(View.VISIBLE);

            // Undoes the scale and translation that gatherAvatars leaves behind.
            avatarView.setScaleX(1);
            avatarView.setScaleY(1);
            avatarView.setTranslationX(0);
            avatarView.setTranslationY(0);

            avatarView.setImageResource(drawableIds.get(i));
        }

        requestLayout();
        startFloating();
    }

    /**
     * Cancels earlier pulses first so repeated calls don't stack animators on one view.
     */
    private void startFloating() {
        stopAnimators();

        for (ImageView avatarView : avatarViews) {
            if (avatarView.getVisibility() != View.VISIBLE) {
                continue;
            }

            // Duration falls between 4000 and 7000 ms, and the start delay between 0 and 3000 ms,
            // so the views pulse out of step.
            long duration = (long) (RandomUtils.random.nextDouble() * 3000 + 4000);
            float alpha = ((AvatarState) avatarView.getTag()).alpha;

            // Each cycle goes from the base alpha up to 1 and back, so every repeat starts where
            // the last one ended.
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(avatarView, "alpha", alpha, 1, alpha);
            alphaAnimation.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimation.setDuration(duration);
            alphaAnimation.setStartDelay((long) (RandomUtils.random.nextDouble() * 3000 + 0));

            alphaAnimation.start();
            animators.add(alphaAnimation);
        }
    }

    private void stopAnimators() {

        for (Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
    }

    public void stop() {
        // Clears all pending callbacks and messages on the view's handler before cancelling the
        // pulses. The handler is null while the view is detached.
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
        stopAnimators();
    }

    public void postRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                refreshAvatars();
            }
        });
    }


    public void reshuffleAvatars(final Runnable finishListener) {
        Collections.shuffle(avatarViews);

        // The count stays below the 19 views, so get(i) stays in range. Views past the count keep
        // their gathered offset and scale.
        int number = RandomUtils.nextInRange(8, 15);

        for (int i = 0; i < number; i++) {
            ImageView avatarView = avatarViews.get(i);
            AvatarState state = (AvatarState) avatarView.getTag();

            // Restores the base alpha, because the cancelled pulse may have left a view at any
            // alpha.
            avatarView.setAlpha(state.alpha);

            avatarView.getLayoutParams().width = state.radius * 2;
            avatarView.getLayoutParams().height = state.radius * 2;

            avatarView.animate().translationX(0).translationY(0).scaleX(1).scaleY(1)
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .start();
        }

        // Waits the same 500 ms as the return animation, then restarts the pulses and runs the
        // optional listener.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startFloating();
                if (finishListener != null) {
                    finishListener.run();
                }
            }
        }, 500);
    }

    public void gatherAvatars(final Runnable finishListener) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        for (int i = 0; i < avatarViews.size(); i++) {
            ImageView avatarView = avatarViews.get(i);

            // Translation moves the view's center onto the parent's center. Example: parent width
            // 1080 gives centerX 540, and a view at left 100 with width 92 has center 146, so
            // translationX is 394. Before the first layout the width is 0, so the target is the
            // top-left corner.
            avatarView.animate().translationX(centerX - (avatarView.getWidth() / 2 + avatarView.getLeft()))
                    .translationY(centerY - (avatarView.getHeight() / 2 + avatarView.getTop()))
                    .scaleX(0.6f).scaleY(0.6f)
                    .setInterpolator(new AccelerateInterpolator(1.8f))
                    .setDuration(600)
                    .start();
        }

        // Runs after the 600 ms gather, so the pulses stop only once the views have converged.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                stopAnimators();
                if (finishListener != null) {
                    finishListener.run();
                }
            }
        }, 600);
    }

}
