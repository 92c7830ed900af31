package com.lorreto.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorreto.chat.util.ResourceUtils;
import com.lorreto.chat.widget.rtlviewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable row of pages (the profile photos) with a dot per page at the bottom; a tap on a page
 * reports its position.
 */
public class BannerLayout extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onBannerItemClick(int position);
    }

    private final RtlViewPager pager;
    private final LinearLayout dots;
    private final List<View> views = new ArrayList<>();
    private OnBannerItemClickListener listener;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RtlViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        dotsParams.bottomMargin = ResourceUtils.dpToPx(8f);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the pages; each view becomes one page, shown from the first. */
    public void setViews(List<View> pages) {
        views.clear();
        if (pages != null) {
            views.addAll(pages);
        }
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerItemClick(position);
                }
            });
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = views.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        int size = ResourceUtils.dpToPx(6f);
        for (int i = 0; views.size() > 1 && i < views.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            dots.addView(dot, params);
        }
        selectDot(0);
    }

    private void selectDot(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(circle);
        }
    }
}
