/*
 * Shows the reward countdown from RewardCountdownManager as a floating badge that the user can
 * drag, and joins the manager as a listener when constructed. The manager drives it through
 * onStartTime, onTime, onStopTime and onMove. A drag sends new positions back through
 * updatePosition, so every instance shares the stored position and restores it when it becomes
 * visible. A short tap opens CountDownActivity, and releasing a drag snaps the badge to the nearer
 * screen edge. Visibility changes that arrive while the window is gone are held in
 * pendingVisibility until applyPendingVisibility applies them.
 */
package com.lorreto.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.easy.tracker.util.EventTracker;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatBaseActivity;
import com.lorreto.chat.databinding.LottieItemBinding;
import com.lorreto.chat.module.helper.RewardCountdownManager;
import com.lorreto.chat.module.home.CountDownActivity;
import com.lorreto.chat.util.LocaleManager;
import com.lorreto.chat.util.UiUtils;

public class CountDownView extends FrameLayout implements RewardCountdownManager.CountDownListener {
    /**
     * Touch point inside the view at ACTION_DOWN; subtracting it from the raw coordinates while
     * moving keeps the same spot of the badge under the finger.
     */
    public float rawTouchDownX;
    public float rawTouchDownY;
    /**
     * Set on ACTION_DOWN; ACTION_UP compares against it to tell a tap from a drag.
     */
    public long downTime;
    /**
     * Screen position at ACTION_DOWN, used only for the tap-distance test on ACTION_UP.
     */
    public float rawDownX;
    public float rawDownY;
    public LottieItemBinding binding;
    /**
     * -1 means nothing is pending; otherwise it holds View.VISIBLE or View.GONE until
     * applyPendingVisibility applies it.
     */
    public int pendingVisibility = -1;
    /**
     * Smallest y a drag may reach: the status bar height, read once in the constructor.
     */
    public int topBound;
    public static int sCurrentState = 1;
    /**
     * Static, so all instances share it; the constructor passes it to onStartTime.
     */
    public static int sStartTime;
    public String pageSource;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topBound = UiUtils.getStatusBarHeight(getContext());
        binding = LottieItemBinding.inflate(LayoutInflater.from(context), this, true);
        this.setOnClickListener(v -> {
            openCountDown(context, v);
        });
        // Stays registered for the view's lifetime: detaching only hides the view, and only
        // unregister removes it from the manager.
        RewardCountdownManager.getInstance().addListener(this);
        // A badge created while a countdown is already running appears at once instead of waiting
        // for the next start event.
        onStartTime(sStartTime);
    }

    /**
     * Does nothing unless the context is a PitpatBaseActivity; the two zero arguments turn off the
     * enter and exit transition animations.
     */
    private void openCountDown(Context context, View view) {
        if (context instanceof PitpatBaseActivity) {
            CountDownActivity.launch((PitpatBaseActivity) context, false,
                    EventTracker.getTrackParams(view));
            ((PitpatBaseActivity) getContext()).overridePendingTransition(0, 0);
        }
    }

    private void postPositionRestore() {
        // Posting queues the restore on the view's message queue, so it runs after the current
        // callback has finished.
        post(this::restorePosition);
    }

    /**
     * A null position means none is stored yet, so the view stays where layout put it.
     */
    private void restorePosition() {
        Point position = RewardCountdownManager.getInstance().getPosition();
        if (position != null) {
            setX(position.x);
            setY(position.y);
        }
    }

    /**
     * Snaps rather than clamps: an x left of the centred position goes to 0, any other x goes to
     * the right edge. Example: screen 1080 and width 200 give halfX 440 and maxX 880, so 300
     * becomes 0 and 500 becomes 880.
     */
    private float clampX(float x) {
        float minX = 0;
        float maxX = UiUtils.getScreenWidth(getContext()) - getWidth();
        float halfX = UiUtils.getScreenWidth(getContext()) / 2 - getWidth() / 2;
        if (x < halfX) {
            x = minX;
        } else {
            x = maxX;
        }
        return x;
    }

    /**
     * Splits seconds into zero-padded parts in the user's locale. Example: 3725 gives 01, 02 and
     * 05 and uses the three-part string g4; 125 gives hours 0, so g5 gets only 02 and 05.
     */
    private void setTime(int time) {
        int hours = (int) (time / 3600);
        String h = String.format(LocaleManager.getInstance().userLocale, "%02d", hours);
        String m = String.format(LocaleManager.getInstance().userLocale, "%02d", (int) ((time / 60) % 60));
        String s = String.format(LocaleManager.getInstance().userLocale, "%02d", (int) (time % 60));
        String titleText;
        if (hours > 0) {
            titleText = binding.titleText.getResources().getString(R.string.g4, h, m, s);
        } else {
            titleText = binding.titleText.getResources().getString(R.string.g5, m, s);
        }
        binding.titleText.setText(titleText);
    }

    public void applyPendingVisibility() {
        // Acts only after the countdown has stopped, and clears the pending value so it is applied
        // once.
        if (pendingVisibility != -1
                && !RewardCountdownManager.getInstance().isCountingDown()) {
            if (pendingVisibility == View.VISIBLE) {
                setVisibility(VISIBLE);
            }
            if (pendingVisibility == View.GONE) {
                setVisibility(GONE);
            }
            pendingVisibility = -1;
            postPositionRestore();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        // Hides without marking a user exit, so pendingVisibility keeps any value already held.
        onStopTime(false);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMove(int x, int y) {
        setX(x);
        setY(y);
    }

    @Override
    public void onStartTime(int startTime) {
        // When the window is gone, VISIBLE is also held as pending so applyPendingVisibility can
        // apply it again later.
        if (RewardCountdownManager.getInstance().isCountingDown()) {
            if (getWindowVisibility() == View.GONE) {
                pendingVisibility = View.VISIBLE;
            }
            setVisibility(VISIBLE);
            postPositionRestore();
        }
    }

    @Override
    public void onStopTime(boolean userExited) {
        setVisibility(GONE);
        // A user exit holds GONE as pending, so a later applyPendingVisibility keeps the badge
        // hidden.
        if (userExited) {
            pendingVisibility = View.GONE;
        }
    }

    @Override
    public void onTime(int time) {
        setTime(time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rawTouchDownX = event.getX();
                rawTouchDownY = event.getY();
                downTime = System.currentTimeMillis();
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();
                if (binding != null) binding.rootLayout.setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // x follows the finger with no limit; only y is kept between topBound and the
                // activity height minus the view height.
                int left = (int) (event.getRawX() - rawTouchDownX);
                rawY = (int) (event.getRawY() - rawTouchDownY);
                // Casts the context to Activity, so the view must sit in an Activity context.
                int bottom = UiUtils.getActivityScreenHeight((Activity) getContext()) - getHeight();
                int top = topBound;
                if (rawY < top) {
                    rawY = top;
                } else if (rawY > bottom) {
                    rawY = bottom;
                }
                int finalLeft = left;
                setX(finalLeft);
                setY(rawY);
                // The manager gets the edge-snapped x while this view keeps the raw finger x until
                // release, so other listeners see the snapped position.
                RewardCountdownManager.getInstance().updatePosition(this, (int) clampX(finalLeft), rawY);
                break;
            case MotionEvent.ACTION_UP:
                // A tap lasts under 500 ms and travels less than 50 pixels on each axis; only then
                // does performClick reach the click listener.
                if (System.currentTimeMillis() - downTime < 500
                        && Math.abs(event.getRawX() - rawDownX) < 50
                        && Math.abs(event.getRawY() - rawDownY) < 50) {
                    performClick();
                }
                // Snaps to the nearer edge after every release, whether tap or drag.
                setX(clampX(getX()));
                if (binding != null) binding.rootLayout.setPressed(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (binding != null) binding.rootLayout.setPressed(false);
                break;
        }

        // Consuming every event keeps the whole gesture in this view, so the click listener fires
        // only through the tap test on ACTION_UP.
        return true;
    }

    public void unregister() {
        RewardCountdownManager.getInstance().removeListener(this);
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
