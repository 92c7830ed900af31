/*
 * Animates one slot-machine reel as a ListView whose adapter repeats a fixed set of items almost
 * endlessly, then lands the reel on a chosen item. setItems loads the items and waits for the
 * first layout to measure the reel. scheduleStart then begins an accelerating spin driven from
 * onDraw: each frame scrolls one step and invalidates to request the next frame. selectItem marks
 * the result; onDraw then switches to a slowing sequence with a small backward bounce, pre-scrolls
 * so that sequence ends on the target, and calls the stop listener. While the reel moves, item
 * images are re-blurred off the main thread, using the current step size as the blur amount.
 */
package com.lorreto.chat.module.show.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorreto.chat.module.show.ShowImageLoader;
import com.lorreto.chat.module.show.model.SlotItem;
import com.lorreto.chat.util.ChatUtils;
import com.lorreto.chat.util.RandomUtils;
import com.lorreto.chat.util.ResourceUtils;
import com.lorreto.chat.widget.SafeImageView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.Arrays;

public class FruitRoller extends ListView {
    private SlotItem[] fruits;
    private Bitmap[] bitmaps;
    private Bitmap[] pendingBitmaps;
    /**
     * Pixel height of one row, read from ShowImageLoader.displayCount.
     */
    private int itemHeight;
    private int halfHeight;
    private int count;
    private int selectedIndex;
    private RollerAdapter adapter;
    /**
     * Distance of the current spin, including the stopping steps queued by prepareSpin; taken
     * modulo totalLength to align the stop.
     */
    private int offset;
    private int totalLength;
    private int[] speeds;
    /**
     * Index of the next frame's entry in speeds or pendingDelays; -1 means idle, so onDraw does
     * nothing and the adapter highlights the selected item.
     */
    private int step;
    private boolean rolling;
    private boolean frozen;
    /**
     * Per-frame distances of the stopping phase; null while accelerating or cruising.
     */
    private int[] pendingDelays;
    private boolean loading;
    /**
     * Incremented on every bulk reload so results of older loads can be recognised and dropped.
     */
    private int loadId;
    private int lastScroll;
    private String label;
    /**
     * Index the spin must stop on; -1 makes prepareSpin pick one at random.
     */
    private int targetIndex;
    private SlotItem pendingItem;
    private OnStopListener stopListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public FruitRoller(Context context) {
        this(context, null);
    }

