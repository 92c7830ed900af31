package com.lorreto.chat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.lorreto.chat.R;

/**
 * Frame layout that clips itself and its children to rounded corners (app:rflRadius, 8dp by
 * default; a radius of half the smaller side or more gives a circle).
 */
public class RoundFrameLayout extends FrameLayout {

    private float radius;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        radius = a.getDimension(R.styleable.RoundFrameLayout_rflRadius,
                8 * getResources().getDisplayMetrics().density);
        a.recycle();
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float r = Math.min(radius, Math.min(view.getWidth(), view.getHeight()) / 2f);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
            }
        });
        setClipToOutline(true);
    }
}
