package com.lorreto.chat.widget.circulareveal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root container for circular-reveal animations of its children. Since API 21 the framework's
 * ViewAnimationUtils.createCircularReveal clips the revealed child itself, so this layout needs no
 * clipping of its own.
 */
public class RevealFrameLayout extends FrameLayout {

    public RevealFrameLayout(Context context) {
        super(context);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