    public FruitRoller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FruitRoller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = ShowImageLoader.displayCount;
        step = -1;
        frozen = false;
        layoutListener = new LayoutListener();
        setWillNotDraw(false);
        setStackFromBottom(true);
        adapter = new RollerAdapter();
        setAdapter(adapter);
    }

    private void reloadBitmaps(int scroll) {
        // Throttles reloads: a zero scroll (reel stopped, sharp images) always reloads, otherwise
        // only when no load is running and the step size changed by at least 30 px since the last
        // load.
        if ((scroll == 0) || (!loading && Math.abs(scroll - lastScroll) >= 30)) {
            // lastScroll also sets the blur amount for single-item reloads.
            lastScroll = scroll;
            loading = true;
            final int id = ++loadId;
            final int blur = scroll;
            final Bitmap[] loaded = new Bitmap[count];
            ChatUtils.subscribeIoThenMainLegacy(Observable.just("").map(new Function<String, String>() {
                @Override
                public String apply(String o) throws Throwable {
                    for (int i = 0; i < loaded.length; i++) {
                        loaded[i] = ShowImageLoader.blurBitmap(fruits[i].avatar, blur, false);
                    }
                    return o;
                }
            }), new Consumer<String>() {
                @Override
                public void accept(String o) throws Throwable {
                    onBitmapsLoaded(o);
                }

                public void onBitmapsLoaded(String result) throws Throwable {
                    // A newer load has started, so these blurred bitmaps are stale and must not
                    // overwrite its results.
                    if (id != loadId) {
                        return;
                    }
                    System.arraycopy(loaded, 0, bitmaps, 0, loaded.length);
                    adapter.notifyDataSetChanged();
                    loading = false;
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable o) throws Throwable {
                    onError(o);
                }

                public void onError(Throwable error) throws Throwable {
                    error.printStackTrace();
                    // Only the latest load may clear the flag, or a stale failure would unblock
                    // throttling while a newer load still runs.
                    if (id == loadId) {
                        loading = false;
                    }
                }
            });
        }
    }


    /**
     * Replaces one item and blurs its image with the blur amount of the last bulk reload, so it
     * matches the rest of the reel mid-spin.
     */
    private void reloadBitmap(SlotItem item, final int index) {
        if (fruits != null) {
            fruits[index] = item;
            ChatUtils.subscribeIoThenMainLegacy(
                    Observable.just("")
                            .map(new Function<String, String>() {
                                @Override
                                public String apply(String o) throws Throwable {
                                    pendingBitmaps[index] = ShowImageLoader.blurBitmap(fruits[index].avatar, lastScroll, false);
                                    return o;
                                }
                            }),
                    new Consumer<String>() {
                        @Override
                        public void accept(String o) throws Throwable {
                            onBitmapLoaded(o);
                        }

                        public void onBitmapLoaded(String result) throws Throwable {
                            bitmaps[index] = pendingBitmaps[index];
                            adapter.notifyDataSetChanged();
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable o) throws Throwable {
                            onError(o);
                        }

                        public void onError(Throwable error) throws Throwable {
                            error.printStackTrace();
                        }
                    });

        }
    }


    public void setItems(SlotItem[] items, OnStopListener listener, String label) {
        this.label = label;
        stopListener = listener;
        count = items.length;
        // Starts on the second-to-last item; selectItem(null) keeps this index as the target.
        selectedIndex = count - 1 - 1;
        fruits = items;
        bitmaps = new Bitmap[count];
        pendingBitmaps = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            bitmaps[i] = fruits[i].avatar;
        }
        adapter.notifyDataSetChanged();
        // Measuring waits for layout because halfHeight and totalLength need the view height; the
        // listener removes itself after one run.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void invalidate() {
        if (!frozen) {
            super.invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Idle: returning without invalidating stops the frame loop until resetState restarts it.
        if (step < 0) {
            return;
        }

        if (pendingDelays != null) {
            rollBy(pendingDelays[step++], true);
            invalidate();
            // Stopping sequence finished: the reel is idle, images are reloaded without blur, and
            // the listener is told.
            if (step == pendingDelays.length) {
                step = -1;
                rolling = false;
                reloadBitmaps(0);
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        } else if (rolling && (step == speeds.length - 1)) {
            prepareSpin();
            invalidate();
        } else {
            rollBy(speeds[step], true);
            invalidate();
            offset += speeds[step];
            // Holding step at the last index keeps the reel cruising at the top speed until
            // selectItem sets rolling.
            if (step < speeds.length - 1) {
                step++;
            }
        }
    }

    private void prepareSpin() {
        step = 0;
        if (targetIndex == -1) {
            targetIndex = RandomUtils.nextInt(count);
            if (pendingItem != null && pendingItem.avatar != null) {
                reloadBitmap(pendingItem, targetIndex);
            }
        }
        // Despite the names, middle runs first (slow down to 1 px per frame) and start runs last
        // (10 frames rolling back 10, 9 … 1 px, a bounce).
        int[] start = buildDeceleration(10, 20);
        int[] middle = buildEaseOut(100 + RandomUtils.nextInt(50), halfHeight);

        pendingDelays = new int[start.length + middle.length];
        int index = 0;
        for (int d : middle) {
            pendingDelays[index++] = d;
            offset += d;
        }
        for (int d : start) {
            pendingDelays[index++] = d;
            offset += d;
        }

        if (totalLength != 0) {
            // scroll ahead so that the spin ends on the target item
            int reminder = offset % totalLength;
            int delta = totalLength - reminder;
            delta += (selectedIndex + count) * itemHeight;
            delta -= (targetIndex) * itemHeight;
            selectedIndex = targetIndex;

            // AbsListView clamps a single scroll to about one view height, so the jump is done in
            // steps of at most half the height.
            while (delta > halfHeight) {
                rollBy(halfHeight, false);
                delta -= halfHeight;
            }
            rollBy(delta, false);
        }
    }

    private void rollBy(int distance, boolean reload) {
        if (reload) {
            reloadBitmaps(Math.abs(distance));
        }
        // The list is scrolled by the negated distance; the bitmaps reload first so the blur
        // matches this step's speed.
        scrollListBy(-distance);
    }

    public void scheduleStart() {
        // A random delay of up to 299 ms keeps several reels started together from moving in
        // lockstep.
        int random = RandomUtils.nextInt(300);
        postDelayed(this::resetState, random);
    }

    private void resetState() {
        step = 0;
        offset = 0;
        // Top speed is capped at half the view height per frame.
        speeds = buildAcceleration(100, halfHeight);
        pendingDelays = null;
        invalidate();
    }

    public void selectItem(SlotItem slotItem) {
        this.pendingItem = slotItem;
        this.rolling = true;
        // Stays -1 when no item has the same name; prepareSpin then picks a random row and puts
        // pendingItem's image there.
        targetIndex = -1;
        if (slotItem != null) {
            for (int i = 0; i < fruits.length; i++) {
                String name = fruits[i].name;
                if (TextUtils.equals(fruits[i].name, slotItem.name)) {
                    targetIndex = i;
                    break;
                }
            }
        } else {
            targetIndex = selectedIndex;
        }
    }

    public void updateItem(SlotItem slotItem) {
        if (slotItem != null) {
            int slotIndex = -1;
            for (int i = 0; i < count; i++) {
                if (TextUtils.equals(fruits[i].name, slotItem.name)) {
                    slotIndex = i;
                    break;
                }
            }
            // Puts the new item in the selected row; if its name already exists elsewhere, that
            // row receives the previously selected item instead. Bitmaps are reset to the
            // unblurred avatars.
            if (slotIndex == -1) {
                fruits[selectedIndex] = slotItem;
            } else {
                fruits[slotIndex] = fruits[selectedIndex];
                fruits[selectedIndex] = slotItem;
            }
            for (int i = 0; i < count; i++) {
                bitmaps[i] = fruits[i].avatar;
            }
            adapter.notifyDataSetChanged();
        }
    }

    public static int[] buildAcceleration(int length, int limit) {
        int[] speeds = new int[length];
        Arrays.fill(speeds, limit);
        for (int i = 0; i < speeds.length; i++) {
            // With limit 200 this gives 1, 1, 1, 1, 2 … 194 at i = 44; i = 45 gives 203, so the
            // loop stops and the rest stays at 200.
            int speed = (i * i) / 10 + 1;
            if (speed > limit) {
                break;
            }
            speeds[i] = speed;
        }
        return speeds;
    }

    public static int[] buildDeceleration(int length, int limit) {
        int[] speeds = new int[length];
        Arrays.fill(speeds, -limit);
        for (int i = speeds.length - 1, j = 0; i >= 0; i--, j++) {
            // Filled from the end: with length 10 and limit 20 the result is -10, -9 … -1, so the
            // limit is never reached.
            int speed = -(j + 1);
            if (speed < -limit) {
                break;
            }
            speeds[i] = speed;
        }
        return speeds;
    }

    public static int[] buildEaseOut(int length, int limit) {
        int[] speeds = new int[length];
        Arrays.fill(speeds, limit);
        int last = length - 1;
        for (int i = speeds.length - 1; i >= 0; i--) {
            // Ramps down towards the end: the last entry is 1, and with limit 300 the 123 last
            // entries rise as d²/50 + 1 while earlier ones stay at 300.
            int speed = (last - i) * (last - i) / 50 + 1;
            if (speed > limit) {
                break;
            }
            speeds[i] = speed;
        }
        return speeds;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every touch so the user cannot scroll the reel.
        return true;
    }

    public interface OnStopListener {
        void onStop();
    }

    public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            halfHeight = getHeight() / 2;
            totalLength = count * itemHeight;
            // Example: itemHeight 200 and height 500 give 100, so the reel rolls 50 px.
            int initialOffset = itemHeight * 3 - getHeight();
            rollBy(initialOffset / 2, false);
        }
    }

    public class RollerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (count == 0) {
                return 0;
            }
            // Largest multiple of count not above Integer.MAX_VALUE, so position % count cycles
            // evenly and the last position maps to item count-1.
            return Integer.MAX_VALUE - (Integer.MAX_VALUE % count);
        }

        @Override
        public Object getItem(int position) {
            return bitmaps[position % count];
        }

        @Override
        public long getItemId(int position) {
            if (count == 0) {
                return 0;
            }
            return position % count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        itemHeight);
                SafeImageView image = new SafeImageView(getContext());
                image.setLayoutParams(params);
                holder = new ViewHolder(image);
                image.setPadding(0, ResourceUtils.dpToPx(3.0F), 0, ResourceUtils.dpToPx(3.0F));
                image.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Bitmap newBitmap = (Bitmap) getItem(position);
            holder.image.setImageBitmap(newBitmap);
            float alpha = 0.5f;
            // Only the selected item is fully opaque, and only while the reel is idle.
            if ((step < 0) && ((position % count) == selectedIndex)) {
                alpha = 1.0f;
            }
            holder.image.setAlpha(alpha);
            return holder.image;
        }

        public class ViewHolder {
            public ImageView image;

            public ViewHolder(ImageView image) {
                this.image = image;
            }
        }
    }
}
