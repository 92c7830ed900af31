/*
 * Elastic ease-out: 2^(-10t) decay times a sine of the given period, plus 1. It starts at 0,
 * overshoots 1, then oscillates toward 1.
 */
package com.lorreto.chat.widget.animtebtn;

import android.view.animation.Interpolator;

public class ElasticOutInterpolator implements Interpolator {

    public float period;

    public ElasticOutInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin(((input - this.period / 4) * (2 * Math.PI)) / this.period) + 1);
    }
}
