/*
 * Drives a match header: a counter, three animation views, an avatar field and an action button,
 * all inflated into this layout. setup starts a five-second drift of the counter and calls
 * resetViews for the start state. Tapping timeText calls reveal, which stops the drift and divides
 * the counter. It then gathers the avatars, plays animationThree and then animationTwo, and
 * reports onStartMatch. The owner then calls showCounting, showIdle or showEnding. The ending
 * button leads to retry, which resets, or to finish, which resets and reveals again. Each path
 * reports to the optional CoverListener.
 */
package com.lorreto.chat.module.faceu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorreto.chat.R;
import com.lorreto.chat.databinding.ProfileHeaderBaseBinding;
import com.lorreto.chat.util.AnimationHelper;
import com.lorreto.chat.util.UiUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CardCoverLayout extends FrameLayout {

    public ProfileHeaderBaseBinding binding;

    /**
     * Set true by showCounting and false by stopAnimations.
     */
    public boolean resultShown = false;
    public int displayValue = 0;
    /**
     * Created only in setup and disposed by reveal and stopAnimations.
     */
    public Disposable subscription;
    /**
     * May be null. Every call to it is guarded.
     */
    public CoverListener coverListener;

    public CardCoverLayout(Context context) {
        super(context);
        setup();
    }

    public CardCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CardCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public void setup() {

        // Attaching to this layout makes the inflated views its children.
        binding = ProfileHeaderBaseBinding.inflate(LayoutInflater.from(getContext()), this, true);

        UiUtils.setViewHeightToStatusBar(binding.spacer);
        binding.timeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reveal();
            }
        });

        // Every 5 seconds the shown number drifts up or down by a random amount.
        subscription = Observable.interval(5, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // The change is 15 to 34, since the double in [15, 35) is truncated.
                        int absChange = (int) ((Math.random() * 20 + 15));

                        // Up with about 60% chance, so with an average step near 24.5 the value
                        // drifts about +4.9 per tick.
                        if (Math.random() <= 0.6) {
                            displayValue += absChange;
                        } else {
                            displayValue -= absChange;
                        }

                        binding.counter.setContent(String.valueOf(displayValue), false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error ends the interval, so the drift stops for good.
                        throwable.printStackTrace();
                    }
                });

        resetViews();
    }

    private void retry() {
        resetViews();

        if (coverListener != null) {
            coverListener.onRetry();
        }
    }

    private void stopAnimations() {
        resultShown = false;

        // Stops the drift before the counter and all animations are cancelled.
        UiUtils.disposeQuietly(subscription);

        binding.counter.cancelAnimation();

        binding.animationOne.cancelAnimation();
        binding.animationThree.cancelAnimation();
        binding.animationTwo.cancelAnimation();
        // Cancels the avatar pulses and pending avatar callbacks.
        binding.avatar.stop();
    }

    private void resetViews() {
        // The starting value lies in 1437–2696. A reset draws a new one, so a later reveal reduces
        // it once.
        displayValue = (int) (Math.random() * 1260 + 1437);
        binding.counter.setContent(String.valueOf(displayValue));

        setVisibility(VISIBLE);
        binding.infoContainer.setVisibility(GONE);
        binding.actionText.setVisibility(VISIBLE);
        binding.titleText.setText(R.string.i4);
        binding.avatar.setVisibility(VISIBLE);
        binding.animationThree.setVisibility(VISIBLE);
        binding.animationTwo.setVisibility(INVISIBLE);
        binding.actionContainer.setVisibility(VISIBLE);

        binding.timeText.setEnabled(true);
        binding.timeText.setAlpha(1f);
        binding.timeText.setVisibility(VISIBLE);
        binding.animationOne.setVisibility(VISIBLE);
        binding.animationOne.playAnimation();

        binding.descText.setVisibility(GONE);
        binding.statusText.setVisibility(GONE);

        // Reassigns the avatar images and restarts their pulses on a later pass.
        binding.avatar.postRefresh();
    }


    private void reveal() {
        // Stops the drift first so the reduced value shown below stays fixed.
        UiUtils.disposeQuietly(subscription);

        binding.counter.cancelIfRunning();

        // Disabling the text stops repeat taps from calling reveal again while it fades out.
        binding.timeText.setEnabled(false);
        AnimationHelper.animateVisibility(binding.timeText, INVISIBLE);

        binding.animationOne.setVisibility(GONE);
        binding.animationOne.cancelAnimation();

        binding.descText.setVisibility(VISIBLE);

        // The divisor is in [3, 5). Example: 2000 / 4 gives 500, and 2000 always lands between 400
        // and 666.
        double multiplier = Math.random() * 2 + 3;
        displayValue = (int) (displayValue / multiplier);
        binding.counter.setTextSize(42);
        binding.counter.setContent(String.valueOf(displayValue));

        binding.titleText.setText(R.string.i7);

        // The chain waits for the 600 ms gather. The listener removes itself so a later play of
        // animationThree won't switch views again.
        binding.avatar.gatherAvatars(new Runnable() {
            @Override
            public void run() {
                binding.animationThree.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.animationThree.removeAnimatorListener(this);
                        binding.animationThree.setVisibility(INVISIBLE);
                        binding.animationTwo.setVisibility(VISIBLE);
                        binding.animationTwo.playAnimation();
                    }
                });
                binding.animationThree.setVisibility(VISIBLE);
                binding.animationThree.playAnimation();
            }
        });

        // Fires right away, not after the animations.
        if (coverListener != null) {
            coverListener.onStartMatch();
        }
    }

    private void finish() {
        resetViews();
        // A fresh value is drawn and then reduced once, and reveal reports onStartMatch before
        // onSkip.
        reveal();

        if (coverListener != null) {
            coverListener.onSkip();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the drift and animations before the view leaves the window.
        stopAnimations();
        super.onDetachedFromWindow();
    }

    public void setCoverListener(CoverListener coverListener) {
        this.coverListener = coverListener;
    }

    public void showEnding(boolean retryable) {
        // Also resets resultShown and disposes the drift.
        stopAnimations();

        setVisibility(VISIBLE);
        binding.actionText.setVisibility(VISIBLE);
        binding.avatar.setVisibility(GONE);
        binding.animationThree.cancelAnimation();
        binding.animationTwo.cancelAnimation();
        binding.animationThree.setVisibility(INVISIBLE);
        binding.animationTwo.setVisibility(INVISIBLE);
        binding.actionContainer.setVisibility(GONE);
        binding.descText.setVisibility(GONE);
        binding.statusText.setVisibility(GONE);

        // The retryable case wires the button to retry, and the other case to finish. Each call
        // replaces the earlier click listener.
        if (retryable) {
            binding.endingButton.setText(R.string.jy);
            binding.endingButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
        } else {
            binding.endingButton.setText(R.string.lq);
            binding.endingButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        binding.infoContainer.setVisibility(VISIBLE);
    }

    public void showCounting() {
        resultShown = true;
        setVisibility(VISIBLE);
        binding.counter.setVisibility(VISIBLE);
        // Smaller text than the 42 that reveal uses, since the counter shows a string resource
        // here instead of a number.
        binding.counter.setTextSize(24);
        binding.counter.setText(R.string.i6);
        binding.titleText.setVisibility(VISIBLE);
        binding.titleText.setText(R.string.i5);
        binding.animationTwo.setVisibility(VISIBLE);
        binding.animationTwo.playAnimation();
        binding.actionText.setVisibility(GONE);
        binding.avatar.setVisibility(GONE);
        binding.animationThree.cancelAnimation();
        binding.animationThree.setVisibility(INVISIBLE);
        binding.descText.setVisibility(GONE);
        binding.statusText.setVisibility(GONE);
    }

    public void showIdle() {
        binding.animationThree.cancelAnimation();
        binding.animationTwo.cancelAnimation();
        // A null listener is allowed. A random subset of avatars returns home and the pulses
        // restart.
        binding.avatar.reshuffleAvatars(null);
        binding.titleText.setText(R.string.i5);
        binding.descText.setVisibility(GONE);
        binding.statusText.setVisibility(VISIBLE);
    }


    /**
     * onStartMatch comes from reveal, onSkip from finish and onRetry from retry.
     */
    public interface CoverListener {
        void onStartMatch();

        void onSkip();

        void onRetry();
    }
}
