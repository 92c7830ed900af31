/*
 * Smoothstep 3v² − 2v³: zero slope at both ends, and 0.5 maps to 0.5.
 */
package com.lorreto.chat.widget.animtebtn;

import android.view.animation.Interpolator;

public class SmoothStepInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float v) {
        return (3.0f - 2.0f * v) * v * v;
    }
}
