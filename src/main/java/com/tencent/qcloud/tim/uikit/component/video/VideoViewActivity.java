/*
 * Builds a black full-screen frame holding a centered VideoView, reads the Uri passed under
 * "camera_video_path" and plays it. Completion and errors both go through onComplete, which
 * finishes the activity. Playback pauses and restarts with the activity's own pause and resume.
 */
package com.tencent.qcloud.tim.uikit.component.video;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.tencent.qcloud.tim.uikit.component.video.callback.VideoCompleteListener;

/**
 * Plays the video at the "camera_video_path" Uri over the whole screen and closes when it ends
 * or fails; a tap closes it too.
 */
public class VideoViewActivity extends Activity implements VideoCompleteListener {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        // Full width with wrapped height, centered in the black frame.
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.setOnClickListener(v -> finish());
        setContentView(root);
        Uri uri = getIntent().getParcelableExtra("camera_video_path");
        // Without a Uri the screen closes at once, and the return skips the listeners and start.
        // videoView is already assigned, so onPause and onResume still find it.
        if (uri == null) {
            finish();
            return;
        }
        videoView.setOnCompletionListener(mp -> onComplete());
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and the screen just closes.
        videoView.setOnErrorListener((mp, what, extra) -> {
            onComplete();
            return true;
        });
        videoView.setVideoURI(uri);
        videoView.start();
    }

    @Override
    public void onComplete() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }
}
