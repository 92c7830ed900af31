/*
 * Keeps a row of equal-width tab labels in step with a ViewPager. setViewPager rebuilds the labels
 * from the adapter's page titles and registers this view as the pager's page listener.
 * onPageScrolled then stores the pager's page and fraction and asks for a redraw, onDraw slides
 * the underline from that label toward the next, and onPageSelected recolours the labels and
 * scrolls the row to centre the chosen one. Tab clicks read the viewPager field when tapped.
 */
package com.lorreto.chat.widget.customtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrollable row of tab titles for a ViewPager, one per page (the adapter's page titles), with an
 * underline that follows the pager while it scrolls. Tapping a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = Color.BLACK;
    private static final int NORMAL_COLOR = Color.GRAY;

    /**
     * Holds one TextView per page, in page order; updateSelection casts every child to TextView,
     * so nothing else may be added here.
     */
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager viewPager;
    /**
     * Page the pager rests on or leaves, and how far (0 up to 1) it has moved toward the next one;
     * onDraw reads both.
     */
    private int scrollPosition;
    private float scrollOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the scroll view's width, so a few weight-1 tabs share
        // the whole row instead of bunching at the left.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline would never be painted.
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Three density-independent pixels, e.g. 9 px at density 3.
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** Builds one tab per page of the pager's adapter and follows the pager from then on. */
    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so its scrolling no longer moves this underline.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        tabStrip.removeAllViews();
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(this);
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives zero tabs, and the loop below never touches the null
        // adapter.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Zero width with weight 1 gives every tab an equal share of the strip's width.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts the underline on the pager's current page with no offset.
        scrollPosition = pager.getCurrentItem();
        scrollOffset = 0f;
        updateSelection(scrollPosition);
    }

    private void updateSelection(int selected) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setSelected(i == selected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateSelection(position);
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with tab left 300, tab width 100 and view width 400 this scrolls to
            // 300 - 150 = 150.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabStrip.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabStrip.getChildAt(scrollPosition + 1);
        // Interpolates toward the next tab: left 0, next left 100, offset 0.25 puts the left edge
        // at 25.
        if (next != null && scrollOffset > 0f) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
