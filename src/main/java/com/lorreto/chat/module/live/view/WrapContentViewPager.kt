/*
 * Sizes a right-to-left capable view pager to the tallest of its currently attached page views.
 * Every measure pass measures each child at the pager's width with an unbounded height, then
 * measures the pager again with that height fixed exactly. A listener added in both constructors
 * requests a new layout whenever a page is selected, so the height is recomputed as pages are
 * attached or removed.
 */
package com.lorreto.chat.module.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.lorreto.chat.widget.rtlviewpager.RtlViewPager

/**
 * 以子页面中最高的高度作为ViewPager高度的控件，支持从右往左布局(右往左兼容使用了RtlViewPager)
 */
class WrapContentViewPager : RtlViewPager {
    constructor (context: Context) : super(context){
        initPageListener()
    }

    constructor (context: Context, attrs:  AttributeSet?) : super(context, attrs){
        initPageListener()
    }

    private fun initPageListener(){
        addOnPageChangeListener(PageChangeListener())
    }

    inner class PageChangeListener : OnPageChangeListener{
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            requestLayout()
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first pass lets the pager lay out its page views before their heights are read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var height = 0
        val viewPagerCount = childCount
        if (viewPagerCount > 0) {
            for (j in 0 until viewPagerCount) {
                val view = getChildAt(j)
                view.measure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                val h = view.measuredHeight
                if (h > height) height = h
            }
        }
        var heightMeasureSpec = heightMeasureSpec
        // For example, pages measuring 120 and 200 px give an exact height of 200; with no
        // children the height is 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
