// Stand-in for the SVGA player's callback (com.opensource.svgaplayer, which no registry serves),
// with the members the app implements. SVGAImageView calls onStep for each frame shown and
// onFinished when the animation ends or is stopped.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onStep(int frame, double percentage);
}
