/*
 * Wraps ViewPager so that, under a right-to-left default locale, the superclass receives a
 * ReversingAdapter that serves logical page n - 1 - p at physical slot p. Each public entry point
 * (setCurrentItem, getCurrentItem, getAdapter, and page listeners through ReversingListener)
 * converts positions with physical(). The reversed flag is set on each setAdapter call from the
 * locale at that moment, and the wrappers read it live, so they follow a later setAdapter.
 */
package com.lorreto.chat.widget.rtlviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * ViewPager that pages from right to left under a right-to-left locale: the first page sits on the
 * right. Callers keep logical positions everywhere (adapter, current item, page listeners); only
 * the pages' physical order is reversed.
 */
public class RtlViewPager extends ViewPager {

    /**
     * Keyed by the caller's listener so removeOnPageChangeListener can find the wrapper the
     * superclass actually holds.
     */
    private final Map<OnPageChangeListener, ReversingListener> listeners = new HashMap<>();
    /**
     * The caller's adapter, returned by getAdapter even when the superclass holds a
     * ReversingAdapter around it.
     */
    private PagerAdapter logicalAdapter;
    private boolean reversed;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static boolean isRtlLocale() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Uses super.getAdapter because the override returns the logical adapter; the old
        // wrapper's observer is detached so that adapter's changes stop notifying it.
        PagerAdapter old = super.getAdapter();
        if (old instanceof ReversingAdapter) {
            ReversingAdapter wrapper = (ReversingAdapter) old;
            wrapper.adapter.unregisterDataSetObserver(wrapper.observer);
        }
        logicalAdapter = adapter;
        // A null adapter is never reversed, so count() and physical() stay plain.
        reversed = adapter != null && isRtlLocale();
        super.setAdapter(reversed ? new ReversingAdapter(adapter) : adapter);
        if (reversed) {
            // The superclass starts on physical slot 0, which is the last logical page; with 5
            // pages this moves to slot 4, logical page 0. It calls super directly so the position
            // is not mapped twice.
            super.setCurrentItem(physical(0), false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return logicalAdapter;
    }

    private int count() {
        return logicalAdapter == null ? 0 : logicalAdapter.getCount();
    }

    /** The same mapping turns a logical position into a physical one and back. */
    private int physical(int position) {
        // Its own inverse: with 5 pages, logical 1 maps to 3 and 3 back to 1. Math.max turns
        // out-of-range results into 0, e.g. 3 pages and position 5 gives -3, then 0.
        return reversed ? Math.max(0, count() - 1 - position) : position;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(physical(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(physical(item), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        return physical(super.getCurrentItem());
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // The superclass only ever sees the wrapper, which converts positions before calling the
        // caller's listener.
        ReversingListener wrapper = new ReversingListener(listener);
        listeners.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        ReversingListener wrapper = listeners.remove(listener);
        if (wrapper != null) {
            super.removeOnPageChangeListener(wrapper);
        }
    }

    @Override
    public void clearOnPageChangeListeners() {
        // Empties the map as well, so a later remove finds no stale wrapper.
        listeners.clear();
        super.clearOnPageChangeListeners();
    }

    private class ReversingListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        ReversingListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // At offset 0 the pager rests on one physical page, which maps straight across.
            // Otherwise, with 5 pages, physical 1 at 0.3 toward 2 is reported as logical 2 at 0.7
            // toward 3.
            if (!reversed || positionOffset == 0f) {
                listener.onPageScrolled(physical(position), positionOffset, positionOffsetPixels);
            } else {
                // between physical p and p + 1 is between logical n - 2 - p and n - 1 - p
                listener.onPageScrolled(physical(position + 1), 1f - positionOffset,
                        getWidth() - positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(physical(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** Shows the logical adapter's pages in reverse order. */
    private class ReversingAdapter extends PagerAdapter {
        private final PagerAdapter adapter;
        /**
         * Passes the logical adapter's data changes on to the pager through the wrapper's own
         * notification.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        ReversingAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager asks by physical slot; physical() turns that into the logical page the
            // caller's adapter knows.
            return adapter.instantiateItem(container, physical(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, physical(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            adapter.setPrimaryItem(container, physical(position), object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            int position = adapter.getItemPosition(object);
            // POSITION_UNCHANGED and POSITION_NONE are negative and pass through unmapped; only
            // real positions are reversed.
            return position >= 0 ? physical(position) : position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return adapter.getPageTitle(physical(position));
        }

        @Override
        public float getPageWidth(int position) {
            return adapter.getPageWidth(physical(position));
        }

        @Override
        public Parcelable saveState() {
            return adapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            adapter.restoreState(state, loader);
        }
    }
}
