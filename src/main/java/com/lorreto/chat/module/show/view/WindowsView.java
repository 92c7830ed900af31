/*
 * Runs three anchor slots side by side, each with a player binding, an upper avatar view and one
 * entry in every per-slot array, all sharing the index 0 to 2. Anchor data is stored with
 * setAnchorItems or setAnchorItem, and showAnchor then either shows the avatar and info (when
 * UserCenter.isVip() is true) or starts the slot's LivePlayerView through startPlayer.
 * PlayerCallback.onPrepared starts the TimeoutHandler's one-second ticks. The ticks, playback
 * completion and errors all lead to advanceItem, which stops the slot and may retry it as a video.
 * The stopped flag blocks showAnchor and finishItem: pause sets it, and resume and
 * playIntroAnimation clear it.
 */
package com.lorreto.chat.module.show.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.lorreto.chat.R;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.model.anchor.AnchorInfo;
import com.lorreto.chat.data.model.match.MatchAnchorItem;
import com.lorreto.chat.databinding.VideoPlayerBinding;
import com.lorreto.chat.databinding.WindowsPanelBinding;
import com.lorreto.chat.module.faceu.player.LivePlayProListener;
import com.lorreto.chat.module.faceu.player.LivePlayerView;
import com.lorreto.chat.module.show.ShowImageLoader;
import com.lorreto.chat.module.show.model.SlotItem;
import com.lorreto.chat.util.AppLog;
import com.lorreto.chat.util.DateUtils;
import com.lorreto.chat.util.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Windows层视图，控制3个播放器的显示和刷新
 * 核心功能：管理3个视频窗口（窗一/窗二/窗三），展示主播信息
 */
public class WindowsView extends FrameLayout {

    /**
     * Field initializers run in declaration order before the constructor body, so binding is
     * already inflated and attached to this view when the arrays below read its children.
     */
    public WindowsPanelBinding binding = WindowsPanelBinding.inflate(LayoutInflater.from(getContext()), this, true);
    /**
     * The order here fixes the slot index: first is 0, second is 1 and third is 2, matching
     * itemViews and every other per-slot array.
     */
    public VideoPlayerBinding[] itemBindings = {binding.itemFirst, binding.itemSecond, binding.itemThird};
    /**
     * Filled only by startPlayer, so it stays null for a slot that has never played; finishItem
     * and onPrepared check for null before use.
     */
    public View[] overlayViews = new View[3];        // 播放器所在的View
    public View[] itemViews = {binding.avatarFirst, binding.avatarSecond, binding.avatarThird};                // Windows层upper视图数组（3个窗口的View）
    public LivePlayerView[] players = new LivePlayerView[itemBindings.length];
    /**
     * The handler reaches this view only through a WeakReference, so pending tick messages do not
     * keep the view reachable.
     */
    public TimeoutHandler timeoutHandler = new TimeoutHandler(this);
    /**
     * Set false when a player starts and true in onPrepared; advanceItem reads it to tell a live
     * stream that never became ready from one that did.
     */
    public boolean[] playerReady = new boolean[3];
    public boolean stopped = false;
    /**
     * Holds 0 when the slot is not playing; stopItem treats any value of 0 or less as already
     * stopped.
     */
    public long[] startTimes = new long[3];
    public int[] elapsedSeconds = new int[3];
    /**
     * Holds the URL each slot is playing, so containsVideo can keep one URL from running in two
     * slots at once; finishAll and advanceItem clear entries.
     */
    public String[] currentVideos = new String[3];
    public String[] currentTypes = new String[3];
    public SlotItem[] anchorItems = new SlotItem[3];
    public WindowsListener listener;

    // 布局完成监听
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener();

    public WindowsView(Context context) {
        this(context, null);
    }

