/*
 * Cubic ease-in-out: inputs 0, 0.5 and 1 map to 0, 0.5 and 1.
 */
package com.lorreto.chat.widget.animtebtn;

import android.view.animation.Interpolator;

public class EaseInOutCubicInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return 0.5f * ((t=t*2.0f-1.0f)*t*t + 1.0f);
    }
}
