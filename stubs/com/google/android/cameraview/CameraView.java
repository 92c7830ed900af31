// Stand-in for cameraview's CameraView (com.google.android.cameraview is served by no registry, and
// no camera device exists here). A plain dark view: start() "opens" the camera and tells the
// callbacks, stop() closes it; with adjustViewBounds it keeps the set aspect ratio. No frames.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private boolean adjustViewBounds;
    private AspectRatio aspectRatio = AspectRatio.of(4, 3);
    private int facing;
    private int flash;
    private boolean opened;

    public CameraView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x20, 0x20, 0x28));
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
        requestLayout();
    }

    public void setAspectRatio(AspectRatio ratio) {
        this.aspectRatio = ratio;
        requestLayout();
    }

    /**
     * Only the value is kept; unlike the library, where facing selects the camera and flash drives
     * it, setFacing and setFlash change nothing here.
     */
    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * Unlike the library, which opens a camera device, this only sets the flag and calls
     * onCameraOpened on each callback; a second start does nothing.
     */
    public void start() {
        if (opened) {
            return;
        }
        opened = true;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (!opened) {
            return;
        }
        opened = false;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraClosed(this);
        }
    }

    public boolean isCameraOpened() {
        return opened;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adjustViewBounds && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width / aspectRatio.toFloat());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