    public WindowsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Avatar clicks pass true and card clicks pass false, and both go through
        // notifyAnchorClick for the same slot index.
        binding.avatarFirst.setOnClickListener(this::onFirstItemAccept);
        binding.avatarSecond.setOnClickListener(this::onSecondItemAccept);
        binding.avatarThird.setOnClickListener(this::onThirdItemAccept);
        binding.cardFirst.setOnClickListener(this::onFirstItemNext);
        binding.cardSecond.setOnClickListener(this::onSecondItemNext);
        binding.cardThird.setOnClickListener(this::onThirdItemNext);
    }

    /**
     * Animations are cleared first so each fade starts from the view's settled state; only views
     * that are currently VISIBLE get the fade-out.
     */
    public void hideAll() {
        clearAnimations();
        for (int i = 0; i < 3; i++) {
            fadeOutView(itemBindings[i].getRoot());
            fadeOutView(itemViews[i]);
        }
    }

    /**
     * Pauses the three bound players directly, so it works before startPlayer has filled the
     * players array; timers, URLs and the stopped flag are left unchanged.
     */
    public void pauseAll() {
        if (binding != null) {
            binding.itemFirst.player.pause();
            binding.itemSecond.player.pause();
            binding.itemThird.player.pause();
        }
    }

    /**
     * Clears stopped, stops every slot and clears the URL cache, then posts refreshItems to the
     * message queue so the ended state is applied on a later UI pass.
     */
    public void resume() {
        stopped = false;
        finishAll();
        clearAnimations();
        post(WindowsView.this::refreshItems);
    }

    private void refreshItems() {
        for (int i = 0; i < 3; i++) {
            showEndedState(itemBindings[i]);
            fadeOutView(itemViews[i]);
        }
    }

    public void setListener(WindowsListener listener) {
        this.listener = listener;
    }

    // ===================== 公共控制方法 =====================
    public void pause() {
        stopped = true;
        finishAll();
        hideAll();
    }

    public void finishAll() {
        for (int i = 0; i < 3; i++) {
            // Each stopItem call returns early for a slot that never started, so this is harmless
            // for idle slots.
            stopItem(i, "manual_finish");
        }
        // 清空视频源缓存
        Arrays.fill(currentVideos, null);
    }

    public void playIntroAnimation() {
        // showAnchor returns at once while stopped, so the flag is cleared before the animation
        // ends and calls it.
        stopped = false;
        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(400L);
        // One repeat in REVERSE mode fades the spacer in over 400 ms and back out over 400 ms,
        // which gives about 800 ms before onAnimationEnd fills all three slots.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                binding.spacer.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.spacer.setVisibility(INVISIBLE);
                for (int i = 0; i < 3; i++) {
                    showAnchor(i, true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.spacer.startAnimation(animation);
    }

    /**
     * 设置主播数据（初始化）
     *
     * @param items 主播Slot数据数组
     */
    public void setAnchorItems(SlotItem[] items) {
        // Stores the caller's array reference, so later setAnchorItem writes also change that
        // array; nothing is shown until showAnchor runs.
        this.anchorItems = items;
    }

    /**
     * 设置单个窗口的主播数据，并显示
     *
     * @param items 主播Slot数据数组
     * @param index 窗口索引（0/1/2）
     */
    public void setAnchorItem(SlotItem[] items, int index) {
        // index must be 0 to 2 and items must be at least index+1 long, or array access throws;
        // the slot is then shown with isNext true, so a live attempt is made first.
        this.anchorItems[index] = items[index];
        showAnchor(index, true);
    }

    // ===================== 内部逻辑方法 =====================

    /** 点击窗一上层视图 */
    private void onFirstItemAccept(View v) {
        notifyAnchorClick(0, true);
    }

    /** 点击窗二上层视图 */
    private void onSecondItemAccept(View v) {
        notifyAnchorClick(1, true);
    }

    /** 点击窗三上层视图 */
    private void onThirdItemAccept(View v) {
        notifyAnchorClick(2, true);
    }

    /** 点击窗一卡片 */
    private void onFirstItemNext(View v) {
        notifyAnchorClick(0, false);
    }

    /** 点击窗二卡片 */
    private void onSecondItemNext(View v) {
        notifyAnchorClick(1, false);
    }

    /** 点击窗三卡片 */
    private void onThirdItemNext(View v) {
        notifyAnchorClick(2, false);
    }

    /** 清空所有子View的动画 */
    private void clearAnimations() {
        binding.spacer.clearAnimation();
        for (int i = 0; i < 3; i++) {
            itemBindings[i].getRoot().clearAnimation();
            itemViews[i].clearAnimation();
        }
    }

    /** 通知监听器主播被点击 */
    private void notifyAnchorClick(int index, boolean fromAvatar) {
        // A click counts only while the upper view is VISIBLE, meaning animateItemIn has started
        // and the fade-out has not finished; an empty slot is ignored.
        if (itemViews[index].getVisibility() == View.VISIBLE) {
            if (anchorItems[index] != null) {
                AnchorInfo anchor = anchorItems[index].anchor.getAnchorInfo();
                if (listener != null) {
                    listener.onAnchorClicked(anchor);
                }
            }
        }
    }

    /** VIP2模式下隐藏主播信息区域 */
    private void hideSecondaryInfo(VideoPlayerBinding item) {
        // Every state method calls this last, so when isVip() is true the root and group stay GONE
        // whatever the method set before.
        if (UserCenter.isVip()) {
            item.root.setVisibility(GONE);
            item.group.setVisibility(GONE);
        }
    }

    /** 淡出单个View */
    private void fadeOutView(View view) {
        // The view is set to INVISIBLE, not GONE, at the end of the fade, so it keeps its layout
        // space.
        if (view.getVisibility() == VISIBLE) {
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(500);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(fadeOut);
        }
    }

    /** 检查当前播放窗口中是否包含指定视频 */
    private boolean containsVideo(String videoUrl) {
        for (String video : currentVideos) {
            // TextUtils.equals treats two nulls as equal, but showAnchor only calls this with a
            // non-empty URL, so empty slots never match.
            if (TextUtils.equals(video, videoUrl)) {
                return true;
            }
        }
        return false;
    }

    /** 结束播放项（隐藏覆盖层，触发回调） */
    private void finishItem(int index, String exitType) {
        // While stopped, the overlay is left as it is and the listener is not told.
        if (this.stopped) {
            return;
        }
        if (overlayViews[index] != null) {
            overlayViews[index].setVisibility(GONE);
        }
        if (listener != null) {
            listener.onItemFinished(index, exitType);
        }
    }

    /** 前进到下一个视频（超时/播放完成/出错时调用） */
    private void advanceItem(int index, String logTag, boolean isLive) {
        // stopItem runs first because it needs startTimes and the pending tick messages before
        // they are reset; the URL is then cleared so the retry below is not rejected by
        // containsVideo.
        stopItem(index, logTag);
        showWaitingState(itemBindings[index]);
        fadeOutView(itemViews[index]);
        currentVideos[index] = null;

        // 直播未准备就绪且有视频时，改为播放视频；否则VIP2模式下结束该窗口
        boolean hasNextVideo = isLive && !playerReady[index] && anchorItems[index] != null
                && anchorItems[index].anchor != null
                && !TextUtils.isEmpty(anchorItems[index].anchor.getAnchorInfo().getOnCamVideo());
        if (hasNextVideo) {
            showAnchor(index, false);
        } else if (UserCenter.isVip()) {
            finishItem(index, "next");
        }
    }

    /**
     * 播放/显示主播视频或直播
     *
     * @param index 窗口索引
     * @param isNext true=以直播方式播放；false=以视频方式播放
     */
    private void showAnchor(int index, boolean isNext) {
        if (stopped) {
            return;
        }
        SlotItem slotItem = anchorItems[index];
        // Clearing the entry makes later clicks and stopItem ignore this slot until new data
        // arrives.
        if (slotItem == null || slotItem.anchor == null) {
            anchorItems[index] = null;
            showIdleState(itemBindings[index]);
            return;
        }
        AnchorInfo targetAnchor = slotItem.anchor.getAnchorInfo();
        AppLog.Logger.log("WindowsView", "Anchor Info: " + targetAnchor.getAvatar());
        // On this branch no player is started and startTimes stays 0, so no timeout ticks ever run
        // for the slot.
        if (UserCenter.isVip()) {
            // VIP2模式：不播放视频，显示头像+直播状态
            if (slotItem.avatar != null) {
                itemBindings[index].cover.setImageBitmap(slotItem.avatar);
                itemBindings[index].cover.setEnabled(true);
            }
            showLiveState(itemBindings[index]);
            bindAnchorInfo(targetAnchor, itemBindings[index]);
            animateItemIn(index);
        } else {
            // 非VIP2模式：播放视频或直播
            String videoUrl = targetAnchor.getOnCamVideo();
            boolean isLive = isNext;

            // isLive ends up true only when isNext is true and the URL is non-empty.
            if (isNext && TextUtils.isEmpty(targetAnchor.getOnCamVideo())) {
                isLive = false;
            }

            // 如果有视频且当前窗口没有重复播放该视频，开始播放
            if (!TextUtils.isEmpty(videoUrl) && !containsVideo(videoUrl)) {
                currentVideos[index] = videoUrl;
                currentTypes[index] = isLive ? "live" : "video";
                if (slotItem.avatar != null) {
                    itemBindings[index].cover.setImageBitmap(slotItem.avatar);
                    itemBindings[index].cover.setEnabled(true);
                }
                startPlayer(index, slotItem.anchor, isLive);
                // The avatar view is not animated here; onPrepared animates it once the player is
                // ready.
                showLiveState(itemBindings[index]);
                bindAnchorInfo(targetAnchor, itemBindings[index]);
            } else {
                // 无视频可播，显示主播信息
                bindAnchorInfo(targetAnchor, itemBindings[index]);
                animateItemIn(index);
            }
        }
    }

    /** 启动播放器 */
    private void startPlayer(int index, MatchAnchorItem anchor, boolean isLive) {
        // Resets the slot's timing and readiness before play, because a callback from this play
        // reads them; both live and video use the same player view, and only the callback records
        // which kind it is.
        startTimes[index] = System.currentTimeMillis();
        elapsedSeconds[index] = 0;
        playerReady[index] = false;
        overlayViews[index] = isLive ? itemBindings[index].player : itemBindings[index].player;
        players[index] = isLive ? itemBindings[index].player : itemBindings[index].player;
        players[index].play(anchor.getAnchorInfo().getOnCamVideo(), new PlayerCallback(index, isLive));
    }

    /** 绑定主播信息（昵称/年龄/性别/地区） */
    private void bindAnchorInfo(AnchorInfo anchor, VideoPlayerBinding item) {
        if (anchor != null) {
            item.group.setVisibility(VISIBLE);
            item.author.setText(anchor.getUserName());
            // An age of 0 or less hides the label; gender 2 picks the xt background and any other
            // value picks xs.
            int age = DateUtils.getAgeInYears(anchor.getBirthday());
            if (age <= 0) {
                item.title.setVisibility(GONE);
            } else {
                item.title.setVisibility(VISIBLE);
                item.title.setBackgroundResource(anchor.getGender() == 2 ? R.drawable.xt : R.drawable.xs);
                item.title.setText(String.valueOf(age));
            }
            item.shareCount.setText(anchor.getCountry());
        } else {
            item.group.setVisibility(GONE);
        }
    }

    /** 入场动画（上移+渐显） */
    private void animateItemIn(final int index) {
        // Moves from 20dp below to 13dp above the layout position. The overshoot interpolator
        // applies to the slide only because the set does not share interpolators, and fillAfter
        // keeps the final offset and full alpha.
        TranslateAnimation slideUp = new TranslateAnimation(0.0F, 0.0F, ResourceUtils.dpToPx(20.0F), -ResourceUtils.dpToPx(13.0F));
        slideUp.setInterpolator(new OvershootInterpolator(1.0F));

        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);

        AnimationSet animSet = new AnimationSet(false);
        // The duration set on the AnimationSet applies to both child animations, so slide and fade
        // each take 500 ms.
        animSet.setDuration(500);
        animSet.setFillAfter(true);
        animSet.addAnimation(slideUp);
        animSet.addAnimation(fadeIn);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility turns VISIBLE when the animation starts, which is also when
                // notifyAnchorClick begins accepting clicks for this slot.
                itemViews[index].setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        itemViews[index].startAnimation(animSet);
    }

    /** 显示等待状态（加载中） */
    private void showWaitingState(VideoPlayerBinding slot) {
        // Waiting state: the loading shimmer and close button appear only when VIP; in every case
        // the player and video views are hidden.
        slot.root.setEnabled(true);
        if (UserCenter.isVip()) {
            slot.loading.setVisibility(View.VISIBLE);
            slot.shimmer.startShimmer();
            slot.closeButton.setVisibility(View.VISIBLE);
        } else {
            slot.shimmer.stopShimmer();
            slot.loading.setVisibility(View.GONE);
            slot.closeButton.setVisibility(View.GONE);
        }
        slot.status.setText(R.string.m5);
        slot.playButton.setVisibility(View.GONE);
        slot.group.setVisibility(View.GONE);
        slot.video.setVisibility(GONE);
        slot.player.setVisibility(GONE);
        hideSecondaryInfo(slot);
        fadeInView(slot.getRoot());
    }

    /** 显示直播状态 */
    private void showLiveState(VideoPlayerBinding slot) {
        // The player view's visibility is not touched here; onPrepared makes the overlay visible.
        slot.root.setEnabled(true);
        slot.loading.setVisibility(View.VISIBLE);
        slot.shimmer.startShimmer();
        slot.status.setText(R.string.m6);
        slot.closeButton.setVisibility(View.GONE);
        slot.playButton.setVisibility(View.GONE);
        slot.group.setVisibility(View.VISIBLE);
        hideSecondaryInfo(slot);
        fadeInView(slot.getRoot());
    }

    /** 显示空闲状态（无主播） */
    private void showIdleState(VideoPlayerBinding slot) {
        slot.root.setEnabled(true);
        slot.shimmer.stopShimmer();
        slot.loading.setVisibility(View.GONE);
        slot.status.setText(R.string.m7);
        slot.closeButton.setVisibility(View.GONE);
        slot.playButton.setVisibility(View.GONE);
        slot.group.setVisibility(View.GONE);
        slot.video.setVisibility(View.GONE);
        slot.player.setVisibility(View.GONE);
        hideSecondaryInfo(slot);
        fadeInView(slot.getRoot());
    }

    /** 显示已结束状态 */
    private void showEndedState(VideoPlayerBinding slot) {
        // Ended state disables the root and shows the play button; loading and close button keep
        // whatever state they had.
        slot.root.setEnabled(false);
        slot.shimmer.stopShimmer();
        slot.playButton.setVisibility(View.VISIBLE);
        slot.group.setVisibility(View.GONE);
        hideSecondaryInfo(slot);
        fadeInView(slot.getRoot());
    }

    /** 淡入View */
    private void fadeInView(View view) {
        // Sets VISIBLE at once and fades alpha from 0 to 1; a view that is already visible is left
        // alone and not animated.
        if (view.getVisibility() != VISIBLE) {
            view.setVisibility(VISIBLE);
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(500);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(fadeIn);
        }
    }

    /** 停止指定窗口（记录时长） */
    private void stopItem(int index, String logTag) {
        // Returns for a slot that never started or was already stopped, which makes repeated calls
        // harmless.
        if (this.startTimes[index] <= 0 || anchorItems[index] == null) {
            return;
        }
        // Keeps the value onPrepared computed; it is measured here only if the player never got
        // ready. For example, stopping 3.7 s after start without prepare gives 3.
        if (elapsedSeconds[index] == 0) {
            elapsedSeconds[index] = (int) ((System.currentTimeMillis() - startTimes[index]) / 1000);
        }
        startTimes[index] = 0L;
        MatchAnchorItem anchor = anchorItems[index].anchor;
        // Resets the tick count and drops pending ticks whose what equals this slot index, so no
        // timeout fires after the stop.
        timeoutHandler.counts[index] = 0;
        timeoutHandler.removeMessages(index);
        if (players[index] != null) {
            players[index].stop();
        }
    }

    // ===================== 回调接口和内部类 =====================
    /** Windows层事件回调接口 */
    public interface WindowsListener {
        /** 某个窗口播放结束 */
        void onItemFinished(int index, String exitType);

        /** 主播被点击 */
        void onAnchorClicked(AnchorInfo anchor);

        /** 开始播放某个窗口 */
        void onPlaybackStarted(AnchorInfo anchor);
    }

    /** 超时处理器 — 控制每个窗口播放的倒计时 */
    public static class TimeoutHandler extends Handler {
        public WeakReference<WindowsView> viewRef;
        /**
         * Counts ticks since onPrepared; the first tick is sent at once, not after a second.
         */
        public int[] counts = new int[3];           // 每个窗口的已播放秒数
        public boolean[] liveFlags = new boolean[3]; // 每个窗口是否为直播

        public TimeoutHandler(WindowsView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
    public void handleMessage(Message msg) {
            // Each slot runs its own message chain, with the slot index carried in msg.what.
            int index = msg.what;
            // A displayCount of 0 or less turns the timeout off, and ticks keep coming every
            // second. With displayCount 5, ticks arrive at about 0, 1, 2, 3 and 4 s after prepare,
            // and the fifth one advances the slot.
            if (ShowImageLoader.displayCount > 0) {
                counts[index] = counts[index] + 1;
                if (counts[index] >= ShowImageLoader.displayCount) {
                    WindowsView view = viewRef.get();
                    // If the view has been collected, the chain ends without advancing the slot.
                    if (view != null) {
                        view.advanceItem(index, "timeout", liveFlags[index]);
                    }
                    return;
                }
            }
            sendEmptyMessageDelayed(index, 1000L);
        }
    }

    /** 布局完成监听 — 计算昵称最大宽度、设置分隔区高度 */
    public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // Removed on the first call so it runs once, when widths have been measured.
            WindowsView.this.binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            // The first slot's width minus 35dp caps the author name width in all three slots.
            int padding = WindowsView.this.binding.itemFirst.getRoot().getWidth() - ResourceUtils.dpToPx(35.0F);
            for (VideoPlayerBinding bindingItem : WindowsView.this.itemBindings) {
                bindingItem.author.setMaxWidth(padding);
                bindingItem.root.setEnabled(false);
            }
            // Divider height is 20dp plus ShowImageLoader.itemHeight, in pixels.
            WindowsView.this.binding.divider.getLayoutParams().height = ResourceUtils.dpToPx(20.0F) + ShowImageLoader.itemHeight;
        }
    }

    /** 播放器状态回调 — 播放准备/结束/错误 */
    public class PlayerCallback implements LivePlayProListener {
        private int index;    // 窗口索引
        private boolean live;    // 是否直播
        public PlayerCallback(int index, boolean isLive) {
            this.index = index;
            this.live = isLive;
        }

        /** 播放器准备就绪，开始显示 */
        @Override
    public void onPrepared() {
            playerReady[index] = true;
            // The added 1 keeps the value non-zero even when prepare takes less than a second, so
            // stopItem does not recompute it; for example, prepare after 0.4 s gives 1.
            elapsedSeconds[index] = (int) ((System.currentTimeMillis() - startTimes[index]) / 1000) + 1;
            if (overlayViews[index] != null) {
                overlayViews[index].setVisibility(VISIBLE);
            }
            itemBindings[index].root.setEnabled(false);
            itemBindings[index].cover.setEnabled(false);
            animateItemIn(index);
            timeoutHandler.liveFlags[index] = live;
            timeoutHandler.counts[index] = 0;
            // Removing pending ticks before sending a new one keeps a single tick chain per slot.
            timeoutHandler.removeMessages(index);
            timeoutHandler.sendEmptyMessage(index);
            if (listener != null) {
                listener.onPlaybackStarted(anchorItems[index].anchor.getAnchorInfo());
            }
        }

        /** 播放完成 */
        @Override
    public void onCompletion() {
            // Completion passes an empty log tag; onError passes the player's error message in its
            // place.
            advanceItem(index, "", live);
        }

        /** 播放出错 */
        @Override
    public void onError(String errMsg) {
            advanceItem(index, errMsg, live);
        }
    }
}
