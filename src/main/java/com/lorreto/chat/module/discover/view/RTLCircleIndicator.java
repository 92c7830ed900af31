/*
 * Draws one banner page-indicator dot per page from the shared config: onMeasure sizes the row and
 * onDraw paints it. The selected dot uses the selected width and color. In right-to-left layouts
 * the selected index is mirrored, so the highlight counts from the right.
 */
package com.lorreto.chat.module.discover.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.lorreto.chat.util.UiUtils;
import com.youth.banner.indicator.BaseIndicator;

public class RTLCircleIndicator extends BaseIndicator {

    private int normalRadius;
    private int selectedRadius;
    /**
     * Set only in onMeasure and used as the y center of every circle, so dots of both sizes share
     * one midline.
     */
    private int maxRadius;

    public RTLCircleIndicator(Context context) {
        this(context, null);
    }

    public RTLCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RTLCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getSelectedWidth() / 2;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int count = config.getIndicatorSize();
        // With one or no page the size from super is kept, and onDraw draws nothing.
        if (count <= 1) {
            return;
        }
        final int selectedW = config.getSelectedWidth();
        final int normalW = config.getNormalWidth();
        normalRadius = normalW / 2;
        selectedRadius = selectedW / 2;
        maxRadius = Math.max(selectedRadius, normalRadius);
        // Example: 3 dots, selected width 20, normal width 10 and spacing 8 give 20 + 10*2 + 8*2 =
        // 56 wide and 20 high.
        int measureWidth = selectedW + normalW * (count - 1) + config.getIndicatorSpace() * (count - 1);
        int measureHeight = Math.max(normalW, selectedW);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        // cx is the left edge of the current dot. With the widths above and the first dot
        // selected, the centers fall at 10, 33 and 51.
        float cx = 0.0f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            float realRadius = getCurrentPosition() == i ? selectedRadius : normalRadius;
            int realWidth = getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            canvas.drawCircle(cx + realRadius, maxRadius, realRadius, mPaint);
            cx += realWidth;
            cx += config.getIndicatorSpace();
        }
    }

    // In RTL layouts the indicator index is mirrored.
    private int getCurrentPosition() {
        // Example: 5 pages with page 1 current maps to 5 - 1 - 1 = 3.
        if (UiUtils.isRtlLayout()) {
            return config.getIndicatorSize() - config.getCurrentPosition() - 1;
        } else {
            return config.getCurrentPosition();
        }
    }
}
