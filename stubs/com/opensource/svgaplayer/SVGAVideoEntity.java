// Stand-in for the SVGA player's parsed animation (com.opensource.svgaplayer, which no registry
// serves): the movie's size, frame rate and frame count, and the bitmaps the file carries, shown
// one after the other by SVGADrawable. SVGAParser builds it.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.List;

public class SVGAVideoEntity {
    final double width;
    final double height;
    final int fps;
    final int frames;
    final List<Bitmap> images;

    SVGAVideoEntity(double width, double height, int fps, int frames, List<Bitmap> images) {
        this.width = width;
        this.height = height;
        this.fps = fps > 0 ? fps : 20;
        this.frames = frames > 0 ? frames : 1;
        this.images = images;
    }
}
