// Stand-in for cameraview's AspectRatio (com.google.android.cameraview is served by no registry).
// Only what the app calls.
package com.google.android.cameraview;

public final class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    float toFloat() {
        return (float) x / y;
    }
}
